package com.garrevik.jiankemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrevik.jiankemall.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The rules the group-buying jobs rest on, asked of the back-end stand-in the way the app asks
 * (paths, bearer tokens, JSON bodies): opening a group makes a group with the user as leader and
 * an order waiting for payment; another user joins and the group is formed with both members; a
 * full group and an expired group can't be joined; a second order while one waits for payment is
 * refused with the code the app reads; a cancelled order leaves the group; the order list filters
 * by state.
 */
public class GroupRulesTest {

    private static String base;

    @BeforeClass
    public static void startServer() {
        base = StubServer.start();
    }

    private static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        JsonObject obj() {
            return body.getAsJsonObject();
        }
    }

    private static Answer call(String method, String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "bearer " + token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(buf);
            in.close();
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        return new Answer(status, text.isEmpty() ? null : JsonParser.parseString(text));
    }

    private static String order(String productCode, int amount, String groupUuid) {
        JsonObject o = new JsonObject();
        o.addProperty("originType", 43);
        o.addProperty("amount", amount);
        o.addProperty("productCode", productCode);
        o.addProperty("orderGroupUuid", groupUuid);
        o.addProperty("deliveryAddressId", "1");
        return o.toString();
    }

    @Test
    public void homeListsSubfieldsAndTheirGroupProducts() throws IOException {
        JsonArray subfields = call("GET", "/v1/group-buying/subfields", null, null).body.getAsJsonArray();
        assertTrue(subfields.size() > 0);
        int first = subfields.get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject page = call("GET", "/v1/group-buying/activities/products?subfieldId=" + first + "&page=1&size=10&topId=100006",
                null, null).obj();
        JsonArray content = page.getAsJsonArray("content");
        assertTrue(content.size() > 0);
        assertEquals("100006", content.get(0).getAsJsonObject().get("productCode").getAsString());
        assertEquals(1, page.get("page").getAsInt());
    }

    @Test
    public void openJoinAndFullGroup() throws IOException {
        // 1001 opens a group of 100010 (three members): leader, order waiting for payment.
        Answer opened = call("POST", "/v1/group-buying/orders", "token-1001", order("100010", 1, ""));
        assertEquals(200, opened.status);
        String uuid = opened.obj().get("orderGroupUuid").getAsString();
        String orderCode = opened.obj().get("orderCode").getAsString();
        assertEquals(0, opened.obj().get("status").getAsInt());
        assertEquals(0, opened.obj().get("currentUserIndex").getAsInt());
        JsonObject group = call("GET", "/v1/group-buying/order-groups/" + uuid, "token-1001", null).obj();
        assertEquals(1, group.get("status").getAsInt());
        assertEquals(1, group.get("memberCount").getAsInt());
        assertTrue(group.get("isParticipant").getAsBoolean());
        assertTrue(group.get("remainTime").getAsLong() > 0);

        // The product's detail offers 1002 that group to join, not to 1001 who is in it.
        JsonArray offered = call("GET", "/v1/group-buying/activities/products/100010", "token-1002", null)
                .obj().getAsJsonArray("orderGroups");
        boolean found = false;
        for (JsonElement e : offered) {
            found |= uuid.equals(e.getAsJsonObject().get("orderGroupUuid").getAsString());
        }
        assertTrue(found);

        // A second order of 1001 while the first waits for payment is refused with the app's code.
        Answer again = call("POST", "/v1/group-buying/orders", "token-1001", order("100003", 1, ""));
        assertEquals(400, again.status);
        assertEquals("GROUP0010008", again.obj().get("code").getAsString());

        // Cancelling leaves the group; the group is then empty and fails.
        Answer cancelled = call("POST", "/v1/group-buying/orders/" + orderCode + "/cancel", "token-1001", "{}");
        assertEquals(4, cancelled.obj().get("status").getAsInt());
        assertEquals(3, call("GET", "/v1/group-buying/order-groups/" + uuid, "token-1001", null).obj().get("status").getAsInt());
    }

    @Test
    public void anotherUsersGroupIsJoinedAndFormed() throws IOException {
        // 1002's seeded group of 100003 needs two; 1001 joins it.
        Answer joined = call("POST", "/v1/group-buying/orders", "token-1001", order("100003", 1, "G900001"));
        assertEquals(200, joined.status);
        assertEquals(1, joined.obj().get("currentUserIndex").getAsInt());
        JsonObject group = call("GET", "/v1/group-buying/order-groups/G900001", "token-1001", null).obj();
        assertEquals(2, group.get("status").getAsInt());
        JsonArray members = group.getAsJsonArray("orderGroupUsers");
        assertEquals(2, members.size());
        assertEquals("老康", members.get(0).getAsJsonObject().get("accountName").getAsString());
        assertEquals("小健", members.get(1).getAsJsonObject().get("accountName").getAsString());
        // The leader's paid order is formed now.
        JsonObject leaderOrder = call("GET", "/v1/group-buying/orders/GO900001", "token-1002", null).obj();
        assertEquals(2, leaderOrder.get("status").getAsInt());
        call("POST", "/v1/group-buying/orders/" + joined.obj().get("orderCode").getAsString() + "/cancel", "token-1001", "{}");
    }

    @Test
    public void fullAndExpiredGroupsCantBeJoined() throws IOException {
        Answer full = call("POST", "/v1/group-buying/orders", "token-1001", order("100006", 1, "G900002"));
        assertEquals(400, full.status);
        assertEquals("GROUP_FULL", full.obj().get("code").getAsString());
        Answer expired = call("POST", "/v1/group-buying/orders", "token-1001", order("100009", 1, "G900003"));
        assertEquals(400, expired.status);
        assertEquals("GROUP_EXPIRED", expired.obj().get("code").getAsString());
        // The expired group's paid order was refunded.
        JsonObject refunded = call("GET", "/v1/group-buying/orders/GO900003", "token-1002", null).obj();
        assertEquals(5, refunded.get("status").getAsInt());
        assertEquals(2, refunded.get("refundStatus").getAsInt());
    }

    @Test
    public void orderListFiltersByState() throws IOException {
        JsonObject all = call("GET", "/v1/group-buying/orders?page=1&size=10&orderStatus=all", "token-1002", null).obj();
        assertTrue(all.get("total").getAsInt() >= 3);
        for (JsonElement e : call("GET", "/v1/group-buying/orders?page=1&size=10&orderStatus=groupFail", "token-1002", null)
                .obj().getAsJsonArray("content")) {
            int status = e.getAsJsonObject().get("status").getAsInt();
            assertTrue(status == 3 || status == 5);
        }
        assertEquals(401, call("GET", "/v1/group-buying/orders?page=1&size=10&orderStatus=all", null, null).status);
        assertFalse(call("GET", "/v1/group-buying/orders/GO900001", "token-1001", null).status == 200);
    }
}
