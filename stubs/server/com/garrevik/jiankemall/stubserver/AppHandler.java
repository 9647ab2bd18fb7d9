// Local stand-in for the app's back-end: app settings and start-up configuration, and pictures.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * App settings and configuration read at start: the settings service
 * (/v2/sys/api/settings?module=..&keys=..) and its common texts, the protocol versions of the privacy dialog, the
 * domain file, the download-ad address, the black-list check; and a picture for every image path
 * (*.png, *.jpg, ...), drawn in a colour taken from its name.
 */
public class AppHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.get("/v2/sys/api/settings", this::settings);
        router.get("/sys/api/settings", this::settings);
        router.get("/sys/api/settings/commonSettingText", this::commonSettingText);
        router.get("/v4/protocol/version", this::protocolVersion);
        router.get("/fzapidomain.txt", r -> Reply.text(r.header("host")));
        router.get("/ad/ad-urls", this::adUrls);
        router.get("/mallapp/upgrades/check", this::upgradeCheck);
        router.any("/v4/blacklist/check", this::blacklist);
        router.get("/**", this::picture);
    }

    /**
     * The values of the requested keys of a settings module as one JSON object. A value that is
     * an object or array in the seed is sent as a JSON string (the app parses those strings
     * itself); "${now+N}" stands for the current time plus N milliseconds. Without "keys" every
     * value of the module is sent; an unknown module or key is left out.
     */
    private Reply settings(StubRequest r) {
        JsonObject out = new JsonObject();
        synchronized (store) {
            JsonObject module = StubStore.child(store.object("settings"), r.param("module"));
            if (r.has("keys")) {
                for (String key : r.param("keys").split(",")) {
                    put(out, key.trim(), module.get(key.trim()));
                }
            } else {
                for (Map.Entry<String, JsonElement> e : module.entrySet()) {
                    put(out, e.getKey(), e.getValue());
                }
            }
        }
        return Reply.json(out);
    }

    private static void put(JsonObject out, String key, JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return;
        }
        if (value.isJsonPrimitive()) {
            String s = value.getAsString();
            if (s.startsWith("${now+") && s.endsWith("}")) {
                long offset = Long.parseLong(s.substring(6, s.length() - 1));
                out.addProperty(key, String.valueOf(System.currentTimeMillis() + offset));
            } else {
                out.add(key, value);
            }
        } else {
            out.addProperty(key, value.toString());
        }
    }

    /** The texts shown around cart, settlement and hospital pages (the seed's "commonSettingText"). */
    private Reply commonSettingText(StubRequest r) {
        synchronized (store) {
            return Reply.json(store.object("commonSettingText").deepCopy());
        }
    }

    /**
     * Compares the versions the user last agreed to ("privacy:3,service:2", absent on first run)
     * with the current ones: visibleType 1 = the privacy policy changed, 2 = the service terms,
     * 3 = both, 0 = nothing to agree to; "versions" is the current pair.
     */
    private Reply protocolVersion(StubRequest r) {
        JsonObject protocol;
        synchronized (store) {
            protocol = store.object("protocol");
        }
        int privacy = StubStore.num(protocol, "privacy", 1);
        int service = StubStore.num(protocol, "service", 1);
        String agreed = r.param("versions");
        boolean privacyChanged = !agreed.contains("privacy:" + privacy);
        boolean serviceChanged = !agreed.contains("service:" + service);
        JsonObject out = new JsonObject();
        out.addProperty("visibleType", (privacyChanged ? 1 : 0) + (serviceChanged ? 2 : 0));
        out.addProperty("versions", "privacy:" + privacy + ",service:" + service);
        return Reply.json(out);
    }

    /** The page to open after an install from an ad: {"url": ...}, empty when none is set. */
    private Reply adUrls(StubRequest r) {
        JsonObject out = new JsonObject();
        synchronized (store) {
            out.addProperty("url", StubStore.str(store.object("app"), "adUrl"));
        }
        return Reply.json(out);
    }

    /**
     * GET /mallapp/upgrades/check?current=versionCode: {"upgrade": true, "force", "versionInfo":
     * the seed's app "latestVersion" (its apkUrl on this server)} when that version's code is above
     * the current one, else {"upgrade": false}.
     */
    private Reply upgradeCheck(StubRequest r) {
        JsonObject out = new JsonObject();
        synchronized (store) {
            JsonObject latest = StubStore.child(store.object("app"), "latestVersion");
            boolean upgrade = StubStore.num(latest, "versionCode", 0) > r.intParam("current", Integer.MAX_VALUE);
            out.addProperty("upgrade", upgrade);
            if (upgrade) {
                JsonObject info = latest.deepCopy();
                info.addProperty("apkUrl", "http://" + r.header("host") + StubStore.str(latest, "apkUrl"));
                out.addProperty("force", StubStore.bool(latest, "force"));
                out.add("versionInfo", info);
            }
        }
        return Reply.json(out);
    }

    /** {"inBlackList": true} for a user marked "blacklisted" in the state. */
    private Reply blacklist(StubRequest r) {
        JsonObject user = user(r);
        JsonObject out = new JsonObject();
        out.addProperty("inBlackList", user != null && StubStore.bool(user, "blacklisted"));
        return Reply.json(out);
    }

    /** The colour the picture of a path is drawn in. */
    static Color colour(String path) {
        int hash = path.hashCode();
        return new Color(0x80 | (hash & 0x7f), 0x80 | ((hash >> 8) & 0x7f), 0x80 | ((hash >> 16) & 0x7f));
    }

    /** A small PNG for any picture path; other paths are passed on (null). */
    private Reply picture(StubRequest r) {
        String path = r.path.toLowerCase();
        if (!(path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".gif") || path.endsWith(".webp"))) {
            return null;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour(r.path));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return Reply.error(500, "SERVER_ERROR", "picture");
        }
        return new Reply(200, "image/png", out.toByteArray());
    }
}
