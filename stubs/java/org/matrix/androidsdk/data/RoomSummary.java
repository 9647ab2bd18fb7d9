// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.data;

public class RoomSummary {
}
