// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.module.room.callback;

import com.pelvador.message.ConnectServer;

public interface IVssCallBackLister {
    void onStateChanged(ConnectServer.State state, int code);

    void onError(int errorCode, String msg);
}
