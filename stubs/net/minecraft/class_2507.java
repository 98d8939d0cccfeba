// Stand-in for Minecraft's NbtIo: the tag tree is saved as JSON text in place of NBT.
package net.minecraft;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Writes and reads tag files. */
public class class_2507 {
    private static final Gson GSON = new Gson();

    public static void method_10630(class_2487 tag, Path path) throws IOException {
        Files.writeString(path, GSON.toJson(tag), StandardCharsets.UTF_8);
    }

    /** Null when there is no file; nested tags come back as plain maps and lists. */
    public static class_2487 read(Path path) throws IOException {
        return Files.exists(path) ? GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), class_2487.class) : null;
    }
}
