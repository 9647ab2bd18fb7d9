// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served here): only the members this app calls.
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

/**
 * The store a session keeps its rooms, events, users and account data in. Here each method answers
 * as a store that keeps nothing (reads empty, writes dropped), as MXMemoryStore does.
 */
public interface IMXStore {
    /**
     * Every method has a default body in this stub, where the SDK's IMXStore leaves each one for
     * the implementing store to provide.
     */
    default void close() {}
    default void open() {}
    default void clear() {}
    default long diskUsage() { return 0; }
    default Context getContext() { return null; }
    default void setEventStreamToken(String token) {}
    default String getEventStreamToken() { return null; }
    default boolean isCorrupted() { return false; }
    default boolean isReady() { return false; }
    default boolean isPermanent() { return false; }
    default void setCorrupted(String message) {}
    default void post(Runnable task) {}
    default void storeRoomEvents(String roomId, TokensChunkEvents tokensChunkEvents, EventTimeline.Direction direction) {}
    default List<Event> getLatestUnsentEvents(String roomId) { return new ArrayList<>(); }
    default void storeBackToken(String roomId, String token) {}
    default void deleteRoomData(String roomId) {}
    default void deleteGroup(String groupId) {}
    default void deleteRoom(String roomId) {}
    default void deleteAllRoomMessages(String roomId, boolean keepUnsentMessages) {}
    default void flushRoomEvents(String roomId) {}
    default Room getRoom(String roomId) { return null; }
    default void storeRoom(Room room) {}
    default void flushGroup(Group group) {}
    default void flushSummary(RoomSummary summary) {}
    default void flushSummaries() {}
    default void deleteEvent(Event event) {}
    default void storeLiveRoomEvent(Event event) {}
    default void storeRoomStateEvent(String roomId, Event event) {}
    default Event getEvent(String eventId, String roomId) { return null; }
    default TokensChunkEvents getEarlierMessages(String roomId, String fromToken, int limit) { return null; }
    default Event getOldestEvent(String roomId) { return null; }
    default Event getLatestEvent(String roomId) { return null; }
    default boolean doesEventExist(String eventId, String roomId) { return false; }
    default void storeLiveStateForRoom(String roomId) {}
    default void getRoomStateEvents(String roomId, ApiCallback<List<Event>> callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<Event>());
        }
    }
    default Collection<Event> getRoomMessages(String roomId) { return new ArrayList<>(); }
    default Collection<Room> getRooms() { return new ArrayList<>(); }
    default Collection<Group> getGroups() { return new ArrayList<>(); }
    default Group getGroup(String groupId) { return null; }
    default void storeGroup(Group group) {}
    default Collection<RoomSummary> getSummaries() { return new ArrayList<>(); }
    default RoomSummary getSummary(String roomId) { return null; }
    default void storeSummary(RoomSummary summary) {}
    default List<ReceiptData> getEventReceipts(String roomId, String eventId, boolean excludeSelf, boolean sort) { return new ArrayList<>(); }
    default ReceiptData getReceipt(String roomId, String userId) { return null; }
    default boolean storeReceipt(ReceiptData receipt, String roomId) { return false; }
    default boolean areReceiptsReady() { return false; }
    default Collection<User> getUsers() { return new ArrayList<>(); }
    default User getUser(String userId) { return null; }
    default void storeUser(User user) {}
    default void updateUserWithRoomMemberEvent(RoomMember roomMember) {}
    default List<String> getIgnoredUserIdsList() { return new ArrayList<>(); }
    default void setIgnoredUserIdsList(List<String> ignoredUserIdsList) {}
    default String displayName() { return null; }
    default void setThirdPartyIdentifiers(List<ThirdPartyIdentifier> thirdPartyIdentifiers) {}
    default boolean setDisplayName(String displayName, long ts) { return false; }
    default String avatarURL() { return null; }
    default boolean setAvatarURL(String avatarURL, long ts) { return false; }
    default List<ThirdPartyIdentifier> thirdPartyIdentifiers() { return new ArrayList<>(); }
    default boolean isURLPreviewEnabled() { return false; }
    default void setURLPreviewEnabled(boolean isEnabled) {}
    default Set<String> getRoomsWithoutURLPreviews() { return new HashSet<>(); }
    default void setRoomsWithoutURLPreview(Set<String> roomIds) {}
    default String getAntivirusServerPublicKey() { return null; }
    default void setAntivirusServerPublicKey(String antivirusServerPublicKey) {}
    default Map<String, Object> getUserWidgets() { return new HashMap<>(); }
    default void setUserWidgets(Map<String, Object> userWidgets) {}
    default Map<String, List<String>> getDirectChatRoomsDict() { return new HashMap<>(); }
    default void setDirectChatRoomsDict(Map<String, List<String>> directChatRooms) {}
    default void storeRoomAccountData(String roomId, RoomAccountData accountData) {}
    default void storeAccountData(AccountData accountData) {}
    default AccountDataElement getAccountDataElement(String accountDataType) { return null; }
    default void addFilter(String filterJSONString, String filterId) {}
    default Map<String, String> getFilters() { return new HashMap<>(); }
    default void addMXStoreListener(IMXStoreListener listener) {}
    default void removeMXStoreListener(IMXStoreListener listener) {}
    default void commit() {}
    default Map<String, Long> getStats() { return new HashMap<>(); }
    default void setMetricsListener(MetricsListener metricsListener) {}
    default boolean isEventRead(String roomId, String userId, String eventId) { return false; }
    default List<Event> unreadEvents(String roomId, List<String> excludedTypes) { return new ArrayList<>(); }
    default long getPreloadTime() { return 0; }
    default int eventsCountAfter(String roomId, String eventId) { return 0; }
    default List<Event> getUndeliveredEvents(String roomId) { return new ArrayList<>(); }
    default List<Event> getUnknownDeviceEvents(String roomId) { return new ArrayList<>(); }
}
