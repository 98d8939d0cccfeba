// Stand-in for Minecraft's JoinMultiplayerScreen: the server rows and the Join, Edit and Delete buttons.
package net.minecraft;

import java.util.List;

/** The multiplayer screen; it loads its own server list each time it is built. */
public class class_500 extends class_437 {
    protected class_4267 field_3043;
    private class_4185 field_3050;
    private class_4185 field_3041;
    private class_4185 field_3047;
    private class_641 field_3040;
    private final class_644 pinger = new class_644();
    private final class_310 client = class_310.method_1551();

    @Override
    protected void method_25426() {
        field_3040 = new class_641(client);
        field_3040.method_2981();
        field_3043 = new class_4267(this, client);
        field_3043.method_20125(field_3040);
        field_3050 = new class_4185();
        field_3041 = new class_4185();
        field_3047 = new class_4185();
        method_20121();
    }

    public class_641 method_2529() {
        return field_3040;
    }

    /** Enables the buttons when a server row is selected. */
    public void method_20121() {
        boolean server = field_3043.method_25334() instanceof class_4267.class_4270;
        field_3050.field_22763 = field_3041.field_22763 = field_3047.field_22763 = server;
    }

    /** The Refresh button: the screen is opened anew. */
    public void method_2534() {
        client.method_1507(new class_500());
    }

    public void method_2528(List<class_2561> tooltip) {
        method_47414(tooltip.stream().map(line -> (class_5481) line::getString).toList());
    }

    public class_644 method_2538() {
        return pinger;
    }

    public class_4267 list() {
        return field_3043;
    }

    public String buttons() {
        return "join " + field_3050.field_22763 + ", edit " + field_3041.field_22763 + ", delete " + field_3047.field_22763;
    }

    /** The Add button's screen: on Done the new server is added, the list saved and the rows rebuilt. */
    public class_422 addScreen() {
        return new class_422(new class_642("", "", class_642.class_8678.field_45611), server -> {
            field_3040.method_2988(server, false);
            field_3040.method_2987();
            field_3043.method_20125(field_3040);
        });
    }
}
