/*
 * Stores the synced server entries as pretty-printed UTF-8 JSON in one fixed file under the Fabric
 * config directory and reads them back. save overwrites the whole file and discards any
 * IOException, so callers never learn whether the write worked. load turns every failure into
 * null.
 */
package top.telrivik.serverlistsync.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class CacheManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, and the same path is shared by save and load.
     */
    private static final File CACHE_FILE = FabricLoader.getInstance()
        .getConfigDir()
        .resolve("gteh_server_list_synchronizer_cache.json")
        .toFile();
    /**
     * This captures the generic List<ServerEntry> type so Gson builds ServerEntry objects rather
     * than generic maps.
     */
    private static final Type LIST_TYPE = new TypeToken<List<ServerEntry>>() {}.getType();

    public static void save(List<ServerEntry> entries) {
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(CACHE_FILE),
                StandardCharsets.UTF_8
        )) {
            GSON.toJson(entries, writer);
        } catch (IOException e) {
        }
    }

    /**
     * Returns null, never an empty list, when the file is missing, holds JSON null or an empty
     * array, or reading or parsing it fails.
     */
    public static List<ServerEntry> load() {
        // This check only short-cuts the first-run case. A file that vanishes after it still ends
        // in the catch and returns null.
        if (!CACHE_FILE.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(
                new FileInputStream(CACHE_FILE),
                StandardCharsets.UTF_8
        )) {
            List<ServerEntry> entries = GSON.fromJson(reader, LIST_TYPE);
            if (entries != null && !entries.isEmpty()) {
                return entries;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
