/*
 * Stand-in for the app's own server, which can't be had here. A small HTTP server (JDK HttpServer
 * plus Gson) that keeps its data in memory, seeded from seed.json beside this file, and answers
 * the paths the app posts to in the {"status","res","responseData"} shape. Each area of the app
 * registers its paths from its own XxxRoutes class (see AREAS).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** Answers one path: returns the responseData (or a Raw body), or throws Fail. */
    public interface Route {
        Object handle(JsonObject req, StubServer s) throws Fail;
    }

    /** A failure answer: {"status": status, "res": message}. */
    public static class Fail extends Exception {
        public final String status;

        public Fail(String status, String message) {
            super(message);
            this.status = status;
        }

        public Fail(String message) {
            this("500", message);
        }
    }

    /** A body sent as it is, not wrapped in the Msg shape. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, String body) {
            this(type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final String[] AREAS = {"LoginRoutes", "MainRoutes", "ChatRoutes", "DoctorRoutes", "NewsRoutes",
            "PersonalRoutes", "HealthRoutes", "BaseRoutes"};

    public final Gson gson = new Gson();
    /** All data, one top-level array or object per kind, seeded from seed.json. */
    public final JsonObject db;
    /** Uploaded files by name, served back under /files/NAME. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer http;

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        try (Reader r = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                : new java.io.FileReader(System.getProperty("stub.seed", "stubs/server/seed.json"))) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
        for (String area : AREAS) {
            try {
                Class.forName("server." + area).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area has no paths yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** Starts on the given port (0 picks a free one) on 127.0.0.1. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** A fresh id, unique within this run. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The named top-level array of the data, made empty if the seed has none. */
    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A field as a string, or null when absent or JSON null. */
    public static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A required field: Fail with the message when it is blank. */
    public static String need(JsonObject o, String k, String message) throws Fail {
        String v = str(o, k);
        if (v == null || v.trim().isEmpty()) throw new Fail(message);
        return v;
    }

    /** The page of rows that the request's pageInfo (currentPage from 1, pageSize) asks for. */
    public static JsonArray page(JsonArray all, JsonObject req) {
        JsonObject pi = req.has("pageInfo") && req.get("pageInfo").isJsonObject() ? req.getAsJsonObject("pageInfo") : req;
        int current = toInt(str(pi, "currentPage"), 1), size = toInt(str(pi, "pageSize"), all.size());
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (current - 1) * size); i < all.size() && out.size() < size; i++) out.add(all.get(i));
        return out;
    }

    public static int toInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                type = "application/octet-stream";
                out = files.get(path.substring(7));
            } else {
                Route r = routes.get(path);
                // a route registered as "/a/b/*" answers every path under /a/b (req "_path" holds the path)
                for (String p = path; r == null && p.lastIndexOf('/') > 0; ) {
                    p = p.substring(0, p.lastIndexOf('/'));
                    r = routes.get(p + "/*");
                }
                if (r == null) throw new Fail("404", "no such path: " + path);
                JsonObject req = parse(ex, body);
                req.addProperty("_path", path);
                Object data;
                synchronized (this) {
                    data = r.handle(req, this);
                }
                if (data instanceof Raw) {
                    type = ((Raw) data).type;
                    out = ((Raw) data).body;
                } else {
                    JsonObject msg = new JsonObject();
                    msg.addProperty("status", "200");
                    msg.addProperty("res", "成功");
                    msg.add("responseData", gson.toJsonTree(data));
                    out = msg.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            JsonObject msg = new JsonObject();
            msg.addProperty("status", f.status);
            msg.addProperty("res", f.getMessage());
            out = msg.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** JSON body, form fields, multipart parts (files stored, their URLs in "_files") and query. */
    private JsonObject parse(HttpExchange ex, byte[] body) {
        JsonObject req = new JsonObject();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (text.startsWith("{")) {
            req = JsonParser.parseString(text).getAsJsonObject();
        } else {
            form(text, req);
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, req);
        String header = ex.getRequestHeaders().getFirst("encryptData");
        if (header != null) req.addProperty("_encryptData", header);
        return req;
    }

    private static void form(String text, JsonObject req) {
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                req.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary, JsonObject req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        JsonArray urls = new JsonArray();
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                String stored = newId() + "_" + file.group(1).replaceAll("[^\\w.]", "_");
                files.put(stored, content.getBytes(StandardCharsets.ISO_8859_1));
                urls.add(url() + "/files/" + stored);
            } else {
                req.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        req.add("_files", urls);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server on " + s.url());
    }
}
