// Stand-in for the game's own server on this machine (not the real service): GET /<name> serves dir/<name>.
package localserver;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class GameServer {
    private static HttpServer server;

    private GameServer() {}

    public static synchronized void start(int port, File dir) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ex -> {
            String name = ex.getRequestURI().getPath().substring(1);
            File f = new File(dir, name);
            boolean ok = "GET".equals(ex.getRequestMethod()) && !name.contains("..") && f.isFile();
            byte[] b = ok ? Files.readAllBytes(f.toPath()) : "Not Found".getBytes();
            ex.getResponseHeaders().set("Content-Type", ok ? "application/json" : "text/plain");
            ex.sendResponseHeaders(ok ? 200 : 404, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
