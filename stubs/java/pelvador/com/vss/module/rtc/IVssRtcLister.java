// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.module.rtc;

import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;

public interface IVssRtcLister {
    void onRefreshMemberState();

    void onRefreshMembers(JSONObject members);

    void addStream(Stream stream);

    void removeStream(Stream stream);

    void updateStream(Stream stream);

    void roomStatusMessageChange(Room room, int code);

    void onReconnect(int i, int i1);

    void onStreamMixed(JSONObject jsonObject);
}
