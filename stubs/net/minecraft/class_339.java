// Stand-in for Minecraft's AbstractWidget.
package net.minecraft;

/** A widget that can be switched off. */
public abstract class class_339 {
    public boolean field_22763 = true;
}
