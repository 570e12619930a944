/*
 * Backend stand-in for the app's server, which cannot be had (see the README, "The backend
 * stand-in"). An HTTP server on 127.0.0.1:18080 (the app's api_host) built on the JDK's
 * com.sun.net.httpserver, answering the app's endpoints with the envelope its BaseBean reads:
 * {"code": "0000" | failure code, "message": "...", "data": ...}. State is in memory (Store), loaded
 * from backend/seed.json. Started and stopped by code (tests, the start class).
 *
 * Adding endpoints: each area is a class with static register(Router, Store) (CommonApi, UserApi,
 * StudentApi, ...); add a route there, or a new area class and one line in start(). A handler that
 * returns a RawBody (a file) has it sent as it is, without the envelope.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    public static final int PORT = 18080;
    public static final String SUCCESS = "0000";

    /** Set while a server runs in this JVM (shared by every class loader, e.g. Robolectric's). */
    private static final String RUNNING_PROPERTY = "cn.dorsavex.stub.backend.running";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final Object LOCK = new Object();

    /** The seed files, one per area; each area adds its own. */
    private static final String[] SEEDS = {
            "/backend/seed.json",
            "/backend/seed-account.json",
            "/backend/seed-shell.json",
            "/backend/seed-prelesson.json",
            "/backend/seed-class.json",
            "/backend/seed-homework.json",
            "/backend/seed-holiday.json",
            "/backend/seed-expand.json",
            "/backend/seed-my.json",
            "/backend/seed-errorbook.json",
            "/backend/seed-winter.json",
            "/backend/seed-audio.json",
            "/backend/seed-report.json",
            "/backend/seed-compensation.json"
    };

    private static HttpServer server;
    private static Store store;

    /** Starts the server with the seed data; does nothing when one already runs in this JVM. */
    public static synchronized void start() throws IOException {
        if (server != null || System.getProperty(RUNNING_PROPERTY) != null) {
            return;
        }
        store = Store.fromSeed(SEEDS);
        final Router router = new Router();
        CommonApi.register(router, store);
        UserApi.register(router, store);
        StudentApi.register(router, store);
        ShellApi.register(router, store);
        AccountApi.register(router, store);
        PrelessonApi.register(router, store);
        ClassApi.register(router, store);
        SplashApi.register(router, store);
        HomeworkApi.register(router, store);
        HolidayApi.register(router, store);
        ExpandApi.register(router, store);
        MyApi.register(router, store);
        ErrorBookApi.register(router, store);
        WinterApi.register(router, store);
        AudioApi.register(router, store);
        ReportApi.register(router, store);
        CompensationApi.register(router, store);
        BosApi.register(router, store);

        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(router, exchange);
            }
        });
        httpServer.start();
        server = httpServer;
        System.setProperty(RUNNING_PROPERTY, "true");
    }

    /** Puts the running server's state back to the seed (tests start from it). */
    public static synchronized void reset() throws IOException {
        synchronized (LOCK) {
            if (store != null) {
                store.reset();
            }
        }
    }

    /** Stops the server this class loader started (its state is dropped). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
            System.clearProperty(RUNNING_PROPERTY);
        }
    }

    private static void serve(Router router, HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Request request = new Request(exchange);
            Handler handler = router.find(request);
            if (handler == null) {
                status = 404;
                envelope.put("code", "404");
                envelope.put("message", "no endpoint " + request.method() + " " + request.path());
                envelope.put("data", null);
            } else {
                Object data;
                // one request at a time against the in-memory state
                synchronized (LOCK) {
                    data = handler.handle(request);
                }
                if (data instanceof RawBody) {
                    send(exchange, status, ((RawBody) data).contentType, ((RawBody) data).bytes);
                    return;
                }
                envelope.put("code", SUCCESS);
                envelope.put("message", "成功");
                envelope.put("data", data);
            }
        } catch (ApiError e) {
            envelope.put("code", e.getCode());
            envelope.put("message", e.getMessage());
            envelope.put("data", null);
        } catch (RuntimeException e) {
            status = 500;
            envelope.put("code", "500");
            envelope.put("message", String.valueOf(e));
            envelope.put("data", null);
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
