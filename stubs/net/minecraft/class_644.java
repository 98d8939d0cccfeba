// Stand-in for Minecraft's ServerStatusPinger: times a plain TCP connection in place of the status protocol.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/** Pings servers. */
public class class_644 {
    /** Times a connect to host:port (25565 by default) as the ping, then calls back; a refusal throws. */
    public void method_3003(class_642 server, Runnable onDone) throws UnknownHostException {
        int colon = server.field_3761.lastIndexOf(':');
        InetAddress host = InetAddress.getByName(colon < 0 ? server.field_3761 : server.field_3761.substring(0, colon));
        int port = colon < 0 ? 25565 : Integer.parseInt(server.field_3761.substring(colon + 1));
        long start = class_156.method_658();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 3000);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.field_3758 = class_156.method_658() - start;
        onDone.run();
    }
}
