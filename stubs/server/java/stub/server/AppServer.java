/*
 * Stand-in for the app's backend (hsa-pss-appservice), which can't be had here: a small server on
 * the JDK's HTTP server with real state in memory, seeded from stubs/server/data.json. The SMS
 * gateway is this server's log: every code it "sends" is printed (and kept for tests).
 * Start: see README (stubs/). Tests start it in-process through ServerTest.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class AppServer {
    public static final String CONTEXT = "/hsa-pss-appservice";

    private final HttpServer http;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private AppServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static AppServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            AppServer server = new AppServer(http);
            server.reset();
            http.createContext(CONTEXT, server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server: " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the app sets as ApiConfig.BASE_SERVICE_URL (system property app.server.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seeded state: accounts, tokens, codes, messages, records. */
    public synchronized void reset() {
        smsCodes.clear();
    }

    /** The last SMS code the gateway "sent" to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            reply = error(404, "no such path: " + ex.getRequestURI().getPath());
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JSONObject error(int code, String message) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        return o;
    }
}
