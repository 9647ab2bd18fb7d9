// Local stand-in for the app's back-end: real-time events, an MQTT broker (moquette) on 127.0.0.1 and its token.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.moquette.broker.subscriptions.ISubscriptionsDirectory;
import io.moquette.broker.subscriptions.Subscription;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.UUID;

/**
 * The event server. GET /mqtt/token/getAuthToken gives the caller a broker password ("token", with
 * "expire" seconds from "createdDate"): force=true always a new one, else the caller's live one if
 * it has one. The broker (port from {@value #PORT_SETTING}, else {@value #DEFAULT_PORT}, else a free
 * one; the seed names it as "${broker}") lets in a client whose password is a live token of the state.
 * As the cloud broker the app was written for does, a client gets what is published to
 * "&lt;topic&gt;/p2p/&lt;its client id&gt;" without subscribing. An event the app publishes
 * ({"eventType": name, ...}) is answered there with the state's "mqttMessages" entry for that name,
 * stamped with the time; an event with no entry gets nothing.
 */
public class MqttHandler extends Area {

    /** Optional: the broker's port. */
    public static final String PORT_SETTING = "jiankemall.mqtt.port";
    public static final int DEFAULT_PORT = 1883;

    private static Server broker;
    private static int port;

    @Override
    protected void routes(Router router) {
        router.get("/mqtt/token/getAuthToken", this::token);
    }

    private Reply token(StubRequest r) {
        String owner = r.bearer().isEmpty() ? "anonymous" : r.bearer();
        long now = System.currentTimeMillis();
        synchronized (store) {
            JsonObject tokens = store.object("mqttTokens");
            JsonObject live = tokens.has(owner) ? tokens.getAsJsonObject(owner) : null;
            if (live == null || "true".equals(r.param("force")) || expiry(live) <= now) {
                live = new JsonObject();
                live.addProperty("token", "mq-" + UUID.randomUUID());
                live.addProperty("expire", StubStore.num(store.object("mqtt"), "tokenSeconds", 3600));
                live.addProperty("createdDate", now);
                tokens.add(owner, live);
            }
            return Reply.json(live.deepCopy());
        }
    }

    private static long expiry(JsonObject token) {
        return token.get("createdDate").getAsLong() + token.get("expire").getAsLong() * 1000;
    }

    private boolean isLiveToken(String password) {
        synchronized (store) {
            for (java.util.Map.Entry<String, JsonElement> e : store.object("mqttTokens").entrySet()) {
                JsonObject t = e.getValue().getAsJsonObject();
                if (StubStore.str(t, "token").equals(password) && expiry(t) > System.currentTimeMillis()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The broker's port, or -1 when not started. */
    static synchronized int port() {
        return broker == null ? -1 : port;
    }

    /** Starts the broker once, answering with this area's state. */
    synchronized void startBroker() throws IOException {
        if (broker != null) {
            return;
        }
        port = Integer.getInteger(PORT_SETTING, DEFAULT_PORT);
        try (ServerSocket probe = new ServerSocket(port, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            // free: the broker takes it below
        } catch (IOException busy) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("allow_anonymous", "false");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("netty.epoll", "false");
        Server s = new Server();
        s.startServer(new io.moquette.broker.config.MemoryConfig(config), Collections.singletonList(new Events(s)), null,
                (clientId, username, password) -> password != null && isLiveToken(new String(password, StandardCharsets.UTF_8)), null);
        broker = s;
    }

    static synchronized void stopBroker() {
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
    }

    /** The broker's side of the events: p2p delivery on connect, and the answer to each event published. */
    private final class Events extends AbstractInterceptHandler {
        private final Server server;

        Events(Server server) {
            this.server = server;
        }

        @Override
        public String getID() {
            return "stand-in-events";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            // the broker's own session errors: a client it dropped connects again
        }

        @Override
        public void onConnect(InterceptConnectMessage msg) {
            // moquette has no p2p topics: the client is given its own p2p subscription, as the cloud broker holds it
            try {
                Field dispatcher = Server.class.getDeclaredField("dispatcher");
                dispatcher.setAccessible(true);
                Object postOffice = dispatcher.get(server);
                Field subscriptions = postOffice.getClass().getDeclaredField("subscriptions");
                subscriptions.setAccessible(true);
                ((ISubscriptionsDirectory) subscriptions.get(postOffice)).add(
                        new Subscription(msg.getClientID(), new Topic("+/p2p/" + msg.getClientID()), MqttQoS.AT_MOST_ONCE));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            if (msg.getTopicName().contains("/p2p/")) {
                return;
            }
            String event;
            try {
                event = StubStore.str(JsonParser.parseString(msg.getPayload().toString(StandardCharsets.UTF_8)).getAsJsonObject(), "eventType");
            } catch (RuntimeException notAnEvent) {
                return;
            }
            JsonObject answer;
            synchronized (store) {
                JsonElement e = store.object("mqttMessages").get(event);
                if (e == null || !e.isJsonObject()) {
                    return;
                }
                answer = e.getAsJsonObject().deepCopy();
            }
            answer.addProperty("pushTime", System.currentTimeMillis());
            server.internalPublish(MqttMessageBuilders.publish()
                    .topicName(msg.getTopicName() + "/p2p/" + msg.getClientID())
                    .qos(MqttQoS.AT_MOST_ONCE).retained(false)
                    .payload(Unpooled.copiedBuffer(answer.toString(), StandardCharsets.UTF_8)).build(), getID());
        }
    }
}
