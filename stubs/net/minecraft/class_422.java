// Stand-in for Minecraft's EditServerScreen: name and address boxes and a Done button for one server.
package net.minecraft;

import java.util.function.Consumer;

/** Edits a server; Done hands it to the caller. */
public class class_422 extends class_437 {
    private final class_642 field_2469;
    private final Consumer<class_642> onDone;
    private class_342 field_2471;
    private class_342 field_2474;
    private class_4185 field_2472;

    public class_422(class_642 server, Consumer<class_642> onDone) {
        field_2469 = server;
        this.onDone = onDone;
    }

    @Override
    protected void method_25426() {
        field_2471 = box(field_2469.field_3752);
        field_2474 = box(field_2469.field_3761);
        field_2472 = new class_4185();
        method_36223();
    }

    private class_342 box(String text) {
        class_342 box = new class_342();
        box.method_1852(text);
        box.method_1863(value -> method_36223());
        return box;
    }

    /** Done is active for a valid address and a name. */
    private void method_36223() {
        field_2472.field_22763 = class_639.method_36224(field_2474.method_1882()) && !field_2471.method_1882().isEmpty();
    }

    /** Types into both boxes, as a user would. */
    public void type(String name, String address) {
        field_2471.method_1852(name);
        field_2474.method_1852(address);
    }

    public String state() {
        return "name editable " + field_2471.editable + ", address editable " + field_2474.editable + ", done " + field_2472.field_22763;
    }

    /** Presses Done, when it is active. */
    public boolean done() {
        if (field_2472.field_22763) {
            field_2469.field_3752 = field_2471.method_1882();
            field_2469.field_3761 = field_2474.method_1882();
            onDone.accept(field_2469);
        }
        return field_2472.field_22763;
    }
}
