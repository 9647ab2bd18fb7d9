// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.message;

public class ConnectServer {
    public enum State {
        STATE_CONNECTIONG, STATE_CONNECTED, STATE_DISCONNECT
    }
}
