// Stand-in for Minecraft's CommonComponents.
package net.minecraft;

/** Shared texts. */
public class class_5244 {
    public static final class_2561 field_39003 = class_2561.method_43471("");
}
