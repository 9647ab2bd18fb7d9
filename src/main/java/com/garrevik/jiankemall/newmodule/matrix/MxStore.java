/*
 * Implements the Matrix SDK's IMXStore contract without holding any data: every method that
 * returns something yields null, false or 0, and every void method returns without acting on its
 * arguments. The class has no field, so nothing written through one call can be read back by
 * another, and the order of calls makes no difference. A session handed this store therefore sees
 * it as never ready, never permanent and not corrupted. It also sees no rooms, events, users,
 * receipts, groups or account data, whatever was stored before.
 */
package com.garrevik.jiankemall.newmodule.matrix;

import android.content.Context;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.RoomAccountData;
import org.matrix.androidsdk.data.RoomSummary;
import org.matrix.androidsdk.data.metrics.MetricsListener;
import org.matrix.androidsdk.data.store.IMXStore;
import org.matrix.androidsdk.data.store.IMXStoreListener;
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
 * Declared without a constructor or fields, so all instances behave the same and carry no
 * per-session state.
 */
public class MxStore implements IMXStore {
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
        // Always reports zero bytes, because nothing is written to disk or memory.
        return 0;
    }

    @Override
    public Context getContext() {
        // No Context is kept, so callers get null and must not dereference it.
        return null;
    }

    @Override
    public void setEventStreamToken(String token) {

    }

    @Override
    public String getEventStreamToken() {
        // Returns null even right after setEventStreamToken, because the token passed there is
        // dropped.
        return null;
    }

    @Override
    public boolean isCorrupted() {
        // Stays false even after setCorrupted, which discards its message.
        return false;
    }

    @Override
    public boolean isReady() {
        // Reports not ready on every call, and nothing in this class changes that answer.
        return false;
    }

    @Override
    public boolean isPermanent() {
        return false;
    }

    @Override
    public void setCorrupted(String message) {

    }

    /**
     * The task passed to post is never run, on this thread or any other, so work queued through it
     * has no effect.
     */
    @Override
    public void post(Runnable task) {

    }

    @Override
    public void storeRoomEvents(String roomId, TokensChunkEvents tokensChunkEvents, EventTimeline.Direction direction) {

    }

    @Override
    public List<Event> getLatestUnsentEvents(String roomId) {
        // Returns null, not an empty list, so a caller that iterates without a null check throws
        // NullPointerException; the same holds for every list, collection, set and map getter
        // here.
        return null;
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
        // Yields null for any room id, including one just passed to storeRoom.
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
        // Answers false for any id pair, so no event is ever treated as already stored.
        return false;
    }

    @Override
    public void storeLiveStateForRoom(String roomId) {

    }

    /**
     * The callback gets neither a success call nor an error call, so a caller that waits on it
     * waits indefinitely.
     */
    @Override
    public void getRoomStateEvents(String roomId, ApiCallback<List<Event>> callback) {

    }

    @Override
    public Collection<Event> getRoomMessages(String roomId) {
        return null;
    }

    @Override
    public Collection<Room> getRooms() {
        // Callers see no rooms at all, and the result is null rather than an empty collection.
        return null;
    }

    @Override
    public Collection<Group> getGroups() {
        return null;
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
        return null;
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
        return null;
    }

    @Override
    public ReceiptData getReceipt(String roomId, String userId) {
        return null;
    }

    @Override
    public boolean storeReceipt(ReceiptData receipt, String roomId) {
        // Returns false for every receipt and does not keep it, so getReceipt and getEventReceipts
        // still return null afterwards.
        return false;
    }

    @Override
    public boolean areReceiptsReady() {
        return false;
    }

    @Override
    public Collection<User> getUsers() {
        return null;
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
        return null;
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
        // The name and timestamp are dropped and false is returned, so displayName keeps returning
        // null.
        return false;
    }

    @Override
    public String avatarURL() {
        return null;
    }

    @Override
    public boolean setAvatarURL(String avatarURL, long ts) {
        // Like setDisplayName, this ignores both arguments and returns false, and avatarURL stays
        // null.
        return false;
    }

    @Override
    public List<ThirdPartyIdentifier> thirdPartyIdentifiers() {
        return null;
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
        return null;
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
        return null;
    }

    @Override
    public void setUserWidgets(Map<String, Object> userWidgets) {

    }

    @Override
    public Map<String, List<String>> getDirectChatRoomsDict() {
        return null;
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
        return null;
    }

    /**
     * Listeners are not recorded, so no IMXStoreListener added here is ever called back, and
     * removeMXStoreListener has nothing to remove.
     */
    @Override
    public void addMXStoreListener(IMXStoreListener listener) {

    }

    @Override
    public void removeMXStoreListener(IMXStoreListener listener) {

    }

    /**
     * Nothing is ever pending, so commit has nothing to write.
     */
    @Override
    public void commit() {

    }

    @Override
    public Map<String, Long> getStats() {
        return null;
    }

    @Override
    public void setMetricsListener(MetricsListener metricsListener) {

    }

    @Override
    public boolean isEventRead(String roomId, String userId, String eventId) {
        // Reports any event as not read by any user, because no receipts exist to compare against.
        return false;
    }

    @Override
    public List<Event> unreadEvents(String roomId, List<String> excludedTypes) {
        return null;
    }

    @Override
    public long getPreloadTime() {
        // Preload time is reported as zero because no loading ever happens.
        return 0;
    }

    @Override
    public int eventsCountAfter(String roomId, String eventId) {
        // Gives zero for any room and event id.
        return 0;
    }

    @Override
    public List<Event> getUndeliveredEvents(String roomId) {
        return null;
    }

    @Override
    public List<Event> getUnknownDeviceEvents(String roomId) {
        return null;
    }
}
