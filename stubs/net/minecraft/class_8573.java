// Stand-in for Minecraft's FaviconTexture.
package net.minecraft;

/** The texture a server's icon is drawn from. */
public class class_8573 {
    private final class_2960 texture;

    public class_8573(class_2960 texture) {
        this.texture = texture;
    }

    public class_2960 method_52201() {
        return texture;
    }
}
