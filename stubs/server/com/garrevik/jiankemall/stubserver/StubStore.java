// Local stand-in for the app's back-end: the in-memory state, seeded from seed.json.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in's state: settings, catalogue (categories, products), users and their sessions,
 * carts, orders, addresses, coupons, search counts and the home pages, all in one gson tree read
 * from seed.json (with "${server}" replaced by the base URL, "${broker}" by the MQTT broker's host and port). Handlers read and change it under
 * {@code synchronized (store)}; helpers below cover what several areas need.
 *
 * <p>seed.json is read from the class path (next to this class) or, when the build does not copy
 * it there, from stubs/server/com/garrevik/jiankemall/stubserver/seed.json above the working
 * directory or the classes' directory; the system property "jiankemall.server.seed" names another
 * file.
 */
public final class StubStore {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final String SEED = "seed.json";
    static final String SEED_PATH = "stubs/server/com/garrevik/jiankemall/stubserver/" + SEED;

    /** The whole state; top-level members are the collections named in seed.json. */
    public final JsonObject data;
    public final String baseUrl;
    private long nextId = 1000;

    private StubStore(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    static StubStore load(String baseUrl) throws IOException {
        String text = readSeed();
        text = text.replace("${server}", baseUrl).replace("${broker}", "127.0.0.1:" + MqttHandler.port());
        return new StubStore(JsonParser.parseString(text).getAsJsonObject(), baseUrl);
    }

    private static String readSeed() throws IOException {
        String file = System.getProperty(StubServer.SEED_SETTING);
        if (file != null && !file.isEmpty()) {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        }
        try (InputStream in = StubStore.class.getResourceAsStream(SEED)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
        // Not copied to the class path: look in the source tree above the working directory or
        // above the directory the classes were loaded from (target/classes).
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(StubStore.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: the working directory alone is searched
        }
        for (Path dir : starts) {
            for (; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve(SEED_PATH);
                if (Files.exists(candidate)) {
                    return new String(Files.readAllBytes(candidate), StandardCharsets.UTF_8);
                }
            }
        }
        throw new IOException("stand-in seed not found: " + SEED_PATH);
    }

    // ---- generic access -------------------------------------------------------------------

    /** A top-level array (created empty when missing). */
    public synchronized JsonArray array(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A top-level object (created empty when missing). */
    public synchronized JsonObject object(String name) {
        return child(data, name);
    }

    /** A child object of an object (created empty when missing). */
    public static JsonObject child(JsonObject parent, String name) {
        JsonElement e = parent.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            parent.add(name, e);
        }
        return e.getAsJsonObject();
    }

    /** A child array of an object (created empty when missing). */
    public static JsonArray childArray(JsonObject parent, String name) {
        JsonElement e = parent.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            parent.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The first object of an array whose field equals the value (compared as strings), or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A field as a string ("" when absent or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as an int (fallback when absent or not a number). */
    public static int num(JsonObject o, String field, int fallback) {
        try {
            JsonElement e = o == null ? null : o.get(field);
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    public static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
                : "1".equals(e.getAsString()) || "true".equalsIgnoreCase(e.getAsString()));
    }

    /** A new id, unique in this run (for orders, addresses, sessions, ...). */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ---- catalogue ------------------------------------------------------------------------

    /** The product with this code, or null. */
    public synchronized JsonObject product(String code) {
        return find(array("products"), "productCode", code == null ? "" : code.trim());
    }

    /** All products, in seed order. */
    public synchronized List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("products")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Products carrying a tag (e.g. "recommend"), in stock first order kept. */
    public synchronized List<JsonObject> productsTagged(String tag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products()) {
            JsonArray tags = childArray(p, "tags");
            for (JsonElement t : tags) {
                if (t.getAsString().equals(tag)) {
                    list.add(p);
                    break;
                }
            }
        }
        return list;
    }

    /** The price a buyer pays now, in fen: the promotion price when there is one, else the shop price. */
    public static int payPrice(JsonObject product) {
        int promotion = num(product, "promotionPrice", 0);
        return promotion > 0 ? promotion : num(product, "price", 0);
    }

    /** Fen as a yuan string, e.g. 1250 -> "12.50". */
    public static String yuan(int fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** A product's packing (its spec): the part of its name after the first space. */
    public static String packing(JsonObject product) {
        String name = str(product, "productName");
        return name.indexOf(' ') > 0 ? name.substring(name.indexOf(' ') + 1) : "";
    }

    /** A product's maker: its brand (the state's "productBrands"). */
    public synchronized String manufacturer(JsonObject product) {
        return str(object("productBrands"), str(product, "productCode"));
    }

    /** A product's picture URL. */
    public static String image(JsonObject product) {
        return str(product, "image");
    }

    // ---- users ----------------------------------------------------------------------------

    /** The user with this id, or null. */
    public synchronized JsonObject user(String userId) {
        return find(array("users"), "userId", userId == null ? "" : userId);
    }

    /**
     * The user of a request: the session of its bearer token, else the session or user id named
     * by its "accountId" parameter; null for an anonymous request.
     */
    public synchronized JsonObject userOf(StubRequest request) {
        String token = request.bearer();
        if (token.isEmpty()) {
            token = request.param("accountId");
        }
        if (token.isEmpty()) {
            return null;
        }
        return userOfToken(token);
    }

    /** The user of a session token (or of a user id given as the token), or null. */
    public synchronized JsonObject userOfToken(String token) {
        String userId = str(object("sessions"), token);
        return user(userId.isEmpty() ? token : userId);
    }

    /** Starts a session for the user and returns its token. */
    public synchronized String newSession(JsonObject user) {
        String token = "tk" + newId() + "-" + str(user, "userId");
        object("sessions").addProperty(token, str(user, "userId"));
        return token;
    }

    /** Whether the user has never placed an order (new users see new-user prices and floors). */
    public synchronized boolean isNewUser(JsonObject user) {
        return isNewUser(user, List.of());
    }

    /** Whether the user has placed no order but those named (e.g. the one just paid). */
    public synchronized boolean isNewUser(JsonObject user, List<String> besides) {
        if (user == null) {
            return true;
        }
        for (JsonElement e : array("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(order, "userId").equals(str(user, "userId")) && !besides.contains(str(order, "orderId"))) {
                return false;
            }
        }
        return true;
    }

    // ---- carts, addresses -----------------------------------------------------------------

    /** The cart lines of a user ({productCode, amount, selected}); created empty. */
    public synchronized JsonArray cart(JsonObject user) {
        return childArray(object("carts"), str(user, "userId"));
    }

    /** The addresses of a user; created empty. */
    public synchronized JsonArray addresses(JsonObject user) {
        return childArray(object("addresses"), str(user, "userId"));
    }

    /** The medicine users (patients) of a user; created empty. */
    public synchronized JsonArray patients(JsonObject user) {
        return childArray(object("patients"), str(user, "userId"));
    }
}
