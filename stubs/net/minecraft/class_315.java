// Stand-in for Minecraft's Options.
package net.minecraft;

/** The player's options. */
public class class_315 {
    private final class_7172<Boolean> touchscreen = new class_7172<>(false);

    public class_7172<Boolean> method_42446() {
        return touchscreen;
    }
}
