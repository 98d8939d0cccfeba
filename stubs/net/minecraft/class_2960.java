// Stand-in for Minecraft's ResourceLocation.
package net.minecraft;

/** A namespaced id such as {@code minecraft:server_list/join}. */
public class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
