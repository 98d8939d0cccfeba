// Stand-in for Minecraft's Tag.
package net.minecraft;

/** A node of a saved tag tree. */
public interface class_2520 {
}
