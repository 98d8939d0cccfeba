// Stand-in for Minecraft's EditBox: one line of text that tells a responder when it changes.
package net.minecraft;

import java.util.function.Consumer;

/** A text box. */
public class class_342 extends class_339 {
    private String value = "";
    private Consumer<String> responder;
    boolean editable = true;

    public String method_1882() {
        return value;
    }

    public void method_1852(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public void method_1863(Consumer<String> responder) {
        this.responder = responder;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }
}
