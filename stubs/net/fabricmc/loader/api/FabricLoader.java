// Stand-in for Fabric Loader's FabricLoader: only the config directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.minecraft.class_310;

/** Where mods keep their files. */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> {
            Path config = class_310.method_1551().field_1697.toPath().resolve("config");
            config.toFile().mkdirs();
            return config;
        };
    }

    /** {@code <game dir>/config}, created when missing. */
    Path getConfigDir();
}
