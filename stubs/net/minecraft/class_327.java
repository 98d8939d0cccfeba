// Stand-in for Minecraft's Font: every character 6 px wide.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Measures and wraps text. */
public class class_327 {
    /** Wraps at spaces so each line fits the width. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        String line = null;
        for (String word : text.getString().split(" ")) {
            if (line == null) {
                line = word;
            } else if ((line.length() + 1 + word.length()) * 6 > width) {
                String done = line;
                lines.add(() -> done);
                line = word;
            } else {
                line += " " + word;
            }
        }
        String last = line;
        lines.add(() -> last);
        return lines;
    }

    public int method_27525(class_5348 text) {
        return text.getString().length() * 6;
    }
}
