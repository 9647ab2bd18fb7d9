// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls; no server is reached.
package org.matrix.androidsdk.data.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.RoomAccountData;
import org.matrix.androidsdk.data.RoomSummary;
import org.matrix.androidsdk.data.metrics.MetricsListener;
import org.matrix.androidsdk.data.timeline.EventTimeline;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.ReceiptData;
import org.matrix.androidsdk.rest.model.RoomMember;
import org.matrix.androidsdk.rest.model.TokensChunkEvents;
import org.matrix.androidsdk.rest.model.User;
import org.matrix.androidsdk.rest.model.group.Group;
import org.matrix.androidsdk.rest.model.pid.ThirdPartyIdentifier;
import org.matrix.androidsdk.rest.model.sync.AccountData;
import org.matrix.androidsdk.rest.model.sync.AccountDataElement;

import org.matrix.androidsdk.rest.model.login.Credentials;

/** A store that keeps nothing: reads answer empty, writes are dropped. */
public class MXMemoryStore implements IMXStore {
    private final Credentials credentials;
    private final Context context;

    public MXMemoryStore(Credentials credentials, Context context) {
        this.credentials = credentials;
        this.context = context;
    }

    @Override
    public void close() {
    }

    @Override
    public void open() {
    }

    @Override
    public void clear() {
    }

    @Override
    public long diskUsage() {
        return 0;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setEventStreamToken(String token) {
    }

    @Override
    public String getEventStreamToken() {
        return null;
    }

    @Override
    public boolean isCorrupted() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isPermanent() {
        return false;
    }

    @Override
    public void setCorrupted(String message) {
    }

    @Override
    public void post(Runnable task) {
    }

    @Override
    public void storeRoomEvents(String roomId, TokensChunkEvents tokensChunkEvents, EventTimeline.Direction direction) {
    }

    @Override
    public List<Event> getLatestUnsentEvents(String roomId) {
        return new ArrayList<>();
    }

    @Override
    public void storeBackToken(String roomId, String token) {
    }

    @Override
    public void deleteRoomData(String roomId) {
    }

    @Override
    public void deleteGroup(String groupId) {
    }

    @Override
    public void deleteRoom(String roomId) {
    }

    @Override
    public void deleteAllRoomMessages(String roomId, boolean keepUnsentMessages) {
    }

    @Override
    public void flushRoomEvents(String roomId) {
    }

    @Override
    public Room getRoom(String roomId) {
        return null;
    }

    @Override
    public void storeRoom(Room room) {
    }

    @Override
    public void flushGroup(Group group) {
    }

    @Override
    public void flushSummary(RoomSummary summary) {
    }

    @Override
    public void flushSummaries() {
    }

    @Override
    public void deleteEvent(Event event) {
    }

    @Override
    public void storeLiveRoomEvent(Event event) {
    }

    @Override
    public void storeRoomStateEvent(String roomId, Event event) {
    }

    @Override
    public Event getEvent(String eventId, String roomId) {
        return null;
    }

    @Override
    public TokensChunkEvents getEarlierMessages(String roomId, String fromToken, int limit) {
        return null;
    }

    @Override
    public Event getOldestEvent(String roomId) {
        return null;
    }

    @Override
    public Event getLatestEvent(String roomId) {
        return null;
    }

    @Override
    public boolean doesEventExist(String eventId, String roomId) {
        return false;
    }

    @Override
    public void storeLiveStateForRoom(String roomId) {
    }

    @Override
    public void getRoomStateEvents(String roomId, ApiCallback<List<Event>> callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<Event>());
        }
    }

    @Override
    public Collection<Event> getRoomMessages(String roomId) {
        return new ArrayList<>();
    }

    @Override
    public Collection<Room> getRooms() {
        return new ArrayList<>();
    }

    @Override
    public Collection<Group> getGroups() {
        return new ArrayList<>();
    }

    @Override
    public Group getGroup(String groupId) {
        return null;
    }

    @Override
    public void storeGroup(Group group) {
    }

    @Override
    public Collection<RoomSummary> getSummaries() {
        return new ArrayList<>();
    }

    @Override
    public RoomSummary getSummary(String roomId) {
        return null;
    }

    @Override
    public void storeSummary(RoomSummary summary) {
    }

    @Override
    public List<ReceiptData> getEventReceipts(String roomId, String eventId, boolean excludeSelf, boolean sort) {
        return new ArrayList<>();
    }

    @Override
    public ReceiptData getReceipt(String roomId, String userId) {
        return null;
    }

    @Override
    public boolean storeReceipt(ReceiptData receipt, String roomId) {
        return false;
    }

    @Override
    public boolean areReceiptsReady() {
        return false;
    }

    @Override
    public Collection<User> getUsers() {
        return new ArrayList<>();
    }

    @Override
    public User getUser(String userId) {
        return null;
    }

    @Override
    public void storeUser(User user) {
    }

    @Override
    public void updateUserWithRoomMemberEvent(RoomMember roomMember) {
    }

    @Override
    public List<String> getIgnoredUserIdsList() {
        return new ArrayList<>();
    }

    @Override
    public void setIgnoredUserIdsList(List<String> ignoredUserIdsList) {
    }

    @Override
    public String displayName() {
        return null;
    }

    @Override
    public void setThirdPartyIdentifiers(List<ThirdPartyIdentifier> thirdPartyIdentifiers) {
    }

    @Override
    public boolean setDisplayName(String displayName, long ts) {
        return false;
    }

    @Override
    public String avatarURL() {
        return null;
    }

    @Override
    public boolean setAvatarURL(String avatarURL, long ts) {
        return false;
    }

    @Override
    public List<ThirdPartyIdentifier> thirdPartyIdentifiers() {
        return new ArrayList<>();
    }

    @Override
    public boolean isURLPreviewEnabled() {
        return false;
    }

    @Override
    public void setURLPreviewEnabled(boolean isEnabled) {
    }

    @Override
    public Set<String> getRoomsWithoutURLPreviews() {
        return new HashSet<>();
    }

    @Override
    public void setRoomsWithoutURLPreview(Set<String> roomIds) {
    }

    @Override
    public String getAntivirusServerPublicKey() {
        return null;
    }

    @Override
    public void setAntivirusServerPublicKey(String antivirusServerPublicKey) {
    }

    @Override
    public Map<String, Object> getUserWidgets() {
        return new HashMap<>();
    }

    @Override
    public void setUserWidgets(Map<String, Object> userWidgets) {
    }

    @Override
    public Map<String, List<String>> getDirectChatRoomsDict() {
        return new HashMap<>();
    }

    @Override
    public void setDirectChatRoomsDict(Map<String, List<String>> directChatRooms) {
    }

    @Override
    public void storeRoomAccountData(String roomId, RoomAccountData accountData) {
    }

    @Override
    public void storeAccountData(AccountData accountData) {
    }

    @Override
    public AccountDataElement getAccountDataElement(String accountDataType) {
        return null;
    }

    @Override
    public void addFilter(String filterJSONString, String filterId) {
    }

    @Override
    public Map<String, String> getFilters() {
        return new HashMap<>();
    }

    @Override
    public void addMXStoreListener(IMXStoreListener listener) {
    }

    @Override
    public void removeMXStoreListener(IMXStoreListener listener) {
    }

    @Override
    public void commit() {
    }

    @Override
    public Map<String, Long> getStats() {
        return new HashMap<>();
    }

    @Override
    public void setMetricsListener(MetricsListener metricsListener) {
    }

    @Override
    public boolean isEventRead(String roomId, String userId, String eventId) {
        return false;
    }

    @Override
    public List<Event> unreadEvents(String roomId, List<String> excludedTypes) {
        return new ArrayList<>();
    }

    @Override
    public long getPreloadTime() {
        return 0;
    }

    @Override
    public int eventsCountAfter(String roomId, String eventId) {
        return 0;
    }

    @Override
    public List<Event> getUndeliveredEvents(String roomId) {
        return new ArrayList<>();
    }

    @Override
    public List<Event> getUnknownDeviceEvents(String roomId) {
        return new ArrayList<>();
    }
}
