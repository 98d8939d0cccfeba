// Stand-in for Minecraft's Component.
package net.minecraft;

/** Text shown to the player, from a translation key. */
public interface class_2561 extends class_5348 {
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    class_5250 method_27661();
}
