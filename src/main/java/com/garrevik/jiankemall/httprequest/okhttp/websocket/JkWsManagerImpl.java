/*
 * Manages one OkHttp websocket and reports its events to a JkWsStatusListener on the main thread.
 * startConnect resets the retry state and opens a fresh socket, stopConnect closes it for good,
 * and tryReconnect schedules the next attempt after a failure. The status and the current socket
 * are guarded by this object's lock. Each listener event first checks that it comes from the
 * current socket, so a socket already replaced or closed cannot change the status or reach the
 * listener.
 */
package com.garrevik.jiankemall.httprequest.okhttp.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The chat's websocket (OkHttp). Status: {@link #DISCONNECTED}, {@link #CONNECTING},
 * {@link #CONNECTED}. Callbacks reach the {@link JkWsStatusListener} on the main thread. After a
 * failure {@link #tryReconnect()} tries again with a growing delay, at most
 * {@link #MAX_RECONNECT} times; {@link #stopConnect()} closes the socket on purpose and stops
 * reconnecting.
 */
public class JkWsManagerImpl {

    public static final int DISCONNECTED = -1;
    public static final int CONNECTING = 0;
    public static final int CONNECTED = 1;
    private static final int MAX_RECONNECT = 5;
    /**
     * The retry delay grows linearly: attempt n waits 2000 × n ms, giving 2 s, 4 s, 6 s, 8 s and
     * 10 s for the five attempts.
     */
    private static final long RECONNECT_BASE_MILLIS = 2000;
    /**
     * The websocket close code for a normal closure.
     */
    private static final int CLOSE_NORMAL = 1000;

    /**
     * Used only for the connectivity check. A null context counts as having network.
     */
    private final Context context;
    private final String wsUrl;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private JkWsStatusListener statusListener;
    private int currentStatus = DISCONNECTED;
    /**
     * Set by stopConnect and cleared by startConnect. While set, tryReconnect does nothing.
     */
    private boolean manualClose;
    /**
     * Counts scheduled retries since the last open or startConnect. It caps them at MAX_RECONNECT
     * and sets the delay.
     */
    private int reconnectCount;

    /**
     * A single instance, so removeCallbacks can always cancel the pending retry. It runs on the
     * main thread.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (statusListener != null) {
                statusListener.onReconnect();
            }
            buildConnect();
        }
    };

    private JkWsManagerImpl(Builder builder) {
        context = builder.context;
        wsUrl = builder.wsUrl;
        // Without a supplied client, the default one pings every 15 s so a dead connection shows
        // up as a failure.
        client = builder.client != null ? builder.client : new OkHttpClient.Builder()
                .pingInterval(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public void setJkWsStatusListener(JkWsStatusListener listener) {
        this.statusListener = listener;
    }

    public synchronized int getCurrentStatus() {
        return currentStatus;
    }

    public synchronized boolean isWsConnected() {
        return currentStatus == CONNECTED;
    }

    /** Opens the socket (closing one that is open). */
    public void startConnect() {
        // The order matters: flags are reset and any pending retry is cancelled before the old
        // socket is closed. Closing it clears webSocket, so its late events are ignored.
        manualClose = false;
        reconnectCount = 0;
        mainHandler.removeCallbacks(reconnectRunnable);
        closeSocket(CLOSE_NORMAL, "reconnect");
        buildConnect();
    }

    /** Closes the socket on purpose: no reconnect follows. */
    public void stopConnect() {
        // Set before closing, so that a failure racing with the close cannot schedule a retry. The
        // listener gets no onClosed for this socket, because closeSocket already cleared
        // webSocket.
        manualClose = true;
        mainHandler.removeCallbacks(reconnectRunnable);
        closeSocket(CLOSE_NORMAL, "normal close");
    }

    /** After a failure: tries again later unless closed on purpose or without network. */
    public void tryReconnect() {
        if (manualClose) {
            return;
        }
        if (!isNetworkConnected()) {
            setStatus(DISCONNECTED);
            if (statusListener != null) {
                statusListener.onNoNetWork();
            }
            return;
        }
        // After the fifth attempt the listener gets onTryReconnect(5, …) and no further retry is
        // scheduled until startConnect resets the count.
        if (reconnectCount >= MAX_RECONNECT) {
            setStatus(DISCONNECTED);
            if (statusListener != null) {
                statusListener.onTryReconnect(reconnectCount, "重连失败");
            }
            return;
        }
        reconnectCount++;
        setStatus(CONNECTING);
        // Removing first keeps at most one retry pending, even when this is called several times.
        mainHandler.removeCallbacks(reconnectRunnable);
        mainHandler.postDelayed(reconnectRunnable, RECONNECT_BASE_MILLIS * reconnectCount);
    }

    /** Sends a text frame; false when not connected or the socket refused it. */
    public boolean sendMessage(String msg) {
        WebSocket socket;
        // The socket is read under the lock but sent outside it, so a slow send never blocks
        // status changes.
        synchronized (this) {
            socket = currentStatus == CONNECTED ? webSocket : null;
        }
        // OkHttp's send returns false when the socket is closing or its outgoing queue is full, so
        // true only means the frame was queued.
        return socket != null && msg != null && socket.send(msg);
    }

    public boolean sendMessage(ByteString bytes) {
        WebSocket socket;
        synchronized (this) {
            socket = currentStatus == CONNECTED ? webSocket : null;
        }
        return socket != null && bytes != null && socket.send(bytes);
    }

    private synchronized void setStatus(int status) {
        currentStatus = status;
    }

    /**
     * Fields are cleared under the lock before the close, so every later event from this socket
     * fails isCurrent.
     */
    private void closeSocket(int code, String reason) {
        WebSocket socket;
        synchronized (this) {
            socket = webSocket;
            webSocket = null;
            currentStatus = DISCONNECTED;
        }
        if (socket != null) {
            // close returns false when the socket is already closing or failed. cancel then drops
            // it at once.
            if (!socket.close(code, reason)) {
                socket.cancel();
            }
        }
    }

    /**
     * Unlike the socket events, startConnect and the URL-failure onFailure reach the listener on
     * the calling thread, not through mainHandler.
     */
    private void buildConnect() {
        if (statusListener != null) {
            statusListener.startConnect();
        }
        setStatus(CONNECTING);
        Request request;
        try {
            // The address comes from EnvironmentServer.toServer(wsUrl). An address OkHttp cannot
            // parse fails here with code 0 and opens no socket.
            request = new Request.Builder().url(EnvironmentServer.toServer(wsUrl)).build();
        } catch (IllegalArgumentException e) {
            setStatus(DISCONNECTED);
            if (statusListener != null) {
                statusListener.onFailure(0, e.getMessage());
            }
            return;
        }
        // Held while the socket is made, so its first events wait until it is the current one.
        synchronized (this) {
            webSocket = client.newWebSocket(request, new SocketListener());
        }
    }

    /**
     * Without a context or a connectivity service, the network is assumed to be up, so retries go
     * ahead.
     */
    private boolean isNetworkConnected() {
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Passes the socket's events to the main thread, for the socket that is current only. */
    private class SocketListener extends WebSocketListener {

        private boolean isCurrent(WebSocket socket) {
            synchronized (JkWsManagerImpl.this) {
                return socket == webSocket;
            }
        }

        @Override
        public void onOpen(final WebSocket socket, final Response response) {
            if (!isCurrent(socket)) {
                return;
            }
            setStatus(CONNECTED);
            // A successful open resets the count, so the next failure starts again from the 2 s
            // delay.
            reconnectCount = 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final String text) {
            if (!isCurrent(socket)) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final ByteString bytes) {
            if (!isCurrent(socket)) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onMessage(bytes);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket socket, final int code, final String reason) {
            // Answers the peer's close frame before the currency check, so even stale sockets
            // finish their close handshake.
            socket.close(CLOSE_NORMAL, null);
            if (!isCurrent(socket)) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onClosing(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket socket, final int code, final String reason) {
            if (!isCurrent(socket)) {
                return;
            }
            // Only the current socket's close marks the manager disconnected.
            setStatus(DISCONNECTED);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onClosed(code, reason);
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket socket, final Throwable t, final Response response) {
            if (!isCurrent(socket)) {
                return;
            }
            setStatus(DISCONNECTED);
            // Code 0 means no HTTP reply was received, the same value buildConnect reports for a
            // bad URL.
            final int code = response != null ? response.code() : 0;
            final String reason = t != null ? String.valueOf(t.getMessage()) : "";
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onFailure(code, reason);
                    }
                }
            });
        }
    }

    /**
     * setWsUrl must be called before build. The client is optional and defaults to the pinging
     * client.
     */
    public static final class Builder {
        private final Context context;
        private String wsUrl;
        private OkHttpClient client;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public JkWsManagerImpl build() {
            return new JkWsManagerImpl(this);
        }
    }
}
