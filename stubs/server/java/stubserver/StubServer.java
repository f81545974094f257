/*
 * Stand-in for the servers behind R.string.admob_info_url and the URLs in R.string.wss, which
 * can't be had here: a JDK-only HTTP server on localhost that answers GET /NAME with the file NAME
 * of its folder as JSON, and 404 for a file it doesn't have. The start command and the tests run
 * it; it is no part of the app.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StubServer {
    /** The port that the app's resources name. */
    public static final int PORT = 8765;
    public static final Path FILES = Paths.get("stubs", "server", "files");

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    public static StubServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // Only the last path segment names a file, so nothing outside the folder is served.
            Path name = Paths.get(exchange.getRequestURI().getPath()).getFileName();
            Path file = name == null ? null : folder.resolve(name.toString());
            boolean found = file != null && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new StubServer(server);
    }

    public void stop() {
        server.stop(0);
    }
}
