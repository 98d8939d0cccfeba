// Stand-in for Minecraft's MutableComponent.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** A translatable text; a key with no translation shows as itself. */
public class class_5250 implements class_2561 {
    /** The loaded en_us translations. */
    public static final Map<String, String> LANG = new HashMap<>();
    private final String key;
    private final Object[] args;

    class_5250(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        return String.format(LANG.getOrDefault(key, key), args);
    }

    @Override
    public class_5250 method_27661() {
        return new class_5250(key, args);
    }

    /** Colours are not shown, so the text stays as it is. */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }
}
