// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.player;

public class Constants {
    public enum State {
        IDLE, START, BUFFER, STOP
    }
}
