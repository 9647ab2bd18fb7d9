// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.data;

import java.util.ArrayList;
import java.util.List;

import org.matrix.androidsdk.rest.model.RoomMember;

public class RoomState {
    private final List<RoomMember> members = new ArrayList<>();

    /**
     * Always empty here; nothing adds a member.
     */
    public List<RoomMember> getDisplayableLoadedMembers() {
        return members;
    }
}
