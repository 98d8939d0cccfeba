package top.telrivik.serverlistsync.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The user's settings, as pretty-printed UTF-8 JSON in the Fabric config directory: where the
 * remote list is fetched from and how long to wait after a failed fetch. Loaded once; a missing
 * file is written with the defaults so the user has one to fill in.
 */
public class ClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = FabricLoader.getInstance()
        .getConfigDir()
        .resolve("gteh_server_list_synchronizer.json")
        .toFile();
    private static ClientConfig instance;

    public String remoteUrl = "";
    public int retryDelaySeconds = 30;

    /**
     * An empty or broken file, a missing key, or an IOException while reading or writing, keeps
     * the defaults.
     */
    public static synchronized ClientConfig getInstance() {
        if (instance == null) {
            instance = new ClientConfig();
            if (CONFIG_FILE.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(CONFIG_FILE), StandardCharsets.UTF_8)) {
                    ClientConfig read = GSON.fromJson(reader, ClientConfig.class);
                    if (read != null) {
                        instance = read;
                    }
                } catch (Exception e) {
                }
            } else {
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(CONFIG_FILE), StandardCharsets.UTF_8)) {
                    GSON.toJson(instance, writer);
                } catch (IOException e) {
                }
            }
        }
        return instance;
    }
}
