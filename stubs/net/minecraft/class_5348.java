// Stand-in for Minecraft's FormattedText.
package net.minecraft;

/** Text that can be measured and wrapped. */
public interface class_5348 {
    String getString();
}
