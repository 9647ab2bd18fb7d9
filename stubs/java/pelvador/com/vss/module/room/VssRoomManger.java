// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.module.room;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;

/**
 * Entering a room answers at once with a room info that carries the room id asked for; no message
 * channel is opened, so no messages arrive, and what is sent or started fails (no server).
 */
public class VssRoomManger {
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

    public void sendMsg(String msg, String type, CallBack callBack) {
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
