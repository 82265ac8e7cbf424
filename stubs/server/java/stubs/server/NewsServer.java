package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own servers (api.newsapp.example, api.newsfeed.example, channels.newsapp.example,
 * passport.example, passport.newsportal.example, news-api.example, www.newsportal.example,
 * m.newsportal.example): one HTTP server on 127.0.0.1:80 that answers every path the app calls, computed
 * from stubs/server/data.json (system property stubs.server.data overrides the path) and from what the app
 * posted before. stubs/hosts points those names here. Paths are unique across the hosts, so requests are
 * routed by path alone.
 */
public class NewsServer {

    interface Route {
        Reply handle(Store s, Req r) throws Exception;
    }

    /** A request: its path, its query and form (or multipart text) fields, and its raw body. */
    static class Req {
        String method, path, contentType;
        byte[] body;
        final Map<String, String> params = new LinkedHashMap<String, String>();

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return params.get(name) != null && params.get(name).length() > 0;
        }

        long num(String name, long dflt) {
            try {
                return Long.parseLong(get(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        int num(String name) {
            return (int) num(name, 0);
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Key under which the running server is kept JVM-wide, so that a copy of this class loaded by another
     * class loader (each Robolectric sandbox has its own) can take the port over. */
    static final String RUNNING = "stubs.server.running";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Route> routes = new HashMap<String, Route>();
    static HttpServer server;
    static Store store;

    static {
        ContentApi.register(routes);
        CommentApi.register(routes);
        UserApi.register(routes);
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in news server on 127.0.0.1:80");
    }

    /** Starts the server once; a server started by another class loader is stopped and replaced. */
    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == server)
            return;
        if (running instanceof HttpServer)
            ((HttpServer) running).stop(0);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:80", e);
        }
        store();
        server.createContext("/", NewsServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    public static synchronized void stop() {
        if (server == null)
            return;
        server.stop(0);
        System.getProperties().remove(RUNNING, server);
        server = null;
    }

    public static synchronized Store store() {
        if (store == null)
            store = new Store(System.getProperty("stubs.server.data", "stubs/server/data.json"));
        return store;
    }

    static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = read(ex);
            Route route = routes.get(r.path);
            if (route == null)
                route = routes.get(r.path.substring(0, r.path.lastIndexOf('/') + 1) + "*");
            Store s = store();
            if (route == null)
                reply = text(404, "not found");
            else
                synchronized (s) {
                    reply = route.handle(s, r);
                }
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        r.contentType = type == null ? "" : type;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; )
                buf.write(b, 0, n);
        }
        r.body = buf.toByteArray();
        form(r.params, ex.getRequestURI().getRawQuery());
        if (r.contentType.startsWith("application/x-www-form-urlencoded"))
            form(r.params, new String(r.body, StandardCharsets.UTF_8));
        else if (r.contentType.startsWith("multipart/form-data"))
            multipart(r);
        return r;
    }

    static void form(Map<String, String> params, String s) throws IOException {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(name, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts become params; a file part becomes "<file name> (<size> bytes)". */
    static void multipart(Req r) {
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0)
                continue;
            String head = part.substring(0, end);
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename="))
                value = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") + " (" + value.length() + " bytes)";
            r.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b))
            hex.append(String.format("%02x", x));
        return hex.toString();
    }

    // ---- replies ----

    static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(String s) {
        return text(200, s);
    }

    static Reply html(String s) {
        return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    /** {"code":1,"msg":"ok","data":data} */
    static Reply ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "ok");
        if (data != null)
            o.add("data", data);
        return json(o);
    }

    /** {"code":0,"msg":msg} */
    static Reply fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return json(o);
    }
}
