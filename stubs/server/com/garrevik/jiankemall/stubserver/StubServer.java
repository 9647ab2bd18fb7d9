// Local stand-in for the app's back-end (its own server can't be had): a small HTTP server on 127.0.0.1, in-process.
package com.garrevik.jiankemall.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in server and points the app at it.
 *
 * <p>{@link #start()} binds 127.0.0.1 (port from the system property {@value #PORT_SETTING}, else
 * {@value #DEFAULT_PORT}, else any free port), loads the state from {@code seed.json}, and sets the
 * system property {@value #SERVER_SETTING} to the base URL, which the app's environment classes
 * (basemodule.environment.EnvironmentServer) read for every address they hand out. Call it before
 * the app's classes load. It is idempotent and returns the base URL, e.g. "http://127.0.0.1:8765".
 * The MQTT broker of the app's real-time events ({@link MqttHandler}) starts and stops with it.
 *
 * <p>Requests go to the area handlers (one class per area, registered in {@link #start()}, the
 * app area last as it holds the catch-all picture route); a
 * request that no handler answers gets 404 with {"code":"NOT_FOUND","message":...}.
 */
public final class StubServer {

    /** The setting the app reads its server address from (same name as EnvironmentServer.SETTING). */
    public static final String SERVER_SETTING = "jiankemall.server";
    /** Optional: the port to bind. */
    public static final String PORT_SETTING = "jiankemall.server.port";
    /** Optional: a seed file to load instead of the bundled seed.json. */
    public static final String SEED_SETTING = "jiankemall.server.seed";
    public static final int DEFAULT_PORT = 8765;

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static StubStore store;
    private static Router router;
    private static Area[] areas;
    private static final java.util.concurrent.atomic.AtomicInteger BUSY = new java.util.concurrent.atomic.AtomicInteger();

    private StubServer() {
    }

    /** Starts the server once; later calls return the same base URL. */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer s;
            int port = Integer.getInteger(PORT_SETTING, DEFAULT_PORT);
            try {
                s = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            } catch (BindException busy) {
                s = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            }
            baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
            MqttHandler mqtt = new MqttHandler();
            mqtt.startBroker();
            store = StubStore.load(baseUrl);
            router = new Router();
            areas = new Area[]{
                    new BaseHandler(), new HomeHandler(), new SearchHandler(), new ProductHandler(), new CartHandler(),
                    new OrderHandler(), new PayHandler(), new GroupHandler(), new AccountHandler(),
                    new ChatHandler(), new LiveHandler(), mqtt, new AppHandler()
            };
            for (Area area : areas) {
                area.store = store;
                area.routes(router);
            }
            s.createContext("/", StubServer::handle);
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            // The dispatcher thread takes the daemon state of the thread that starts the server,
            // so a daemon thread starts it: a running stand-in never keeps the JVM alive.
            final HttpServer toStart = s;
            Thread starter = new Thread(toStart::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.setProperty(SERVER_SETTING, baseUrl);
            return baseUrl;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    /** The base URL, or null when not started. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The port, or -1 when not started. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The in-memory state, e.g. for a test that wants to look at a cart after a screen changed it. */
    public static synchronized StubStore store() {
        return store;
    }

    /** Starts the server if needed and puts its state back to the seed. */
    public static synchronized void reset() {
        start();
        try {
            store = StubStore.load(baseUrl);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed could not be read", e);
        }
        for (Area area : areas) {
            area.store = store;
        }
        ChatHandler.chatStore = store;
    }

    /** Stops the server; a later start() begins again from the seed. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            baseUrl = null;
            ChatHandler.stopSocket();
            MqttHandler.stopBroker();
        }
    }

    /** Requests being answered right now. */
    public static int busy() {
        return BUSY.get();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        BUSY.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            BUSY.decrementAndGet();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            StubRequest request = new StubRequest(exchange);
            reply = router.dispatch(request);
        } catch (StubRequest.BadRequest e) {
            reply = Reply.error(400, "BAD_REQUEST", e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.error(500, "SERVER_ERROR", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (java.util.Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        byte[] body = reply.body;
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
