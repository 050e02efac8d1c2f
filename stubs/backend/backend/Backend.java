// Stand-in for the app's backend server (not rebuilt): answers the app's requests from a JSON data file.
// Data file: {"METHOD /path": [{"when": {field: value, ...}, "reply": {...}}, ...], ...}. The path is the
// request path without its query; a trailing '*' matches any rest of the path. Request fields come from the
// query string and from a JSON-object or form-encoded body, compared as strings. The first answer whose "when"
// holds (or that has none) is sent with HTTP 200; no route or no answer gives HTTP 404 {"code":404,"message":...}.
// Top-level keys starting with '_' are comments. Every request is recorded for tests to read.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** One request as the stand-in received it. */
    public static class Request {
        public final String method, path, query, body;
        /** Header name (case-insensitive) to its values joined by ", ". */
        public final Map<String, String> headers;
        /** Request fields from the query string and the body, as strings. */
        public final Map<String, String> fields;

        Request(String method, String path, String query, String body, Map<String, String> headers, Map<String, String> fields) {
            this.method = method; this.path = path; this.query = query; this.body = body;
            this.headers = headers; this.fields = fields;
        }

        public String header(String name) { return headers.get(name); }

        public String field(String name) { return fields.get(name); }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final Map<String, JsonArray> routes = new LinkedHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;

    private Backend(String jsonData) {
        JsonObject data = new JsonParser().parse(jsonData).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            JsonElement v = e.getValue();
            JsonArray answers = v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
            if (v.isJsonObject()) answers.add(v);
            routes.put(e.getKey().trim().replaceAll("\\s+", " "), answers);
        }
    }

    public static Backend start(String jsonData, int port) throws IOException {
        Backend b = new Backend(jsonData);
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public static Backend start(Path file, int port) throws IOException {
        return start(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), port);
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** A copy of the requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    /** The latest request whose path ends with pathSuffix, or null. */
    public Request last(String pathSuffix) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--)
                if (requests.get(i).path.endsWith(pathSuffix)) return requests.get(i);
        }
        return null;
    }

    public void clearRequests() { requests.clear(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(", ", v)));
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(query, fields);
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(trimmed).getAsJsonObject().entrySet())
                        fields.put(e.getKey(), asString(e.getValue()));
                } catch (RuntimeException ignored) { /* not JSON: no body fields */ }
            } else if (trimmed.contains("=")) {
                parseForm(trimmed, fields);
            }
            requests.add(new Request(method, path, query, body, Collections.unmodifiableMap(headers), Collections.unmodifiableMap(fields)));

            JsonArray answers = findRoute(method + " " + path);
            JsonElement reply = null;
            if (answers != null) {
                for (JsonElement a : answers) {
                    JsonObject answer = a.getAsJsonObject();
                    if (matches(answer.get("when"), fields)) { reply = answer.get("reply"); break; }
                }
            }
            if (reply != null) {
                send(ex, 200, gson.toJson(reply));
            } else {
                JsonObject err = new JsonObject();
                err.addProperty("code", 404);
                err.addProperty("message", (answers == null ? "no route for " : "no answer for ") + method + " " + path);
                send(ex, 404, gson.toJson(err));
            }
        } finally {
            ex.close();
        }
    }

    /** The exact route, else the '*' route with the longest matching prefix. */
    private JsonArray findRoute(String key) {
        JsonArray exact = routes.get(key);
        if (exact != null) return exact;
        JsonArray best = null;
        int bestLen = -1;
        for (Map.Entry<String, JsonArray> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1)) && k.length() > bestLen) {
                best = e.getValue();
                bestLen = k.length();
            }
        }
        return best;
    }

    private static boolean matches(JsonElement when, Map<String, String> fields) {
        if (when == null || !when.isJsonObject()) return true;
        for (Map.Entry<String, JsonElement> c : when.getAsJsonObject().entrySet()) {
            if (!asString(c.getValue()).equals(fields.get(c.getKey()))) return false;
        }
        return true;
    }

    private static String asString(JsonElement v) {
        return v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "null" : v.toString();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // No kept-alive connections: a later stand-in may get the same port, and a client must not reuse a
        // connection the stopped one left in its pool.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** args: data file, port (default 8090; 0 = any free port). Prints the base URL and runs until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: backend.Backend <data.json> [port]");
            System.exit(2);
        }
        Backend b = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println(b.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
