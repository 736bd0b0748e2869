/*
 * Stand-in for the channel server and the ad server, which are not available here. One HTTP server
 * on this machine answers both in the shapes the SDKs read; the manifest's DF_CHANNEL_SERVER and
 * DFADSDK_AD_SERVER meta-data point the SDKs at it. It keeps nothing between calls.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every request goes through one handler on "/", which reads the form body of a POST or else the
 * URL query into a map, echoes any /page/ path as a small HTML page, and sends the other known
 * paths to builders that answer either {code, msg, data} or {ret, msg, data} as Gson JSON; unknown
 * paths get 404, and a RuntimeException in handling becomes a 500 with its text. Signed calls are
 * checked against the lowercase hex MD5 of their fields joined with the game key, where a missing
 * field joins as "null". A second start while running does nothing, and stop allows a new start.
 * Both volatile fields are read on each request, so a change applies to the next call.
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 18090;
    public static final String DEFAULT_GAME_KEY = "demo-game-key";

    /**
     * changePay of every new order: 1 sends the payment through the SDK's own pay page.
     */
    public static volatile int changePay = 0;
    /**
     * Whether real-name checks are on (nppaState): 0 off, 1 on.
     */
    public static volatile int nppaState = 1;

    private static final Gson GSON = new Gson();
    private static HttpServer server;

    private StandInServer() {
    }

    /**
     * Serves until the JVM ends: java standin.StandInServer [port] [gameKey]
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? args[1] : DEFAULT_GAME_KEY);
        System.out.println("stand-in server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the server on 127.0.0.1; gameKey is the key the ad SDK signs its requests with.
     */
    public static synchronized void start(int port, final String gameKey) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, gameKey);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange, String gameKey) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = params(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/page/")) {
            send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>" + path + "</title></head><body><p>" + path + "</p></body></html>");
            return;
        }
        Object answer;
        switch (path) {
            case "/channel/init":
                answer = channel(0, "ok", new HashMap<>());
                break;
            case "/channel/login":
                answer = login(p);
                break;
            case "/channel/order":
                answer = empty(p.get("order_id")) || empty(p.get("uid"))
                        ? channel(1002, "订单参数错误", null)
                        : channel(0, "ok", map("changePay", changePay));
                break;
            case "/channel/pay":
                answer = empty(p.get("order_id")) || empty(p.get("pay_type"))
                        ? channel(1003, "支付参数错误", null)
                        : channel(0, "ok", map("payUrl", base + "/page/pay?order_id=" + p.get("order_id")
                        + "&pay_type=" + p.get("pay_type"), "referer", base + "/"));
                break;
            case "/channel/player":
                answer = empty(p.get("uid")) ? channel(1004, "缺少用户", null) : channel(0, "ok", null);
                break;
            case "/channel/game_url":
                answer = gameUrl(p, base);
                break;
            case "/api/advertising_realization/index.php":
                answer = adServer(p, gameKey);
                break;
            case "/api/user/status.php":
                answer = realNameCheck(p, gameKey);
                break;
            default:
                send(exchange, 404, "text/plain", "not found");
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    /**
     * The raw login data must hold a token and the same uid as the request.
     */
    private static Object login(Map<String, String> p) {
        Map<?, ?> raw = empty(p.get("raw")) ? null : GSON.fromJson(p.get("raw"), Map.class);
        if (raw == null || empty((String) raw.get("token")) || empty(p.get("uid"))
                || !p.get("uid").equals(raw.get("uid"))) {
            return channel(1001, "登录信息无效", null);
        }
        return channel(0, "ok", null);
    }

    private static Object gameUrl(Map<String, String> p, String base) {
        String uid = p.get("uid");
        if (empty(uid)) {
            return channel(1005, "缺少用户", null);
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return channel(0, "ok", map("uid", uid, "uname", p.get("uname"), "sid", p.get("sid"), "ts", ts,
                "sign", md5(uid + p.get("uname") + p.get("sid") + ts), "login_url", base + "/page/game"));
    }

    /**
     * The user and scenario events, signed over gameid, device, time and the game key; nppaState
     * unsigned.
     */
    private static Object adServer(Map<String, String> p, String gameKey) {
        String action = p.get("action");
        if ("nppaState".equals(action)) {
            return ad(200, "ok", map("state", nppaState));
        }
        if (!"user".equals(action) && !"scenario".equals(action)) {
            return ad(404, "unknown action " + action, null);
        }
        if (!md5(p.get("gameid") + p.get("device") + p.get("time") + gameKey).equals(p.get("sign"))) {
            return ad(401, "sign error", null);
        }
        return ad(200, action + " event type " + p.get("type"), null);
    }

    private static Object realNameCheck(Map<String, String> p, String gameKey) {
        if (!"nppaAdvertisingAuthCheck".equals(p.get("action"))
                || !md5(p.get("user_id") + p.get("time") + gameKey).equals(p.get("sign"))) {
            return ad(401, "sign error", null);
        }
        if (empty(p.get("truename")) || p.get("idcard") == null || p.get("idcard").length() != 18) {
            return ad(400, "实名信息有误", null);
        }
        return ad(200, "ok", null);
    }

    private static Map<String, Object> channel(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ad(int ret, String msg, Object data) {
        return map("ret", ret, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Form fields of a POST body, or the query of a GET.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                text = out.toString("UTF-8");
            }
        }
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
