// Stand-in for Minecraft's Util.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** Clock and file helpers. */
public class class_156 {
    public static long method_658() {
        return System.nanoTime() / 1000000L;
    }

    /** Puts the new file in place of the current one, which becomes the backup. */
    public static void method_30626(Path current, Path latest, Path backup) {
        try {
            if (Files.exists(current)) {
                Files.move(current, backup, StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(latest, current, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
