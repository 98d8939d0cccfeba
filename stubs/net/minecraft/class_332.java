// Stand-in for Minecraft's GuiGraphics: prints each draw call as a line in place of drawing it.
package net.minecraft;

/** Draws by printing: what, where and how big. */
public class class_332 {
    private static int print(String what, int... numbers) {
        StringBuilder line = new StringBuilder("  ").append(what);
        for (int number : numbers) {
            line.append(' ').append(number);
        }
        System.out.println(line);
        return numbers[0];
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return print("text \"" + text + "\"", x, y) + font.method_27525(() -> text);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        print("sprite " + sprite, x, y, width, height);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print("fill", x1, y1, x2, y2);
    }
}
