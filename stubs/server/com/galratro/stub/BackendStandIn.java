/*
 * Stand-in for the SDK backend, which can't be had here: an in-memory HTTP server on loopback, on
 * any free port. It keeps accounts per app, logs them in with a fresh random token and hands out
 * each app's red-package claims in turn.
 */
package com.galratro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendStandIn {
    private final Map<String, Map<String, String[]>> accountsByApp = new HashMap<>();
    private final Map<String, List<String>> claimsByApp = new HashMap<>();
    private final Map<String, Integer> nextClaimByApp = new HashMap<>();
    private int nextUid = 10001;
    private int requestCount;
    private HttpServer server;

    /**
     * Starts on a free loopback port and returns the base URL to give Url.BASE_URL.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath(), fields(exchange));
                } catch (Exception e) {
                    throw new IOException(e);
                }
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int getRequestCount() {
        return requestCount;
    }

    private synchronized JSONObject answer(String path, Map<String, String> fields) throws Exception {
        requestCount++;
        String appid = String.valueOf(fields.get("appid"));
        String account = fields.get("account");
        String password = fields.get("password");
        if (path.equals("/user/register")) {
            if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
                return result(1, "账号和密码不能为空", "");
            }
            if (!accountsByApp.containsKey(appid)) {
                accountsByApp.put(appid, new HashMap<String, String[]>());
                claimsByApp.put(appid, new ArrayList<String>());
            }
            if (accountsByApp.get(appid).containsKey(account)) {
                return result(1, "该账号已被注册", "");
            }
            accountsByApp.get(appid).put(account, new String[]{password, String.valueOf(nextUid++)});
            claimsByApp.get(appid).add(account + "领取了<#ff5a00>新人红包</>");
            return result(0, "注册成功", "");
        }
        if (path.equals("/user/login")) {
            for (Map<String, String[]> accounts : accountsByApp.values()) {
                String[] known = accounts.get(account);
                if (known != null && known[0].equals(password)) {
                    JSONObject data = new JSONObject().put("uid", known[1]).put("account", account)
                            .put("token", UUID.randomUUID().toString());
                    return result(0, "登录成功", data);
                }
            }
            return result(1, "账号或密码错误", "");
        }
        if (path.equals("/redpackage/info")) {
            List<String> claims = claimsByApp.get(appid);
            if (claims == null || claims.isEmpty()) {
                return result(1, "暂无红包信息", "");
            }
            int next = nextClaimByApp.containsKey(appid) ? nextClaimByApp.get(appid) : 0;
            nextClaimByApp.put(appid, (next + 1) % claims.size());
            return result(0, "", claims.get(next % claims.size()));
        }
        return result(404, "unknown path " + path, "");
    }

    private static JSONObject result(int code, String msg, Object data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }

    /**
     * The query's fields and, for a POST, the form body's.
     */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        InputStream in = exchange.getRequestBody();
        text += "&" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
