// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.module.room.callback;

import pelvador.com.vss.data.MessageData;

public interface IVssMessageLister {
    void onMessage(MessageData messageData);

    void onError(int errorCode, String msg);
}
