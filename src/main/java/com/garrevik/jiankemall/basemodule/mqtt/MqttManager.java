/*
 * Keeps one Paho Android MQTT client that publishes JSON events to the configured topic.
 * reportEvent filters by subscription and serialises the event. publish sends it at QoS 1 or, when
 * offline, parks it in a static map keyed by event type and starts a disconnect that ends in
 * ensureConnected. ensureConnected refreshes the token if needed before connect, and a successful
 * connect replays the parked messages. release closes the client, clears the parked messages and
 * drops the singleton.
 */
package com.garrevik.jiankemall.basemodule.mqtt;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManager {

    ////////////////////////////////////////////////////////////////////////////
    //
    // 功 能
    //
    ////////////////////////////////////////////////////////////////////////////

    public static MqttManager instance;

    /**
     * Creates the instance lazily. After release has cleared it, the next call builds a fresh
     * manager, while pendingMessages, being static, is shared by all of them.
     */
    public static MqttManager getInstance() {
        if(instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    // 全局数据
    //
    ////////////////////////////////////////////////////////////////////////////

    private MqttAndroidClient mqttClient;

   /**
    * Holds the latest unsent JSON per event type. A second message for the same key replaces the
    * first, and an entry is removed only after its publish succeeds or on release.
    */
   private static HashMap<String, String> pendingMessages = new HashMap<>();


    ////////////////////////////////////////////////////////////////////////////
    //
    // 初 始 化
    //
    ////////////////////////////////////////////////////////////////////////////

    public void init4() {
        LogUtils2.log("", "mqManager init()");
        MqttEventHelper.loadServerConfig();
    }

    private void createClient() {

        // Without host, client ID, token and user ID no client is built and mqttClient stays as it
        // was.
        if( !MqttConfig.isConfigReady()) {
            return;
        }

        if(mqttClient == null) {
            // a host that names its port (the settings' "host:port") is taken as it stands
            String horst = "tcp://" + MqttConfig.serverHost + (MqttConfig.serverHost.contains(":") ? "" : ":1883");
            mqttClient = new MqttAndroidClient(BaseApplication.getInstance(), horst, MqttConfig.clientId);
            mqttClient.setCallback(new MqttCallbackListener());
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    // 连 接
    //
    ////////////////////////////////////////////////////////////////////////////

    public void ensureConnected() {

        if( !MqttConfig.isConfigReady()) {
            return;
        }

        // The client must exist before isConnected can report true, and a valid token is needed
        // before connect.
        createClient();

        // isConnected is false while the token is expired, so an expired but still-open connection
        // also goes through the refresh branch.
        if(isConnected()) {
            return;
        }

        if(MqttConfig.isTokenValid()) {
            connect();
        }
        else {
            // Connects only when the refresh callback gets a non-null value; a null result leaves
            // the client disconnected until the next ensureConnected or publish.
            MqttEventHelper.refreshToken(new Callback2(){
                @Override
                public void call(Object s) {
                    if(s != null) {
                        MqttManager.this.connect();
                    }
                }
            });
        }
    }

    public void connect() {
        createClient();

        MqttConnectOptions options = new MqttConnectOptions();
        // Paho takes these in seconds: 10 s to establish the connection and a 20 s keep-alive.
        // Automatic reconnect is on, and a clean session tells the broker to drop session state
        // between connections.
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(20);
        options.setAutomaticReconnect(true);
        options.setCleanSession(true);
        try {
            // The user name packs the access token and user ID as Token|<token>|<userId>, and the
            // MqttConfig password is sent as the password.
            options.setUserName("Token|" + MqttConfig.accessToken + "|" + MqttConfig.userId);
            options.setPassword((""+ MqttConfig.password).toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mqttClient.connect(options, BaseApplication.getInstance(),  new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    LogUtils2.log("", "connect success!");
                    // Replays messages parked by publish while offline, each going through publish
                    // again.
                    flushPendingMessages();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable e) {
                    LogUtils2.log("", "connect fail:  " + (e == null ? "null" : e.getMessage()));
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        try {
            // Every outcome, including an exception, ends in ensureConnected, so a disconnect here
            // acts as the first half of a reconnect. Only on success is the old client dropped, so
            // that createClient builds a new one.
            mqttClient.disconnect(BaseApplication.getInstance(),  new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    LogUtils2.log("", "disconnect success!");
                    mqttClient = null;
                    ensureConnected();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable e) {
                    LogUtils2.log("", "disconnect fail:  " + (e == null ? "null" : e.getMessage()));
                    ensureConnected();
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            ensureConnected();
        } catch (Exception e) {
            e.printStackTrace();
            ensureConnected();
        }
    }

    /**
     * Called from publish when it finds no connection; the reconnect continues through
     * disconnect's callbacks into ensureConnected.
     */
    private void reconnect() {
        LogUtils2.log("", "reConnect()");
        disconnect();
    }

    public boolean isConnected() {
        // A live socket counts as connected only while the token is valid, so token expiry forces
        // the reconnect path in publish and ensureConnected.
        if( !MqttConfig.isTokenValid()) {
            return false;
        }
        try {
            return mqttClient != null ? mqttClient.isConnected() : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    // 发送逻辑
    //
    ////////////////////////////////////////////////////////////////////////////

    public void publish(String key, String msg) {
        // createClient runs first so that a ready configuration has a client before the connection
        // check.
        createClient();
        if( !isConnected()) {
            // Parking the message under its key before reconnecting lets the connect success
            // handler send it later. For example, two offline reports of the same event type leave
            // only the second.
            if(pendingMessages.containsKey(key)) {
                pendingMessages.remove(key);
            }
            pendingMessages.put(key, msg);
            reconnect();
            return;
        }
        LogUtils2.log("", "push :" + msg);
        try {
            MqttMessage message = new MqttMessage();
            message.setPayload(msg.getBytes());
            message.setQos(1);

            mqttClient.publish(MqttConfig.topic, message, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    LogUtils2.log("", "publish success!");
                    // Clears the parked entry for this key once the broker has taken the message;
                    // a failed send leaves any parked entry for the next successful connect.
                    if(pendingMessages.containsKey(key)) {
                        pendingMessages.remove(key);
                    }
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable e) {
                    if (e == null) {
                        LogUtils2.log("", "publish fail:  null");
                        return;
                    }
                    LogUtils2.log("", "publish fail:  " + e.getMessage());
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reportEvent(String eventType, Map payload) {
        // Events that the helper does not report as subscribed are dropped before any JSON is
        // built.
        if( !MqttEventHelper.isEventSubscribed(eventType)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("eventType", eventType);
        // Example: reportEvent("x", null) publishes JSON with only an eventType field; the payload
        // key appears only for a non-empty map.
        if (payload != null && !payload.isEmpty()) {
            map.put("payload", payload);
        }
        // The event type doubles as the pending key, so at most one unsent message per type is
        // kept.
        publish(eventType, JsonUtils.toJson(map));
    }

    private void flushPendingMessages() {
        if(pendingMessages == null || pendingMessages.isEmpty()) {
            return;
        }
        try {
            Iterator<Entry<String, String>> iterator = pendingMessages.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                // Entries with a null key or value are skipped, and exceptions during the replay
                // are caught and printed.
                if(entry.getKey() != null && entry.getValue() != null) {
                    publish(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    // 生命周期逻辑
    //
    ////////////////////////////////////////////////////////////////////////////

    public void release() {
        if(mqttClient != null) {
            mqttClient.close();
            mqttClient = null;
        }
        // resetSession zeroes the token expiry, so after release even a new manager refreshes the
        // token before connecting.
        MqttConfig.resetSession();
        if(pendingMessages != null) {
            pendingMessages.clear();
        }

        if(instance != null) {
            instance = null;
        }
    }

}
