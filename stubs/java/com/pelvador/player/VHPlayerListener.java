// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.player;

public interface VHPlayerListener {
    void onStateChanged(Constants.State state);

    void onEvent(int event, String msg);

    void onError(int errorType, int errorCode, String msg);
}
