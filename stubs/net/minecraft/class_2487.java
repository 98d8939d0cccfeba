// Stand-in for Minecraft's CompoundTag: named values, each a String, a Boolean or a tag.
package net.minecraft;

import java.util.LinkedHashMap;

/** A tag of named values. */
public class class_2487 extends LinkedHashMap<String, Object> implements class_2520 {
    public void method_10556(String key, boolean value) {
        put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return (class_2520) put(key, tag);
    }
}
