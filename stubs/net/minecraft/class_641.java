// Stand-in for Minecraft's ServerList: the servers saved in servers.dat.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The shown and the hidden servers, loaded from and saved to {@code <game dir>/servers.dat}. */
public class class_641 {
    private static final Logger field_3751 = LoggerFactory.getLogger("ServerList");
    private final class_310 field_3750;
    public final List<class_642> field_3749 = new ArrayList<>();
    public final List<class_642> field_39438 = new ArrayList<>();

    public class_641(class_310 client) {
        field_3750 = client;
    }

    /** Reads servers.dat; a server tagged hidden goes to the hidden list. */
    @SuppressWarnings("unchecked")
    public void method_2981() {
        field_3749.clear();
        field_39438.clear();
        try {
            class_2487 root = class_2507.read(field_3750.field_1697.toPath().resolve("servers.dat"));
            if (root != null) {
                for (Object tag : (List<?>) root.get("servers")) {
                    class_2487 server = new class_2487();
                    server.putAll((Map<String, ?>) tag);
                    (Boolean.TRUE.equals(server.get("hidden")) ? field_39438 : field_3749).add(class_642.method_2993(server));
                }
            }
        } catch (Exception e) {
            field_3751.error("Couldn't load server list", e);
        }
    }

    /** The stock save, which the mod's mixin replaces whole. */
    public void method_2987() {
    }

    public int method_2984() {
        return field_3749.size();
    }

    public class_642 method_2982(int index) {
        return field_3749.get(index);
    }

    /** Swaps two shown servers and saves. */
    public void method_2985(int first, int second) {
        Collections.swap(field_3749, first, second);
        method_2987();
    }

    public void method_2988(class_642 server, boolean hidden) {
        (hidden ? field_39438 : field_3749).add(server);
    }
}
