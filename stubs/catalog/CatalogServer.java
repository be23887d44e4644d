/*
 * Stand-in for the ad catalog server, whose hosts never resolve: it serves, on a port of this
 * machine, the CategoryJson.php?adz list from adz.json beside it and placeholder.png for every
 * image/NAME. The app reaches it through the JVM's http.proxyHost / http.proxyPort settings, so
 * requests arrive with the catalog's full URL and only its path and query are read.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public final class CatalogServer {

    private CatalogServer() {
    }

    /** Starts the server on a free loopback port, serving the files in dataDir. */
    public static HttpServer start(final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String path = uri.getPath();
                File file = null;
                String type = null;
                if (path.endsWith("/CategoryJson.php") && "adz".equals(uri.getQuery())) {
                    file = new File(dataDir, "adz.json");
                    type = "application/json";
                } else if (path.contains("/image/")) {
                    file = new File(dataDir, "placeholder.png");
                    type = "image/png";
                }
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args.length > 0 ? args[0] : "stubs/catalog"));
        System.out.println("catalog stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
