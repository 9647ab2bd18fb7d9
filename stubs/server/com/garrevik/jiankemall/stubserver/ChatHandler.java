// Local stand-in for the app's back-end: pharmacist chat (websocket and its HTTP calls) and H5 pages.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pharmacist chat, H5 pages, doctor and hospital pages.
 *
 * <p>The chat speaks JSON frames over a websocket: the app opens {@code ws://server/area=...&user=TOKEN...}
 * (a single path segment starting with "area="). The HTTP server can't upgrade a connection, so
 * that request is redirected (307) to a small websocket listener of this class on another loopback
 * port. On open the listener sends a "会话ID" frame naming the pharmacist on duty; each "正常消息"
 * frame of the user is stored in the user's history, acknowledged with "发送回执" (same MId), and
 * answered by the pharmacist with a reply built from the question (a product link names the
 * product from the catalogue, an order card the order, a picture is acknowledged); the heartbeat
 * "用户在线响应" is answered in kind; "客户离开" records whether the app is in the foreground.
 * {@link #deliver} (or POST /chat/pharmacist/say?msg=...) sends a pharmacist message to every open
 * chat.
 *
 * <p>HTTP on the chat host: /XYAjax/InfoHandler.ashx (type=hotquestion, similar, history),
 * /XYAjax/MsgChange.ashx (Type=UploadFile, type=Praise, ChatAppraise, LeaveMsg, saveuser).
 * H5: /h5/{page}.html, pages whose buttons call the app's "jkandroid" bridge.
 */
public class ChatHandler extends Area {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static ServerSocket socketServer;
    private static final List<Session> SESSIONS = new CopyOnWriteArrayList<>();
    static StubStore chatStore;

    @Override
    protected void routes(Router router) {
        chatStore = store;
        router.get("/{chat}/**", this::upgrade);
        router.post("/chat/pharmacist/say", r -> {
            int sent = deliver(r.param("msg"));
            JsonObject o = new JsonObject();
            o.addProperty("delivered", sent);
            return Reply.json(o);
        });
        router.get("/XYAjax/InfoHandler.ashx", this::info);
        router.any("/XYAjax/MsgChange.ashx", this::msgChange);
        router.get("/upload/chat/{name}", this::uploaded);
        router.get("/h5/{page}", this::h5Page);
        router.get("/v1/doctor/advices", this::doctorAdvices);
        router.get("/v1/productInfo/{code}", this::productCard);
        router.post("/assist/foot_print/track/add", this::addTracks);
        router.get("/v1/simple/products", this::simpleProducts);
        router.get("/v1/history/products", this::boughtProducts);
        router.get("/v1/inquiry", this::inquiry);
        router.any("/v1/hospital/detail/{id}", this::hospitalDetail);
        router.any("/v1/hospital/doctorlist", this::hospitalDoctors);
        router.any("/v1/hospital/getCategroyDetail", this::hospitalCategory);
    }

    // ---- inquiry home ----------------------------------------------------------------------

    /**
     * GET /v1/inquiry: the inquiry page's floors: a title and one card floor per doctor of the
     * seed's "doctors", then the top-level "departments", each opening the doctor search in it.
     */
    private Reply inquiry(StubRequest r) {
        JsonArray floors = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("roomTitle", "推荐医生");
        floors.add(inquiryFloor("FloorTitle", title));
        JsonArray departments = new JsonArray();
        synchronized (chatStore) {
            for (JsonElement e : store.array("doctors")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject room = new JsonObject();
                room.addProperty("name", StubStore.str(d, "realName"));
                for (String f : new String[]{"doctorTitle", "hospitalName", "skill"}) {
                    room.addProperty(f, StubStore.str(d, f));
                }
                room.addProperty("action", "jkmall://doctorDetail?doctorId=" + StubStore.str(d, "id"));
                floors.add(inquiryFloor("DoctorInfo", room));
            }
            for (JsonElement e : store.array("departments")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject room = new JsonObject();
                room.addProperty("roomTitle", StubStore.str(d, "departmentName"));
                room.addProperty("action", "jkmall://doctorSearch?isShowResult=1&departmentId=" + StubStore.str(d, "departmentId"));
                departments.add(room);
            }
        }
        JsonObject floor = inquiryFloor("Departments", null);
        floor.add("rooms", departments);
        floors.add(floor);
        JsonObject out = new JsonObject();
        out.add("floors", floors);
        return Reply.json(out);
    }

    private static JsonObject inquiryFloor(String template, JsonObject room) {
        JsonObject floor = new JsonObject();
        floor.addProperty("floorTemplateName", template);
        JsonArray rooms = new JsonArray();
        if (room != null) {
            rooms.add(room);
        }
        floor.add("rooms", rooms);
        return floor;
    }

    // ---- hospital pages -------------------------------------------------------------------

    private JsonObject hospital(String id) {
        synchronized (chatStore) {
            JsonObject h = StubStore.find(StubStore.childArray(store.object("chat"), "hospitals"), "hospitalId", id);
            return h == null ? null : h.deepCopy();
        }
    }

    /** 医院首页: the hospital's base info, its departments, doctor types and categories (code and name). */
    private Reply hospitalDetail(StubRequest r) {
        JsonObject h = hospital(r.var("id"));
        if (h == null) {
            return Reply.notFound("no hospital " + r.var("id"));
        }
        JsonObject entity = new JsonObject();
        for (String f : new String[]{"hospitalId", "nameCn", "headPic", "address", "telNumber", "hospitalSummarize"}) {
            entity.add(f, h.get(f));
        }
        JsonObject baseInfo = new JsonObject();
        baseInfo.add("hospitalEntity", entity);
        baseInfo.add("hospitalExtEntity", entity);
        JsonArray departments = StubStore.childArray(h, "departments");
        for (JsonElement d : departments) {
            d.getAsJsonObject().add("hospitalId", h.get("hospitalId"));
        }
        JsonArray categories = new JsonArray();
        int rank = 0;
        for (JsonElement e : StubStore.childArray(h, "categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("categroyCode", c.get("categroyCode"));
            o.add("categroyName", c.get("categroyName"));
            o.addProperty("rank", ++rank);
            categories.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("baseInfo", baseInfo);
        o.add("department", departments);
        o.add("doctorType", StubStore.childArray(h, "doctorTypes"));
        o.add("categroy", categories);
        return Reply.json(o);
    }

    /** 医院医生列表: the doctors of the hospital's department, named with the hospital and department. */
    private Reply hospitalDoctors(StubRequest r) {
        JsonObject h = hospital(r.param("hospitalId"));
        JsonArray list = new JsonArray();
        if (h != null) {
            JsonObject dep = StubStore.find(StubStore.childArray(h, "departments"), "netDepartmentId", r.param("departmentId"));
            for (JsonElement e : StubStore.childArray(h, "doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (dep != null && StubStore.str(d, "departmentId").equals(StubStore.str(dep, "netDepartmentId"))) {
                    d.addProperty("departmentName", StubStore.str(dep, "netDepartmentName"));
                    d.addProperty("hospitalName", StubStore.str(h, "nameCn"));
                    d.addProperty("hospitalId", StubStore.num(h, "hospitalId", 0));
                    list.add(d);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.add("data", data);
        return Reply.json(o);
    }

    /** 医院分类详情: the name and HTML content of the category with the given code. */
    private Reply hospitalCategory(StubRequest r) {
        JsonObject found = null;
        synchronized (chatStore) {
            for (JsonElement e : StubStore.childArray(store.object("chat"), "hospitals")) {
                JsonObject c = StubStore.find(StubStore.childArray(e.getAsJsonObject(), "categories"), "categroyCode", r.param("categroyCode"));
                found = found != null ? found : c == null ? null : c.deepCopy();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", found == null ? "404" : "0");
        o.add("data", found);
        return Reply.json(o);
    }

    // ---- product cards -------------------------------------------------------------------

    /**
     * 聊天商品卡片: {"success": true, "data": {"product": {productCode, productName, packing (the
     * name after its first space), productImageUrl, price (fen, as text), manufacturer (the brand),
     * diseases (its keywords)}}}
     * for a catalogue product; {"success": false} for any other code.
     */
    private Reply productCard(StubRequest r) {
        JsonObject o = new JsonObject();
        synchronized (chatStore) {
            JsonObject p = chatStore.product(r.var("code"));
            o.addProperty("success", p != null);
            if (p != null) {
                JsonObject product = new JsonObject();
                product.addProperty("productCode", StubStore.str(p, "productCode"));
                product.addProperty("productName", StubStore.str(p, "productName"));
                product.addProperty("packing", StubStore.packing(p));
                product.addProperty("productImageUrl", StubStore.image(p));
                product.addProperty("price", String.valueOf(StubStore.payPrice(p)));
                product.addProperty("manufacturer", chatStore.manufacturer(p));
                product.add("diseases", StubStore.childArray(p, "keywords").deepCopy());
                JsonObject data = new JsonObject();
                data.add("product", product);
                o.add("data", data);
            }
        }
        return Reply.json(o);
    }

    // ---- the chat's product picker ---------------------------------------------------------

    /**
     * POST /assist/foot_print/track/add {"account_id": token, "products", "searchs", "orders"}: adds
     * the tracks to the user's "footPrints" (each kind a list); 401 without a known user.
     */
    private Reply addTracks(StubRequest r) {
        synchronized (chatStore) {
            JsonObject user = chatStore.userOfToken(r.param("account_id"));
            if (user == null) {
                return Reply.unauthorized();
            }
            JsonObject tracks = StubStore.child(user, "footPrints");
            for (String kind : new String[] {"products", "searchs", "orders"}) {
                JsonElement sent = r.jsonObject().get(kind);
                if (sent != null && sent.isJsonArray()) {
                    StubStore.childArray(tracks, kind).addAll(sent.getAsJsonArray());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        return Reply.json(o);
    }

    /** A product as the picker lists it: prices in fen, as text. */
    private static JsonObject pickerRow(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("productCode", StubStore.str(p, "productCode"));
        o.addProperty("productName", StubStore.str(p, "productName"));
        o.addProperty("productImageUrl", StubStore.image(p));
        o.addProperty("packing", StubStore.packing(p));
        o.addProperty("productPrice", String.valueOf(StubStore.num(p, "price", 0)));
        if (StubStore.num(p, "promotionPrice", 0) > 0) {
            o.addProperty("promotionPrice", String.valueOf(StubStore.num(p, "promotionPrice", 0)));
        }
        return o;
    }

    /** GET /v1/simple/products?ids=a,b,: the catalogue products of those codes, in that order. */
    private Reply simpleProducts(StubRequest r) {
        JsonArray out = new JsonArray();
        synchronized (chatStore) {
            for (String code : r.param("ids").split(",")) {
                JsonObject p = chatStore.product(code.trim());
                if (p != null) {
                    out.add(pickerRow(p));
                }
            }
        }
        return Reply.json(out);
    }

    /**
     * GET /v1/history/products?page=&size=: {"code": "0", "data": {"content", "last"}}, the products
     * of the user's orders that were not canceled, newest order first, each once.
     */
    private Reply boughtProducts(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        List<JsonObject> bought = new ArrayList<>();
        synchronized (chatStore) {
            JsonArray orders = chatStore.array("orders");
            List<String> seen = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (StubStore.str(order, "userId").equals(StubStore.str(user, "userId"))
                        && !"canceled".equals(StubStore.str(order, "status"))) {
                    for (JsonElement line : StubStore.childArray(order, "lines")) {
                        String code = StubStore.str(line.getAsJsonObject(), "productCode");
                        JsonObject p = chatStore.product(code);
                        if (p != null && !seen.contains(code)) {
                            seen.add(code);
                            bought.add(pickerRow(p));
                        }
                    }
                }
            }
        }
        int size = Math.max(1, r.intParam("size", 10));
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        JsonArray content = new JsonArray();
        for (int i = from; i < Math.min(bought.size(), from + size); i++) {
            content.add(bought.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("last", from + size >= bought.size());
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.add("data", data);
        return Reply.json(o);
    }

    // ---- doctors' advice ------------------------------------------------------------------

    /** 医嘱提醒: the advices sent to user "id" (or the token's user), newest first, page pn of ps rows. */
    private Reply doctorAdvices(StubRequest r) {
        JsonObject u = user(r);
        String userId = r.has("id") && !r.param("id").isEmpty() ? r.param("id") : (u == null ? null : StubStore.str(u, "userId"));
        if (userId == null) {
            return Reply.unauthorized();
        }
        int pn = Math.max(1, r.intParam("pn", 1));
        int ps = Math.max(1, r.intParam("ps", 10));
        List<JsonObject> mine = new ArrayList<>();
        synchronized (chatStore) {
            for (JsonElement e : StubStore.childArray(store.object("chat"), "doctorAdvices")) {
                JsonObject a = e.getAsJsonObject();
                if (userId.equals(StubStore.str(a, "userId"))) {
                    mine.add(a.deepCopy());
                }
            }
        }
        mine.sort((a, b) -> StubStore.str(b, "sendTime").compareTo(StubStore.str(a, "sendTime")));
        JsonArray data = new JsonArray();
        for (int i = (pn - 1) * ps; i < Math.min(mine.size(), pn * ps); i++) {
            JsonObject a = mine.get(i);
            a.remove("userId");
            data.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", mine.size());
        return Reply.json(o);
    }

    // ---- websocket ------------------------------------------------------------------------

    /** The chat's socket address: sends the client on to the websocket listener. */
    private Reply upgrade(StubRequest r) {
        String seg = r.var("chat");
        if (!seg.startsWith("area=")) {
            return null;
        }
        if (!"websocket".equalsIgnoreCase(r.header("upgrade"))) {
            return Reply.error(426, "UPGRADE_REQUIRED", "websocket only");
        }
        int port = startSocket();
        String query = r.path.substring(r.path.indexOf("area="));
        return Reply.json(307, new JsonObject()).withHeader("Location", "http://127.0.0.1:" + port + "/" + query);
    }

    private static synchronized int startSocket() {
        if (socketServer != null && !socketServer.isClosed()) {
            return socketServer.getLocalPort();
        }
        try {
            socketServer = new ServerSocket();
            socketServer.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        } catch (IOException e) {
            throw new IllegalStateException("chat socket could not start", e);
        }
        final ServerSocket server = socketServer;
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> new Session(s).run(), "stub-chat-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-chat-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    /** Closes the listener and every open chat (the server is stopping). */
    static synchronized void stopSocket() {
        for (Session s : SESSIONS) {
            s.close();
        }
        SESSIONS.clear();
        if (socketServer != null) {
            try {
                socketServer.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            socketServer = null;
        }
    }

    /** Sends a pharmacist message to every open chat; returns how many got it. */
    public static int deliver(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        int n = 0;
        for (Session s : SESSIONS) {
            if (s.sayAsPharmacist(text)) {
                n++;
            }
        }
        return n;
    }

    /** How many chats are open now. */
    public static int openChats() {
        return SESSIONS.size();
    }

    /** The stored history of a user (by the access token the app passed as "user"). */
    public static JsonArray history(String user) {
        synchronized (chatStore) {
            return StubStore.childArray(StubStore.child(chatStore.object("chatHistory"), "byUser"), user).deepCopy();
        }
    }

    /** One open websocket. */
    private static final class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private String user = "";
        private String sessionId;
        private String staffSessionId;
        private JsonObject pharmacist;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                out = socket.getOutputStream();
                String head = readHead(in);
                // The handshake here checks only that a Sec-WebSocket-Key is present, and the 101
                // reply names no subprotocol; RFC 6455 also has a server check the
                // Sec-WebSocket-Version header and refuse versions other than 13.
                String key = headerOf(head, "Sec-WebSocket-Key");
                if (key.isEmpty()) {
                    out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    socket.close();
                    return;
                }
                user = queryValue(head, "user");
                String accept = Base64.getEncoder().encodeToString(
                        MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.UTF_8)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                synchronized (chatStore) {
                    sessionId = chatStore.newId();
                    staffSessionId = chatStore.newId();
                    JsonArray staff = StubStore.childArray(chatStore.object("chat"), "pharmacists");
                    pharmacist = staff.size() > 0
                            ? staff.get(Math.abs(user.hashCode()) % staff.size()).getAsJsonObject() : new JsonObject();
                }
                SESSIONS.add(this);
                JsonObject hello = frame("会话ID", "");
                send(hello);
                readFrames(in);
            } catch (Exception e) {
                // the client went away
            } finally {
                SESSIONS.remove(this);
                close();
            }
        }

        private void readFrames(InputStream in) throws IOException {
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return;
                }
                int opcode = b0 & 0x0f;
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = (in.read() << 8) | in.read();
                } else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) {
                        len = (len << 8) | in.read();
                    }
                }
                byte[] mask = new byte[4];
                boolean masked = (b1 & 0x80) != 0;
                if (masked) {
                    readFully(in, mask);
                }
                byte[] payload = new byte[(int) len];
                readFully(in, payload);
                if (masked) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                }
                // Only close, ping and text frames get an answer. Binary, pong and continuation
                // frames (opcode 0) are read and then dropped, so a text message split across
                // frames reaches onText only through its first part. RFC 6455 has an endpoint join
                // the fragments of a message before using it.
                if (opcode == 0x8) {
                    writeFrame(0x8, payload);
                    return;
                } else if (opcode == 0x9) {
                    writeFrame(0xA, payload);
                } else if (opcode == 0x1) {
                    onText(new String(payload, StandardCharsets.UTF_8));
                }
            }
        }

        private void onText(String text) throws IOException {
            JsonObject msg;
            try {
                msg = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String type = StubStore.str(msg, "Type");
            switch (type) {
                case "用户在线响应":
                    send(frame("用户在线响应", ""));
                    break;
                case "客户离开":
                    remember("status", StubStore.str(msg, "Msg"), "");
                    break;
                case "正常消息": {
                    String content = StubStore.str(msg, "Msg");
                    if (content.trim().isEmpty()) {
                        return;
                    }
                    remember("user", content, StubStore.str(msg, "MsgType"));
                    JsonObject ack = frame("发送回执", "");
                    ack.addProperty("MId", StubStore.str(msg, "MId"));
                    send(ack);
                    sayAsPharmacist(answer(msg));
                    break;
                }
                default:
                    break;
            }
        }

        /** The pharmacist's reply, built from what the user sent. */
        private String answer(JsonObject msg) {
            String content = StubStore.str(msg, "Msg").trim();
            String kind = StubStore.str(msg, "MsgType");
            String real = StubStore.str(msg, "realContent");
            if ("image".equals(kind) || content.startsWith("<img")) {
                return "收到您的图片，药师正在查看，请稍候。";
            }
            if ("order".equals(kind)) {
                return "已收到您的订单" + (real.isEmpty() ? "" : "（" + real + "）") + "，请问需要什么帮助？";
            }
            Matcher product = Pattern.compile("/product/(\\w+)\\.html").matcher(content);
            if ("product".equals(kind) || product.find()) {
                String code = product.find(0) ? product.group(1) : real;
                JsonObject p = chatStore.product(code);
                if (p != null) {
                    return "您咨询的" + StubStore.str(p, "productName") + "，请按说明书或遵医嘱使用，有其他问题可以继续问我。";
                }
                return "您咨询的商品" + code + "暂无信息，请描述您的症状。";
            }
            return "您好，关于“" + content + "”：建议您描述一下症状和用药情况，药师会为您解答。";
        }

        /** Sends a "正常消息" from the pharmacist; false when the chat is closed. */
        boolean sayAsPharmacist(String text) {
            try {
                JsonObject reply = frame("正常消息", text);
                synchronized (chatStore) {
                    reply.addProperty("ID", chatStore.newId());
                    reply.addProperty("msgId", chatStore.newId());
                }
                reply.addProperty("ChatAppraiseEnable", 1);
                remember("pharmacist", text, "text");
                send(reply);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        private JsonObject frame(String type, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("Type", type);
            // the app routes every frame by TID first: only praise and order-choice frames name one
            o.addProperty("TID", "");
            o.addProperty("Msg", msg);
            o.addProperty("CustomSessionID", sessionId);
            o.addProperty("StaffSessionID", staffSessionId);
            o.addProperty("StaffName", StubStore.str(pharmacist, "name"));
            o.addProperty("StaffIcon", StubStore.str(pharmacist, "icon"));
            return o;
        }

        private void remember(String from, String text, String kind) {
            synchronized (chatStore) {
                JsonObject entry = new JsonObject();
                entry.addProperty("from", from);
                entry.addProperty("msg", text);
                entry.addProperty("kind", kind);
                entry.addProperty("session", sessionId);
                entry.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                StubStore.childArray(StubStore.child(chatStore.object("chatHistory"), "byUser"), user).add(entry);
            }
        }

        private void send(JsonObject o) throws IOException {
            writeFrame(0x1, o.toString().getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | opcode);
            if (payload.length < 126) {
                f.write(payload.length);
            } else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >> 8);
                f.write(payload.length & 0xff);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) {
                    f.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                }
            }
            f.write(payload);
            out.write(f.toByteArray());
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        private static void readFully(InputStream in, byte[] buf) throws IOException {
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    throw new IOException("closed");
                }
                off += n;
            }
        }

        private static String readHead(InputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int state = 0;
            while (state < 4) {
                int c = in.read();
                if (c < 0) {
                    throw new IOException("closed");
                }
                head.write(c);
                state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            }
            return head.toString("UTF-8");
        }

        private static String headerOf(String head, String name) {
            for (String line : head.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                    return line.substring(colon + 1).trim();
                }
            }
            return "";
        }

        private static String queryValue(String head, String name) {
            String first = head.split("\r\n")[0];
            Matcher m = Pattern.compile("[/&?]" + name + "=([^& ]*)").matcher(first);
            try {
                return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : "";
            } catch (Exception e) {
                return m.group(1);
            }
        }
    }

    // ---- HTTP of the chat host --------------------------------------------------------------

    private static String typeOf(StubRequest r) {
        return r.has("Type") ? r.param("Type") : r.param("type");
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", "true");
        o.add("Data", data);
        return o;
    }

    private Reply info(StubRequest r) {
        String type = typeOf(r);
        synchronized (store) {
            JsonObject chat = store.object("chat");
            switch (type) {
                case "hotquestion":
                    return Reply.json(ok(StubStore.childArray(chat, "hotQuestions").deepCopy()));
                case "similar": {
                    String keyword = r.param("keyword").trim();
                    JsonArray found = new JsonArray();
                    for (JsonElement q : StubStore.childArray(chat, "questions")) {
                        if (!keyword.isEmpty() && sharesWords(q.getAsString(), keyword)) {
                            found.add(q.getAsString());
                        }
                    }
                    return Reply.json(ok(found));
                }
                case "history": {
                    String user = r.has("user") ? r.param("user") : r.param("accountId");
                    return Reply.json(ok(StubStore.childArray(StubStore.child(store.object("chatHistory"), "byUser"), user).deepCopy()));
                }
                default:
                    return Reply.error(400, "BAD_TYPE", "unknown type " + type);
            }
        }
    }

    /** A question matches when it holds the keyword, or two characters of it in a row. */
    private static boolean sharesWords(String question, String keyword) {
        if (question.contains(keyword)) {
            return true;
        }
        for (int i = 0; i + 2 <= keyword.length(); i++) {
            if (question.contains(keyword.substring(i, i + 2))) {
                return true;
            }
        }
        return false;
    }

    private Reply msgChange(StubRequest r) {
        String type = typeOf(r);
        JsonObject out = new JsonObject();
        switch (type) {
            case "UploadFile": {
                String name = "picture.png";
                Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(r.rawBody);
                if (m.find()) {
                    name = m.group(1);
                }
                if (r.rawBody.isEmpty()) {
                    out.addProperty("Success", "false");
                    out.addProperty("Msg", "没有文件");
                    return Reply.json(out);
                }
                String stored;
                synchronized (store) {
                    stored = store.newId() + "_" + name.replaceAll("[^\\w.]", "_");
                    StubStore.child(store.object("chatHistory"), "uploads").addProperty(stored, r.rawBody.length());
                }
                JsonObject data = new JsonObject();
                data.addProperty("msg", "/upload/chat/" + stored);
                data.addProperty("width", 300);
                data.addProperty("height", 300);
                return Reply.json(ok(data));
            }
            case "Praise": {
                int level = r.intParam("level", 0);
                if (level < 1 || level > 5) {
                    out.addProperty("Success", "false");
                    out.addProperty("Msg", "评价星级应为1-5");
                    return Reply.json(out);
                }
                synchronized (store) {
                    JsonObject praise = new JsonObject();
                    praise.addProperty("session", r.param("CustomSessionID"));
                    praise.addProperty("staff", r.param("StaffSessionID"));
                    praise.addProperty("level", level);
                    StubStore.childArray(store.object("chatHistory"), "praises").add(praise);
                }
                out.addProperty("Success", "true");
                out.addProperty("Msg", "评价成功");
                return Reply.json(out);
            }
            case "ChatAppraise": {
                if (!r.has("msgId")) {
                    out.addProperty("Success", "false");
                    out.addProperty("Msg", "缺少消息");
                    return Reply.json(out);
                }
                synchronized (store) {
                    StubStore.child(store.object("chatHistory"), "likes").addProperty(r.param("msgId"), r.param("like"));
                }
                out.addProperty("Success", "true");
                return Reply.json(out);
            }
            case "LeaveMsg": {
                JsonObject result = new JsonObject();
                boolean valid = r.has("message") && r.param("phone").matches("1\\d{10}");
                if (valid) {
                    synchronized (store) {
                        JsonObject leave = new JsonObject();
                        leave.addProperty("name", r.param("name"));
                        leave.addProperty("phone", r.param("phone"));
                        leave.addProperty("message", r.param("message"));
                        StubStore.childArray(store.object("chatHistory"), "leftMessages").add(leave);
                    }
                }
                result.addProperty("result", valid ? "1" : "0");
                out.add("data", result);
                return Reply.json(out);
            }
            case "saveuser":
                out.addProperty("Success", "true");
                return Reply.json(out);
            default:
                return Reply.error(400, "BAD_TYPE", "unknown type " + type);
        }
    }

    private Reply uploaded(StubRequest r) {
        synchronized (store) {
            if (!StubStore.child(store.object("chatHistory"), "uploads").has(r.var("name"))) {
                return Reply.notFound("no picture " + r.var("name"));
            }
        }
        // A tiny grey picture stands for every uploaded one.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mN8+f9/PQAJYgN4KDm5fwAAAABJRU5ErkJggg==");
        return new Reply(200, "image/png", png);
    }

    // ---- H5 pages ---------------------------------------------------------------------------

    /**
     * An H5 page from the seed ("h5Pages": title and the bridge actions it offers). Each action
     * is a button calling window.jkandroid.METHOD(ARGS...) and a link for the URL-routing ones.
     */
    private Reply h5Page(StubRequest r) {
        String page = r.var("page").replaceAll("\\.html$", "");
        JsonObject def;
        synchronized (store) {
            def = StubStore.child(store.object("chat"), "h5Pages").has(page)
                    ? StubStore.child(store.object("chat"), "h5Pages").getAsJsonObject(page).deepCopy() : null;
        }
        if (def == null) {
            return Reply.notFound("no page " + page);
        }
        StringBuilder html = new StringBuilder();
        String title = escape(StubStore.str(def, "title"));
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1>");
        for (JsonElement e : StubStore.childArray(def, "actions")) {
            JsonObject a = e.getAsJsonObject();
            String label = escape(StubStore.str(a, "label"));
            if (a.has("href")) {
                html.append("<p><a id=\"").append(escape(StubStore.str(a, "id"))).append("\" href=\"")
                        .append(escape(StubStore.str(a, "href").replace("${server}", store.baseUrl))).append("\">")
                        .append(label).append("</a></p>");
            } else {
                StringBuilder args = new StringBuilder();
                for (JsonElement arg : StubStore.childArray(a, "args")) {
                    if (args.length() > 0) {
                        args.append(",");
                    }
                    args.append(arg.toString().replace("\"", "&quot;"));
                }
                html.append("<p><button id=\"").append(escape(StubStore.str(a, "id")))
                        .append("\" onclick=\"window.jkandroid.").append(StubStore.str(a, "method"))
                        .append("(").append(args).append(")\">").append(label).append("</button></p>");
            }
        }
        html.append("</body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The actions of an H5 page as the test sees them: id to "method(args)" or href. */
    public static List<String> pageActions(String page) {
        List<String> list = new ArrayList<>();
        synchronized (chatStore) {
            JsonObject pages = StubStore.child(chatStore.object("chat"), "h5Pages");
            if (pages.has(page)) {
                for (JsonElement e : StubStore.childArray(pages.getAsJsonObject(page), "actions")) {
                    list.add(e.toString());
                }
            }
        }
        return list;
    }
}
