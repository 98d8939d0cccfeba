// Stand-in for Minecraft's ServerData: one server's name, address and last ping.
package net.minecraft;

import java.util.Collections;
import java.util.List;

/** One server, as saved and as last pinged. */
public class class_642 {
    public String field_3752;
    public String field_3761;
    public boolean field_3754;
    public long field_3758;
    public class_2561 field_3757 = class_5244.field_39003;
    public class_2561 field_3753 = class_5244.field_39003;
    public class_2561 field_3760 = class_2561.method_43471("1.20.4");
    public List<class_2561> field_3762 = Collections.emptyList();
    private byte[] icon;

    public class_642(String name, String address, class_8678 type) {
        field_3752 = name;
        field_3761 = address;
    }

    public class_2487 method_2992() {
        class_2487 tag = new class_2487();
        tag.put("name", field_3752);
        tag.put("ip", field_3761);
        return tag;
    }

    public static class_642 method_2993(class_2487 tag) {
        return new class_642((String) tag.get("name"), (String) tag.get("ip"), class_8678.field_45611);
    }

    public byte[] method_49306() {
        return icon;
    }

    public void method_49305(byte[] icon) {
        this.icon = icon;
    }

    /** Where a server entry came from. */
    public enum class_8678 {
        field_45611
    }
}
