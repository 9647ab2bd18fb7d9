// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.rest.model;

import org.matrix.androidsdk.rest.model.message.Message;

public class Event {
    public String type;
    public String eventId;
    public String sender;
    public String redacts;
    public String contentString;
    public Message message;

    public String getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public String getContentString() {
        return contentString;
    }

    public Message getMessage() {
        return message;
    }

    public String getRedactedEventId() {
        return redacts;
    }

    @Override
    public String toString() {
        return "Event{type=" + type + ", eventId=" + eventId + ", sender=" + sender + "}";
    }
}
