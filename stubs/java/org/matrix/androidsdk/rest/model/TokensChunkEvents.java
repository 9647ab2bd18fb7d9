// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.rest.model;

import java.util.ArrayList;
import java.util.List;

public class TokensChunkEvents {
    public List<Event> chunk = new ArrayList<>();
}
