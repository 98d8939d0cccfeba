// Stand-in for Minecraft's ServerAddress.
package net.minecraft;

/** Server address rules. */
public class class_639 {
    /** A host, optionally followed by a port from 1 to 65535. */
    public static boolean method_36224(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            return !address.isBlank();
        }
        try {
            int port = Integer.parseInt(address.substring(colon + 1));
            return colon > 0 && port >= 1 && port <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
