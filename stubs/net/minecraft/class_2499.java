// Stand-in for Minecraft's ListTag.
package net.minecraft;

import java.util.ArrayList;

/** A tag holding a list of tags. */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
}
