// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.rest.model;

public class RoomMember {
    public static final String MEMBERSHIP_JOIN = "join";

    public String displayname;
    public String avatarUrl;
    public String membership;
    public boolean isStaff;

    public boolean isJoin() {
        return MEMBERSHIP_JOIN.equals(membership);
    }
}
