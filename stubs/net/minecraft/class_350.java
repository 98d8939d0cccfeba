// Stand-in for Minecraft's AbstractSelectionList.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Rows in order, one of them selected. */
public abstract class class_350<E extends class_350.class_351<E>> {
    public final List<E> rows = new ArrayList<>();
    E selected;

    public E method_25334() {
        return selected;
    }

    public void method_25313(E entry) {
        selected = entry;
    }

    /** One row. */
    public abstract static class class_351<E extends class_351<E>> {
        public abstract void method_25343(class_332 graphics, int index, int y, int x, int width, int height,
                int mouseX, int mouseY, boolean hovered, float delta);
    }
}
