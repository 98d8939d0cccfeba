// Stand-in for Minecraft's Screen.
package net.minecraft;

import java.util.List;

/** A screen; the tooltip set while rendering is kept for the stand-in game to print. */
public abstract class class_437 {
    public List<class_5481> tooltip;

    protected void method_25426() {
    }

    public void method_47414(List<class_5481> tooltip) {
        this.tooltip = tooltip;
    }
}
