package resserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the maker's resource server (a server that can't be had): serves, on 127.0.0.1, the
 * pages of resources of each tag hashid held in a data file (resources.json beside this file) at
 * /api/tag/getTagResourceList/{hashid}?page=&pageSize=, the thumbnails in thumb/ at /thumb/{name} and a
 * page naming each resource at /page/{hashid}/{n}. The paths in the data are answered as URLs on this
 * server. An unknown tag is an error with a
 * message. Run: java resserver.ResServer PORT [DATA_FILE].
 */
public class ResServer {
    private static final String API = "/api/tag/getTagResourceList/";

    public static HttpServer start(int port, File data) throws IOException {
        JsonObject tags;
        try (FileReader reader = new FileReader(data, StandardCharsets.UTF_8)) {
            tags = new Gson().fromJson(reader, JsonObject.class);
        }
        File thumbs = new File(data.getParentFile(), "thumb");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, exchange -> {
            String hashid = exchange.getRequestURI().getPath().substring(API.length());
            JsonObject answer = new JsonObject();
            JsonArray all = tags.has(hashid) ? tags.getAsJsonArray(hashid) : null;
            if (all == null) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", "未知的标签：" + hashid);
                send(exchange, 404, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            int page = query(exchange, "page", 1);
            int pageSize = query(exchange, "pageSize", 10);
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(all.size(), page * pageSize); i++) {
                JsonObject item = all.get(i).getAsJsonObject().deepCopy();
                item.addProperty("thumbUrl", host + item.get("thumbUrl").getAsString());
                item.addProperty("url", host + item.get("url").getAsString());
                items.add(item);
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", items);
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/page/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            JsonArray all = tags.has(path[2]) ? tags.getAsJsonArray(path[2]) : new JsonArray();
            int n = Integer.parseInt(path[3]) - 1;
            String name = n >= 0 && n < all.size() ? all.get(n).getAsJsonObject().get("name").getAsString() : "";
            send(exchange, 200, "text/html", ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/thumb/", exchange -> {
            File file = new File(thumbs, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            else send(exchange, 404, "text/plain", new byte[0]);
        });
        server.start();
        return server;
    }

    private static int query(HttpExchange exchange, String name, int fallback) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return Integer.parseInt(pair.substring(name.length() + 1));
            }
        }
        return fallback;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 1 ? args[1] : "stubs/resserver/resources.json");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("resource server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
