// Stand-in for Minecraft's FormattedCharSequence.
package net.minecraft;

/** One wrapped line. */
public interface class_5481 {
    String getString();
}
