/*
 * Runs one root handler on a JDK HttpServer. The listing path gets list's JSON for the parsed
 * category field, with the bound port in its URLs, so port 0 works. Other paths with three
 * segments serve folder/second/rest whole, ignoring the first segment, so files and thumbs return
 * the same bytes. Everything else gets an empty 404.
 */
package stub;

import com.app.pubgwallpapers.ui.BaseActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's wallpaper server, on 127.0.0.1. A POST to BaseActivity.apiPath with the
 * form field category answers the files of folder/category as the app expects, with the lock
 * given in folder/category.lock (0 without it), or status 0 for a category it doesn't have.
 * GET files/category/name and thumbs/category/name serve the file itself.
 */
public class WallpaperServer {

    public static HttpServer start(final Path folder, int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = null;
                if (path.equals("/" + BaseActivity.apiPath)) {
                    String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                    body = list(folder, parse(form).get("category"), base).getBytes(StandardCharsets.UTF_8);
                } else {
                    String[] parts = path.split("/", 4);
                    Path file = parts.length == 4 ? folder.resolve(parts[2]).resolve(parts[3]) : null;
                    if (file != null && Files.isRegularFile(file)) {
                        body = Files.readAllBytes(file);
                    }
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
        });
        server.start();
        return server;
    }

    static String list(Path folder, String category, String base) throws IOException {
        Path dir = category == null ? null : folder.resolve(category);
        if (dir == null || !Files.isDirectory(dir)) {
            return "{\"status\":0}";
        }
        List<String> names;
        try (Stream<Path> files = Files.list(dir)) {
            names = files.map(p -> "\"" + p.getFileName().toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
                    .sorted().collect(Collectors.toList());
        }
        Path lock = folder.resolve(category + ".lock");
        String locked = Files.exists(lock) ? Files.readString(lock).trim() : "0";
        return "{\"status\":1,\"url\":\"" + base + "files/" + category + "/\",\"th_url\":\"" + base + "thumbs/"
                + category + "/\",\"lock\":" + locked + ",\"img\":[" + String.join(",", names) + "]}";
    }

    static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
