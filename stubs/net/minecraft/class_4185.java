// Stand-in for Minecraft's Button.
package net.minecraft;

/** A button; pressing is the caller's business. */
public class class_4185 extends class_339 {
}
