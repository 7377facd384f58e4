package com.gamestudio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's server (a game's server is not rebuilt here). It runs on this machine's
 * loopback; a run points the channel config's nj_server_url at getUrl(). Every answer is
 * {"code":..,"msg":..,"data":..}, code 200 when it went well, and comes from its own state, which
 * a test may set: the stats it got, the accounts by Mi uid, the orders by number, the online
 * minutes by SDK uid, the anti-addiction settings (off by default) and its clock.
 */
public class SdkServer {

    public final List<Map<String, String>> stats = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public final Map<String, Long> onlineMinutes = new ConcurrentHashMap<>();
    public volatile int openAps;
    public volatile int styleAps;
    public volatile Clock clock = Clock.systemDefaultZone();
    private final HttpServer server;

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath(), readForm(exchange.getRequestBody())).toString();
                } catch (JSONException e) {
                    answer = "{\"code\":500,\"msg\":\"" + e.getMessage() + "\"}";
                }
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * An account as the login answers it; fcm -1 unverified, 0 minor, 1 adult.
     */
    public JSONObject putAccount(String miUid, String uid, int fcm, int age) throws JSONException {
        JSONObject account = new JSONObject()
                .put("uid", uid)
                .put("username", "mi_" + miUid)
                .put("token", UUID.randomUUID().toString())
                .put("tokentime", clock.millis() / 1000)
                .put("actoken", UUID.randomUUID().toString())
                .put("mobile", "")
                .put("fcm", fcm)
                .put("age", age);
        accounts.put(miUid, account);
        return account;
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        long now = clock.millis() / 1000;
        switch (path) {
            case "/stat/startApp":
            case "/stat/gameData":
            case "/stat/gameApi":
                params.put("path", path);
                stats.add(params);
                return ok(null);
            case "/init/setting":
                return ok(new JSONObject().put("open_aps", openAps).put("style_aps", styleAps).put("timestamp", now));
            case "/user/channelLogin": {
                String miUid = params.get("miuid");
                if (isEmpty(params.get("session")) || isEmpty(miUid)) {
                    return error(401, "invalid session");
                }
                JSONObject account = accounts.get(miUid);
                return ok(account != null ? account : putAccount(miUid, "u" + (100000 + accounts.size()), 1, 18));
            }
            case "/pay/order": {
                JSONObject order = orders.get(String.valueOf(params.get("orderNo")));
                return order == null ? error(404, "unknown order") : ok(order);
            }
            case "/user/ping": {
                Long minutes = onlineMinutes.get(String.valueOf(params.get("uid")));
                return ok(new JSONObject().put("online_time", minutes == null ? 0 : minutes).put("timestamp", now));
            }
            default:
                return error(404, "no such path");
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
