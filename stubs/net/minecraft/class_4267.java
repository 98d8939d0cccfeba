// Stand-in for Minecraft's ServerSelectionList: a row per saved server, then the LAN header.
package net.minecraft;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/** The multiplayer screen's rows; selecting one updates the screen's buttons. */
public class class_4267 extends class_350<class_4267.class_504> {
    /**
     * Built with the default thread factory, so these are not daemon threads, unlike the named
     * daemon pinger threads that Minecraft's pool uses.
     */
    public static final ThreadPoolExecutor field_19105 = new ScheduledThreadPoolExecutor(5);
    public static final class_2561 field_26582 = class_2561.method_43471("multiplayer.status.cannot_resolve");
    public static final class_2561 field_26583 = class_2561.method_43471("multiplayer.status.cannot_connect");
    public static final class_2561 field_41853 = class_2561.method_43471("multiplayer.status.incompatible");
    public static final class_2561 field_41854 = class_2561.method_43471("multiplayer.status.no_connection");
    public static final class_2561 field_41855 = class_2561.method_43471("multiplayer.status.pinging");
    public static final class_2960 field_45513 = sprite("move_up");
    public static final class_2960 field_45514 = sprite("move_down_highlighted");
    public static final class_2960 field_45515 = sprite("move_down");
    public static final class_2960 field_45516 = sprite("incompatible");
    public static final class_2960 field_45517 = sprite("unreachable");
    public static final class_2960 field_45518 = sprite("ping_1");
    public static final class_2960 field_45519 = sprite("ping_2");
    public static final class_2960 field_45520 = sprite("ping_3");
    public static final class_2960 field_45521 = sprite("ping_4");
    public static final class_2960 field_45522 = sprite("ping_5");
    public static final class_2960 field_45523 = sprite("pinging_1");
    public static final class_2960 field_45524 = sprite("pinging_2");
    public static final class_2960 field_45525 = sprite("pinging_3");
    public static final class_2960 field_45526 = sprite("pinging_4");
    public static final class_2960 field_45527 = sprite("pinging_5");
    public static final class_2960 field_45528 = sprite("join_highlighted");
    public static final class_2960 field_45529 = sprite("join");
    public static final class_2960 field_45530 = sprite("move_up_highlighted");

    private final class_500 screen;
    private final class_310 client;

    public class_4267(class_500 screen, class_310 client) {
        this.screen = screen;
        this.client = client;
    }

    private static class_2960 sprite(String name) {
        return new class_2960("minecraft", "server_list/" + name);
    }

    /** Rebuilds the rows from the list; the selection is cleared. */
    public void method_20125(class_641 servers) {
        rows.clear();
        selected = null;
        for (int i = 0; i < servers.method_2984(); i++) {
            rows.add(new class_4270(this, servers.method_2982(i)));
        }
        // Only the LAN header is added, whereas Minecraft lists the servers found on the local
        // network after it.
        rows.add(new class_4268());
    }

    @Override
    public void method_25313(class_504 entry) {
        super.method_25313(entry);
        screen.method_20121();
    }

    /** A row of this list. */
    public abstract static class class_504 extends class_350.class_351<class_504> {
    }

    /** The header above the servers found on the local network. */
    public static class class_4268 extends class_504 {
        /**
         * Draws nothing, unlike Minecraft's header, which shows the LAN scanning text.
         */
        @Override
        public void method_25343(class_332 graphics, int index, int y, int x, int width, int height,
                int mouseX, int mouseY, boolean hovered, float delta) {
        }
    }

    /** One saved server. */
    public static class class_4270 extends class_504 {
        private final class_500 field_19118;
        private final class_310 field_19119;
        private final class_642 field_19120;
        private final class_8573 field_19123;
        private byte[] field_42874;

        class_4270(class_4267 list, class_642 server) {
            field_19118 = list.screen;
            field_19119 = list.client;
            field_19120 = server;
            field_19123 = new class_8573(new class_2960("minecraft", "textures/misc/unknown_server.png"));
        }

        /** The stock row: the name and the icon. */
        @Override
        public void method_25343(class_332 graphics, int index, int y, int x, int width, int height,
                int mouseX, int mouseY, boolean hovered, float delta) {
            // Minecraft's row also draws the status line, the ping icon and, on hover, the join
            // and move buttons; here only the name and icon are printed.
            graphics.method_51433(field_19119.field_1772, field_19120.field_3752, x + 35, y + 1, 0xFFFFFF, false);
            method_20134(graphics, x, y, field_19123.method_52201());
        }

        /** The move arrows: the servers swap, are saved, and the rows are rebuilt. */
        public void method_22110(int first, int second) {
            field_19118.method_2529().method_2985(first, second);
            field_19118.field_3043.method_20125(field_19118.method_2529());
        }

        public class_642 method_20133() {
            return field_19120;
        }

        protected boolean method_48275() {
            return true;
        }

        protected boolean method_48274() {
            return field_19120.field_3754 && field_19120.field_3758 != -2L;
        }

        protected boolean method_49300(byte[] icon) {
            return true;
        }

        public void method_29978() {
            field_19118.method_2529().method_2987();
        }

        protected boolean method_20136() {
            return true;
        }

        protected void method_20134(class_332 graphics, int x, int y, class_2960 icon) {
            graphics.method_52706(icon, x, y, 32, 32);
        }
    }
}
