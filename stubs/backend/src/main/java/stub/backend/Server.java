/* Stand-in for the DoctorEyes app's server: HTTP layer (com.sun.net.httpserver on 127.0.0.1). */
package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Serves every endpoint under /gf/ by its exact relative path (POST or GET, form or JSON body), plus GET
 * /gf/upload/... for stored files. Replies are always HTTP 200 JSON envelopes; token routes answer encode 401
 * for a missing/unknown token and for any call once the caller's tenant's service end date has passed.
 */
public class Server {
    public static final String EXPIRED_MSG = "服务已到期，请联系客服";
    /** Feature route classes under stub.backend.routes, registered when present. */
    static final String[] ROUTES = {"LoginRoutes", "ProfileRoutes", "PatientRoutes", "VisitRoutes", "RxRoutes",
            "ClinicRoutes", "ReviewRoutes", "BillingRoutes", "ChatRoutes", "ScheduleRoutes", "StudyRoutes", "SystemRoutes", "TenantRoutes"};

    private final Store store;
    private final HttpServer http;
    /** One request at a time: the route classes change the shared JSON rows without locks of their own. */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> open = new ConcurrentHashMap<>();
    private final Map<String, Function<JsonObject, Object>> hooks = new ConcurrentHashMap<>();

    private Server(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/gf/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with data seeded from the class path. */
    public static Server start(int port) throws IOException {
        Server s = new Server(new Store(), port);
        for (String name : ROUTES) {
            Class<?> c;
            try {
                c = Class.forName("stub.backend.routes." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                c.getMethod("register", Server.class).invoke(null, s);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("register " + name, e);
            }
        }
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/gf/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() { return store; }

    /** Registers a route needing a valid token; path without the /gf/ prefix, spelled as in Api.java. */
    public void on(String path, Route r) { routes.put(path, r); open.put(path, false); }

    /** Registers a route open without a token. */
    public void onOpen(String path, Route r) { routes.put(path, r); open.put(path, true); }

    /** Offers a computation to other route classes (e.g. "billing": visit row -> billing details). */
    public void hook(String name, Function<JsonObject, Object> f) { hooks.put(name, f); }

    /** Runs a hook registered by another route class, or answers def when none is registered. */
    public Object call(String name, JsonObject arg, Object def) {
        Function<JsonObject, Object> f = hooks.get(name);
        return f == null ? def : f.apply(arg);
    }

    /** Whether the tenant's service end date (end_time, yyyy-MM-dd, inclusive) has passed. */
    public static boolean expired(JsonObject tenant) {
        String end = Store.s(tenant, "end_time");
        if (end.length() < 10) return true;
        return LocalDate.now().isAfter(LocalDate.parse(end.substring(0, 10)));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/gf/".length());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("upload/")) {
                String rel = path.substring("upload/".length());
                sendFile(ex, store.file(rel), rel);
                return;
            }
            Route r = routes.get(path);
            if (r == null) {
                String alt = path.endsWith("/") ? path.substring(0, path.length() - 1) : path + "/";
                r = routes.get(alt);
                if (r != null) path = alt;
            }
            if (r == null) {
                send(ex, 404, Reply.fail("404", "no such endpoint: " + path));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            List<String> tokens = ex.getRequestHeaders().get("token");
            String token = tokens == null || tokens.isEmpty() ? "" : tokens.get(0);
            Req req = new Req(store, path, ex.getRequestURI().getRawQuery(), body,
                    ex.getRequestHeaders().getFirst("Content-Type"), token, ex.getRequestHeaders().getFirst("Host"));
            Reply reply;
            if (!open.get(path) && req.op() == null) {
                reply = Reply.fail("401", "登录已失效，请重新登录");
            } else if (!open.get(path) && expired(req.tenant())) {
                reply = Reply.fail("401", EXPIRED_MSG);
            } else {
                Object o;
                try {
                    o = r.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    o = Reply.fail("500", "服务器错误: " + e);
                }
                reply = o instanceof Reply ? (Reply) o : Reply.ok(o);
            }
            send(ex, 200, reply);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, Reply reply) throws IOException {
        byte[] b = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    /** An uploaded file, else a file shipped on the class path under files/ (seed images). */
    private static void sendFile(HttpExchange ex, Path p, String rel) throws IOException {
        byte[] b = null;
        if (p != null) {
            b = Files.readAllBytes(p);
        } else if (!rel.contains("..")) {
            try (java.io.InputStream in = Server.class.getClassLoader().getResourceAsStream("files/" + rel)) {
                if (in != null) b = in.readAllBytes();
            }
        }
        if (b == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String n = rel;
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".gif") ? "image/gif"
                : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".webp") ? "image/webp" : "text/plain; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}
