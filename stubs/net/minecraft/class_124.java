// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

/** Text colours. */
public enum class_124 {
    field_1061
}
