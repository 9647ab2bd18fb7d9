/*
 * Static helpers shared by the older screens. A list of registered Activities, kept in
 * registration order, lets finishAllActivities close those screens at once, and logout clears the
 * login before the same closing. Many public names are aliases that call a single implementation,
 * so changing that implementation changes all of them. Prices are rounded with BigDecimal, inputs
 * are checked by trimming and then matching or parsing, and sizes are worked out from the display
 * metrics, while events, device ids and image URLs are passed on to CommonUtils2 or
 * RequestUrlUtils.
 */
package com.garrevik.jiankemall.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers of the older screens: their activity stack, event tracking, price and account text,
 * input checks, screen sizes and device ids.
 */
public class CommonUtils {

    /**
     * Accepts letters, digits, dots, plus and minus before the @, and needs at least one
     * dot-separated part after the domain name, so text with no dot after the @ does not match.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly eleven digits, the first of them 1; callers of this pattern trim the text before
     * matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** Older screens opened on top of the home screen, oldest first. */
    private static final List<Activity> activities = new ArrayList<>();

    // ---------------------------------------------------------------- activity stack

    public static void addActivity(Activity activity) {
        // Null and an Activity already in the list are ignored, so registering from several
        // lifecycle hooks still leaves one entry.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Every registration alias ends in addActivity, so the duplicate check holds whichever name a
     * screen uses.
     */
    public static void registerActivity(Activity activity) {
        addActivity(activity);
    }

    public static void onActivityCreate(Activity activity) {
        addActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Both removal aliases end in removeActivity; removing an Activity that is not in the list
     * changes nothing.
     */
    public static void unregisterActivity(Activity activity) {
        removeActivity(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        removeActivity(activity);
    }

    /**
     * Finishes every registered screen, which leaves the home screen showing.
     */
    public static void finishAllActivities() {
        // The list is emptied before any finish call and the loop works on a copy, so a
        // removeActivity made while screens close cannot disturb the iteration.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            // Screens that are already finishing are left alone rather than finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * closeActivities, clearActivities, resetNavigation, returnToHome and handleBack all behave
     * exactly as finishAllActivities.
     */
    public static void closeActivities() {
        finishAllActivities();
    }

    public static void clearActivities() {
        finishAllActivities();
    }

    public static void resetNavigation() {
        finishAllActivities();
    }

    public static void returnToHome() {
        finishAllActivities();
    }

    public static void handleBack() {
        finishAllActivities();
    }

    /**
     * Clears the login on this device and closes the screens that need it.
     */
    public static void onLogout() {
        LogoutUtils.logout(BaseApplication.getInstance());
        finishAllActivities();
    }

    // ---------------------------------------------------------------- events

    public static void onEvent(Context context, String eventId) {
        // The three event names all forward the same event id to CommonUtils2.trackEvent.
        CommonUtils2.trackEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        CommonUtils2.trackEvent(context, eventId);
    }

    public static void recordEvent(Context context, String eventId) {
        CommonUtils2.trackEvent(context, eventId);
    }

    // ---------------------------------------------------------------- text and prices

    public static String encode(String text) {
        // Null gives an empty string, so callers can append the result straight into a query.
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Two decimals, e.g. "12.5" gives "12.50"; text that is no number comes back unchanged.
     */
    public static String formatPrice(String price) {
        // Null, empty and blank text all give 0.00.
        if (price == null || price.trim().length() == 0) {
            return "0.00";
        }
        try {
            // Rounds half up at two decimals, e.g. 12.345 gives 12.35 and 3 gives 3.00; text that
            // BigDecimal rejects, such as 12a, falls into the catch and is returned untrimmed.
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * The price of the given team in a list (or single object) of team prices.
     */
    public static String formatTeamPrice(String teamInfo, String teamId) {
        try {
            // Accepts a JSON array of team objects or a single object; a single object is wrapped
            // into a one-element array so the loop handles both.
            JSONArray array = teamInfo.trim().startsWith("[") ? new JSONArray(teamInfo)
                    : new JSONArray().put(new JSONObject(teamInfo));
            for (int i = 0; i < array.length(); i++) {
                JSONObject team = array.optJSONObject(i);
                // A null teamId takes the first object in the array; otherwise the first object
                // whose teamId equals it as text wins.
                if (team != null && (teamId == null || teamId.equals(team.optString("teamId")))) {
                    // Reads price and falls back to teamPrice when price is absent; if both are
                    // missing, the empty string formats to 0.00.
                    return formatPrice(team.optString("price", team.optString("teamPrice")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no team matched or the text was not JSON, including a null teamInfo, whose
        // NullPointerException is caught above. The whole text is then formatted as a price, so
        // null gives 0.00 and a JSON string comes back unchanged.
        return formatPrice(teamInfo);
    }

    public static String getSavedPrice(String marketPrice, String ourPrice) {
        return priceDifference(marketPrice, ourPrice);
    }

    public static String priceDifference(String marketPrice, String ourPrice) {
        try {
            // Market price minus our price, rounded half up to two decimals, e.g. 39.9 and 29.55
            // give 10.35; a larger own price gives a negative result.
            return new BigDecimal(marketPrice.trim()).subtract(new BigDecimal(ourPrice.trim()))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            // Null or non-numeric input on either side gives 0.00.
            return "0.00";
        }
    }

    /**
     * Hides the middle of an account or phone number, e.g. 13812345678 gives 138****5678.
     */
    public static String formatAccount(String account) {
        // Null and text shorter than seven characters come back unchanged. The first three and
        // last four characters are kept, so a seven-character value gets the stars with nothing
        // hidden, e.g. 1234567 gives 123****4567.
        if (account == null || account.length() < 7) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    public static String getImageUrl(String url) {
        return RequestUrlUtils.getImgUrl(url);
    }

    public static String fullImageUrl(String url) {
        return RequestUrlUtils.getImgUrl(url);
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- checks

    public static boolean isEmail(String text) {
        // Surrounding spaces are trimmed before matching, so such text passes; null gives false.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isMobile(String text) {
        return isMobileNumber(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isMobileNumber(text);
    }

    public static boolean isInteger(String text) {
        try {
            // Null, blank text, decimal text such as 12.0 and values beyond the int range all give
            // false.
            Integer.parseInt(text.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDouble(String text) {
        try {
            // Unlike isInteger, decimals and exponents such as 1e3 pass; null and blank text give
            // false.
            Double.parseDouble(text.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the camera can be opened; a camera that is missing or refused gives false.
     */
    public static boolean hasCameraPermission() {
        return CommonUtils2.isCameraAvailable();
    }

    // ---------------------------------------------------------------- device and screen

    public static String getDeviceId(Context context) {
        // The three device-id names return the same value from CommonUtils2.getUuid.
        return CommonUtils2.getUuid(context);
    }

    public static String getUdid(Context context) {
        return CommonUtils2.getUuid(context);
    }

    public static String getUniqueId(Context context) {
        return CommonUtils2.getUuid(context);
    }

    /**
     * The logged-in user's id.
     */
    public static String getUid(Context context) {
        return AppPreferences.getUserId(context);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any failure to look up the package gives an empty string.
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The client's query parameters that the older account requests append to their URL.
     */
    public static String getClientInfo(Context context) {
        // The version name goes in with its dots removed and the device id from CommonUtils2 fills
        // uniquedid. The string starts with & so that it can be appended after a URL's existing
        // parameters.
        return "&versionCode=" + getVersionName(context).replace(".", "") + "&deviceType=1&uniquedid=" + getUdid(context);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values, e.g. 10dp at
        // density 2.75 is 27.5 and becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * Gives the view a height of ratio times the screen width less the padding.
     */
    public static void resizeByScreenWidth(Context context, View view, double ratio, int padding) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A 1080-pixel-wide screen with padding 30 and ratio 0.5 gives a height of 525; the width
        // is left as it is.
        int height = (int) ((getScreenWidth(context) - padding) * ratio);
        if (params == null) {
            // A view that is not yet in a layout has no params, so new ones fill the parent's
            // width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void resizeView(Context context, View view, double ratio, int padding) {
        resizeByScreenWidth(context, view, ratio, padding);
    }

    public static void setViewRatio(Context context, View view, double ratio, int padding) {
        resizeByScreenWidth(context, view, ratio, padding);
    }

    public static void scaleView(Context context, View view, double ratio, int padding) {
        resizeByScreenWidth(context, view, ratio, padding);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the service or the view is null.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
    }

    /**
     * Opens the dialler with the customer service number.
     */
    public static void callService(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RemoteConfig.getServicePhone()));
        // Starting an Activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Drops what a screen kept in its own preferences file.
     */
    public static void clearCache(Context context, String name) {
        // Clears every key in the named preferences file; apply writes the change to disk in the
        // background.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
