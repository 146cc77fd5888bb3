/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on this machine (the
 * JDK's own HTTP server), keeping its data in memory. It answers the calls the app makes through
 * Retrofit (net/ApiService) and OkHttpUtils (utils/NetWorkUtils) with the shapes of the app's bean
 * classes: {"code":20000,"message":...,"data":...} for success, another code and a message for a
 * failure (20002: not logged in). The app is pointed at it with the system property app.server.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {
    public static final int OK = 20000;
    public static final int FAIL = 20001;
    public static final int NOT_LOGGED_IN = 20002;

    /** A call as the server sees it: its path, its parameters (query and form) and its user. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Account.User user;
        String setCookie;

        Call(String method, String path, Map<String, String> params, Account.User user) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.user = user;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** Starts a session for the user: the app keeps the cookie and sends it back. */
        public void login(Account.User user, Map<String, Integer> sessions) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, user.id);
            setCookie = "session=" + token + "; Path=/";
        }
    }

    public interface Route {
        Object handle(Call call);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public final Account account = new Account(this);
    private HttpServer server;

    public Backend() {
        Site.register(this);
        account.register();
        Home.register(this);
        Mine.register(this);
        Classes.register(this);
        Questions.register(this);
        Results.register(this);
        Exercises.register(this);
        Courses.register(this);
        Photos.register(this);
    }

    public void route(Route route, String... paths) {
        for (String path : paths) {
            routes.put(path, route);
        }
    }

    /** A call of a logged-in teacher. */
    public interface UserRoute {
        Object handle(Call call, Account.User user);
    }

    /** A route for a teacher's session (20002 without one), handled under its part's lock. */
    public void route(Object lock, UserRoute route, String... paths) {
        route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            synchronized (lock) {
                return route.handle(call, call.user);
            }
        }, paths);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", OK);
        result.put("message", "成功");
        result.put("data", data);
        return result;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", null);
        return result;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static <T> List<T> list(T... items) {
        List<T> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    /** Its address by name: the storage client (OSS) takes a name, not an IP, for an address of its own. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            byte[] body = readAll(exchange.getRequestBody());
            if ("PUT".equals(exchange.getRequestMethod())) {
                // the object's key as sent: a key after an empty bucket ("//dir/x.jpg") is no host
                String key = exchange.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("^/+", "");
                putObject(exchange, URLDecoder.decode(key, "UTF-8"), body);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(body, StandardCharsets.UTF_8), params);
            Call call = new Call(exchange.getRequestMethod(), path, params, userOf(exchange.getRequestHeaders().getFirst("cookie")));
            Route route = routes.get(path);
            Object response = route == null ? null : route.handle(call);
            if (response == null) {
                log(exchange.getRequestMethod() + " /" + path + " -> 404");
                send(exchange, 404, "{\"code\":404,\"message\":\"not found\"}", null);
                return;
            }
            String json = gson.toJson(response);
            log(exchange.getRequestMethod() + " /" + path + " " + params.keySet() + " -> " + shorten(json));
            send(exchange, 200, json, call.setCookie);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"code\":500,\"message\":\"" + e + "\"}", null);
        }
    }

    /**
     * The storage service (OSS) the app uploads files to: PUT /key with the file as the body,
     * signed (by the app's storage client) with the credentials site/upload-sts hands out.
     */
    private void putObject(HttpExchange exchange, String path, byte[] body) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OSS ")) {
            log("PUT /" + path + " -> 403 (not signed)");
            send(exchange, 403, "", null);
            return;
        }
        objects.put(path, body);
        log("PUT /" + path + " (" + body.length + " bytes) -> stored");
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    /** The bytes stored under bucket/key, or null. */
    public byte[] object(String bucketAndKey) {
        return objects.get(bucketAndKey);
    }

    private Account.User userOf(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("session")) {
                Integer id = sessions.get(kv[1]);
                return id == null ? null : account.byId(id);
            }
        }
        return null;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body, String setCookie) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String shorten(String json) {
        return json.length() > 300 ? json.substring(0, 300) + "..." : json;
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** Runs the server alone: java backend.Backend [port] */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        log("listening at " + backend.url());
    }
}
