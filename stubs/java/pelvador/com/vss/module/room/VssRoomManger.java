// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.module.room;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.MessageData;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entering a room answers at once with a room info that carries the room id asked for; no message
 * channel is opened: a message reaches the room only when deliver hands it over, as the room's
 * channel would. What is sent is kept in sent (type, message), then fails (no server); starting fails.
 */
public class VssRoomManger {
    public static final List<String[]> sent = Collections.synchronizedList(new ArrayList<>());
    private static VssRoomManger instance;
    private IVssMessageLister messageLister;
    private IVssCallBackLister callBackLister;

    public static synchronized VssRoomManger getInstance() {
        if (instance == null) {
            instance = new VssRoomManger();
        }
        return instance;
    }

    public static synchronized void leaveRoom() {
        instance = null;
    }

    public void enterRoom(String vssToken, String roomId, CallBack callBack) {
        ResponseRoomInfo roomInfo = new ResponseRoomInfo();
        roomInfo.setRoom_id(roomId);
        if (callBack != null) {
            callBack.onSuccess(roomInfo);
        }
    }

    public void setVssMessageLister(IVssMessageLister lister, String type) {
        messageLister = lister;
    }

    public void setVssCallBackLister(IVssCallBackLister lister) {
        callBackLister = lister;
    }

    /** Hands a message to the room's listener, as the SDK does when one arrives on the room's channel. */
    public static void deliver(MessageData message) {
        IVssMessageLister lister = getInstance().messageLister;
        if (lister != null) {
            lister.onMessage(message);
        }
    }

    public void sendMsg(String msg, String type, CallBack callBack) {
        sent.add(new String[]{type, msg});
        if (callBack != null) {
            callBack.onError(-1, "live room server not available");
        }
    }

    public void roomStartLive(CallBack<String> callBack) {
        if (callBack != null) {
            callBack.onError(-1, "live room server not available");
        }
    }

    public void roomEndLive(CallBack<String> callBack) {
        if (callBack != null) {
            callBack.onError(-1, "live room server not available");
        }
    }
}
