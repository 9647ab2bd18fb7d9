// Local stand-in for the app's back-end: live list, live rooms, replays and videos.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Live list, live rooms, replays and video play information. The state's "lives" holds the rooms
 * (liveStatus 0 not started, 1 living, 2 ended, 3 replay), "liveUsers" the viewers registered with
 * the live service, "followedDoctors" the doctors each patient follows, "videos" the short videos,
 * "liveConfig" the live module's remote settings (its share link).
 * The live module's replies are {"code": 0 on success, "msg", "data"}.
 */
public class LiveHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.get("/live/webinar/detail", this::webinarDetail);
        router.post("/live/webinar/list", this::webinarList);
        router.post("/live/user/register", this::registerUser);
        router.post("/im/api/myDoctor/saveDoctor", this::saveDoctor);
        router.any("/aliyun/video/auth", this::videoAuth);
        router.get("/config/tips/app", this::remoteConfig);
    }

    private static Reply ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "success");
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return Reply.json(out);
    }

    private static Reply fail(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", JsonNull.INSTANCE);
        return Reply.json(out);
    }

    /** One room by its id (query webinarId). */
    private Reply webinarDetail(StubRequest r) {
        String id = r.param("webinarId");
        synchronized (store) {
            JsonObject live = StubStore.find(store.array("lives"), "liveId", id == null ? "" : id);
            if (live == null) {
                return fail(404, "直播不存在");
            }
            return ok(live.deepCopy());
        }
    }

    /**
     * A page of rooms. JSON body: page (1-based), pageSize, status (array of liveStatus values;
     * missing or empty for all).
     */
    private Reply webinarList(StubRequest r) {
        JsonObject body = r.jsonObject();
        int page = Math.max(1, StubStore.num(body, "page", 1));
        int pageSize = Math.max(1, StubStore.num(body, "pageSize", 10));
        Set<Integer> statuses = new HashSet<>();
        JsonElement status = body.get("status");
        if (status != null && status.isJsonArray()) {
            for (JsonElement s : status.getAsJsonArray()) {
                statuses.add(s.getAsInt());
            }
        } else if (status != null && status.isJsonPrimitive()) {
            statuses.add(status.getAsInt());
        }
        JsonArray matching = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("lives")) {
                JsonObject live = e.getAsJsonObject();
                if (statuses.isEmpty() || statuses.contains(StubStore.num(live, "liveStatus", -1))) {
                    matching.add(live.deepCopy());
                }
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < matching.size() && i < page * pageSize; i++) {
            data.add(matching.get(i));
        }
        return ok(data);
    }

    /** Registers a viewer with the live service (body thirdUserId, name); data: the viewer id. */
    private Reply registerUser(StubRequest r) {
        JsonObject body = r.jsonObject();
        String userId = StubStore.str(body, "thirdUserId");
        if (userId == null || userId.isEmpty()) {
            return fail(400, "缺少用户");
        }
        synchronized (store) {
            JsonArray users = store.array("liveUsers");
            JsonObject user = StubStore.find(users, "thirdUserId", userId);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("thirdUserId", userId);
                users.add(user);
            }
            user.addProperty("name", StubStore.str(body, "name"));
        }
        return ok(new com.google.gson.JsonPrimitive(userId));
    }

    /** A patient follows a doctor (form doctorId, patientId, businessSource). */
    private Reply saveDoctor(StubRequest r) {
        String doctorId = r.param("doctorId");
        String patientId = r.param("patientId");
        if (doctorId == null || doctorId.isEmpty() || patientId == null || patientId.isEmpty()) {
            return fail(400, "参数错误");
        }
        synchronized (store) {
            JsonArray follows = store.array("followedDoctors");
            for (JsonElement e : follows) {
                JsonObject f = e.getAsJsonObject();
                if (doctorId.equals(StubStore.str(f, "doctorId")) && patientId.equals(StubStore.str(f, "patientId"))) {
                    return ok(null);
                }
            }
            JsonObject f = new JsonObject();
            f.addProperty("doctorId", doctorId);
            f.addProperty("patientId", patientId);
            f.addProperty("businessSource", r.param("businessSource"));
            follows.add(f);
        }
        return ok(null);
    }

    /** Play credentials of a short video (param vid): {playAuth, requestId, videoMeta}. */
    private Reply videoAuth(StubRequest r) {
        String vid = r.param("vid");
        JsonObject video;
        synchronized (store) {
            video = StubStore.find(store.array("videos"), "videoId", vid == null ? "" : vid);
            video = video == null ? null : video.deepCopy();
        }
        if (video == null) {
            return Reply.error(404, "404", "no video " + vid);
        }
        JsonObject out = new JsonObject();
        out.addProperty("playAuth", "auth-" + vid + "-" + store.newId());
        out.addProperty("requestId", store.newId());
        out.add("videoMeta", video);
        return Reply.json(out);
    }

    /** The live module's remote settings; data: them as a JSON text, as the module stores them. */
    private Reply remoteConfig(StubRequest r) {
        synchronized (store) {
            return ok(new com.google.gson.JsonPrimitive(StubStore.GSON.toJson(store.object("liveConfig"))));
        }
    }
}
