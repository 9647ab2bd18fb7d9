/*
 * Gathers stateless static helpers that screens across modules call directly: unit conversion and
 * view sizing from the display metrics, keyboard and password-field handling, span building,
 * account masking and price arithmetic, device and package identifiers, private-file caching and
 * event tracking. Many methods are aliases (dip2px, getAppVersionName, getUniqueId, getDeviceId,
 * writeToSdcard, onEvent and others) that delegate to one implementation, so changes in behaviour
 * belong in the target method. The only persistent state is the preferences file named by
 * PREF_NAME, which holds the generated device UUID and the OAID read by getOaid.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 各模块共用的设备、界面、缓存与统计工具
 */
public class CommonUtils2 {

    /**
     * Shared by getUuid and getOaid. Changing the name makes the stored UUID unreachable, so a new
     * one would be generated.
     */
    private static final String PREF_NAME = "basemodule_common";
    private static final String KEY_UUID = "device_uuid";

    // ---- 尺寸 ----

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive input: 16dp at density
        // 2.75 is 44.0 + 0.5, giving 44, and 15dp gives 41.25 + 0.5, giving 41. Negative values
        // round toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /** 设计稿按两倍图标注时使用：dp 值减半后换算 */
    public static int dp2pxHalf(Context context, float dp) {
        // Halving happens before the density multiply, so 30dp at density 3 becomes 15 × 3 + 0.5,
        // giving 45 px.
        return dp2px(context, dp / 2f);
    }

    public static int dp2pxHalf(Context context, int dp) {
        return dp2pxHalf(context, (float) dp);
    }

    /**
     * 按屏幕宽度（减去两侧 margin dp）和高宽比设置 view 的高度
     */
    public static void setViewHeightByRatio(Context context, View view, int ratio, int margin) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet attached to a parent has no params, so fresh MATCH_PARENT params are made
        // to carry the height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // The usable width is multiplied by an integer ratio. On a 1080 px screen at density 3
        // with margin 15 (45 px), the result is (1080 − 90) × 1 = 990 px.
        lp.height = (getScreenWidth(context) - 2 * dp2px(context, margin)) * ratio;
        view.setLayoutParams(lp);
    }

    public static int px2dp(Context context, int px) {
        // Reverse of dp2px with the same +0.5 rounding: 45 px at density 3 gives 15.0 + 0.5,
        // truncated to 15.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // applyDimension also applies the user's font scale. The cast truncates rather than
        // rounds, unlike dp2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is looked up by name. getIdentifier returns 0 when it doesn't exist,
        // and 0 px is reported then.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 屏幕实际高度大于可用高度时说明有虚拟导航栏
     */
    public static boolean hasNavigationBar(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Point real = new Point();
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(real);
        wm.getDefaultDisplay().getSize(size);
        // getRealSize includes the system decorations while getSize excludes them, so a gap on
        // either axis counts as a navigation bar; the x check covers a bar placed at the side in
        // landscape.
        return real.y > size.y || real.x > size.x;
    }

    /**
     * 测量 view 在不受限制时的宽高
     */
    public static int[] measureView(Context context, View view) {
        // UNSPECIFIED on both axes lets the view report its preferred size with no parent limit,
        // so the result matches wrap-content sizing.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margins are set only when the params support them; otherwise the call leaves the view
        // unchanged.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /**
     * ListView 已经滚过的距离（按首个可见条目估算）
     */
    public static int getListViewScrollY(ListView listView) {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        // Assumes every row above has the first visible row's height: position 3, height 200 and
        // top −50 give 50 + 600 = 650.
        return -c.getTop() + listView.getFirstVisiblePosition() * c.getHeight();
    }

    public static void setTranslucentStatus(boolean on, Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; other window flags are kept, and
            // setAttributes applies the changed params.
            params.flags |= bits;
        } else {
            params.flags &= ~bits;
        }
        window.setAttributes(params);
    }

    public static void startScaleAnimation(ImageView view, int repeatCount, long duration) {
        // Scales to 120% around the view's centre. In REVERSE mode each repeat plays backwards, so
        // repeatCount 1 grows and then shrinks back once.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }

    // ---- 键盘 ----

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view's window token still identifies the window
            // whose keyboard should close.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideSoftInput(editText);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view. SHOW_IMPLICIT leaves
        // the system free to decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 切换密码明文/密文，图标用选中状态表示明文
     */
    public static void togglePasswordVisibility(EditText editText, ImageView eyeIcon) {
        // The icon's selected state alone decides visibility: selected means the password is shown
        // as plain text.
        boolean show = !eyeIcon.isSelected();
        eyeIcon.setSelected(show);
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        editText.setSelection(editText.getText().length());
    }

    // ---- 文字 ----

    /**
     * 全球购商品名：名字前放全球购标志（50dp x 14dp），标志盖住前两个占位字符，空格隔开名字。
     */
    public static void setTextWithLogo(Context context, TextView view, String text) {
        if (view == null || text == null) {
            return;
        }
        // The two placeholder characters hold the image span, and the following space separates
        // the logo from the name.
        SpannableString spanString = new SpannableString("占位 " + text);
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.globa_purchase_of_logo, ImageSpan.ALIGN_BASELINE);
        imageSpan.setSize(dp2px(context, 50), dp2px(context, 14));
        // Range [0, 2) covers only the placeholder. INCLUSIVE_EXCLUSIVE makes text inserted at
        // index 0 join the span.
        spanString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spanString);
    }

    /**
     * 全球购商品名，同 {@link #setTextWithLogo(Context, TextView, String)}。
     */
    public static void showGlobalName(Context context, TextView view, String name) {
        setTextWithLogo(context, view, name);
    }

    public static SpannableString createColorSpan(TextView textView, String text, int start, int end, ClickableSpan clickableSpan) {
        return applyClickableSpan(textView, new SpannableString(text), start, end, clickableSpan);
    }

    public static SpannableString applyClickableSpan(TextView textView, String text, int start, int end, ClickableSpan clickableSpan) {
        return applyClickableSpan(textView, new SpannableString(text), start, end, clickableSpan);
    }

    /**
     * 给 [start, end) 加上点击，并让 TextView 响应链接点击
     */
    public static SpannableString applyClickableSpan(TextView textView, SpannableString span, int start, int end, ClickableSpan clickableSpan) {
        // start and end must lie within the text or setSpan throws. EXCLUSIVE_EXCLUSIVE keeps text
        // added at either edge outside the clickable range.
        span.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan never receives taps. The transparent
        // highlight hides the tap colour on the span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        return span;
    }

    public static boolean isPhoneNumber(String number) {
        // Any 11 digits starting with 1. matches() requires the whole string to fit the pattern.
        return number != null && number.matches("1[0-9]{10}");
    }

    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)^(https?://|www\\.)\\S+$");
    }

    /**
     * 手机号中间四位打码，其他账号保留首尾各一位
     */
    public static String maskAccount(String account) {
        // Null and strings shorter than three characters come back unchanged.
        if (account == null || account.length() < 3) {
            return account;
        }
        if (isPhoneNumber(account)) {
            // Keeps the first three and last four digits: 13900001111 becomes 139****1111.
            return account.substring(0, 3) + "****" + account.substring(7);
        }
        // Other accounts keep only their outer characters: abcde becomes a***e.
        StringBuilder sb = new StringBuilder().append(account.charAt(0));
        for (int i = 1; i < account.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(account.charAt(account.length() - 1)).toString();
    }

    /** 分（字符串）转元 */
    public static String formatCents(String cents) {
        return StringUtils.formatPrice(cents);
    }

    /** value × percent / 100，四舍五入 */
    public static int calcPercent(String value, int percent) {
        try {
            // BigDecimal avoids float error: "199" at 15 gives 2985 / 100 = 29.85, rounded half-up
            // to 30.
            return new BigDecimal(value).multiply(new BigDecimal(percent))
                    .divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
            // A null, empty or non-numeric value lands here and yields 0.
            return 0;
        }
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        try {
            // A data-URI prefix such as data:image/png;base64, is dropped by keeping only the text
            // after the first comma.
            if (base64.contains(",")) {
                base64 = base64.substring(base64.indexOf(',') + 1);
            }
            // Invalid Base64 throws and ends in null. Valid Base64 that isn't an image makes
            // decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 序列化方式深拷贝列表（元素须可序列化），失败时返回浅拷贝
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        if (src == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // The source is first copied into an ArrayList, so the outer object written is
            // serializable whatever list type was passed.
            out.writeObject(new ArrayList<>(src));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return (List<T>) in.readObject();
        } catch (Exception e) {
            // An element that can't be serialized lands here. The returned list is new but shares
            // the same element objects with src.
            return new ArrayList<>(src);
        }
    }

    // ---- 设备与应用信息 ----

    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type is turned into text with String.valueOf, so a numeric entry comes
            // back as its decimal form. A missing key or a failed lookup gives an empty string.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMetaDataValue(Context context, String key) {
        return getMetaDataString(context, key);
    }

    /**
     * 调试包中开启的功能（如 Bugtags）
     */
    public static boolean isFeatureEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo(Context context) {
        // Lookup failures become null, which getVersionName maps to an empty string and
        // getVersionCode maps to 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /** 去掉点的版本号，如 5.6.0 -> 560 */
    public static String getVersionNoDots(Context context) {
        // Every dot is removed, so 5.10.2 becomes 5102.
        return getVersionName(context).replace(".", "");
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getAndroidId() {
        try {
            // Always reads through the application instance. A null id or any failure yields an
            // empty string.
            String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本机安装时生成并保存的唯一标识
     */
    public static String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, "");
        // An empty stored value means first use. A random UUID is made and saved, so later calls
        // return the same value until the app's data is cleared. apply updates the in-memory
        // preferences at once and writes to disk in the background.
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getUniqueId(Context context) {
        return getUuid(context);
    }

    public static String getDeviceId(Context context) {
        return getUuid(context);
    }

    /**
     * 移动安全联盟 OAID，未取得时为空串
     */
    public static String getOaid() {
        // Only read here; this class never writes the oaid key, so the value stays empty until
        // something else stores it.
        return BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("oaid", "");
    }

    /** IMEI 不再读取，统一传空串 */
    public static String getEmpty() {
        return "";
    }

    /**
     * 提供给 H5 的设备信息 JSON
     */
    public static String getDeviceInfoJson() {
        Context context = BaseApplication.getInstance();
        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", "android");
            // udid comes from getUuid, so the H5 page sees the same per-install identifier as
            // native code. The current access token is included as well.
            obj.put("udid", getUuid(context));
            obj.put("version", getVersionName(context));
            obj.put("versionCode", getVersionCode(context));
            obj.put("model", getPhoneModel());
            obj.put("systemVersion", getSystemVersion());
            obj.put("token", AppPreferences.getAccessToken(context));
        } catch (Exception e) {
            // put throws only on invalid values. Fields added before a failure stay in the
            // returned JSON.
            e.printStackTrace();
        }
        return obj.toString();
    }

    public static String getSystemInfo() {
        return getDeviceInfoJson();
    }

    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            // Opening the camera is the probe: it throws when no camera exists, another app holds
            // it or permission is missing.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Released in finally, so the camera is freed even on the true path.
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service and a missing active network both count as unavailable.
        return info != null && info.isAvailable();
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // getPackageInfo throws when the package isn't installed, which is what leads to
            // false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openWeChat(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets a non-Activity context start WeChat's launcher activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            context.startActivity(intent);
        } catch (Exception e) {
            // Any launch failure, including WeChat not being installed, shows the install prompt.
            ToastUtils.show(context, "请先安装微信");
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void clearLoginInfo(Context context) {
        AppPreferences.clearLoginInfo(context);
    }

    // ---- 文件缓存（应用私有目录） ----

    public static void writeToSdcard(Context context, String content, String fileName) {
        // Writes to the app's private files directory through saveCache.
        saveCache(context, content, fileName);
    }

    public static void saveCache(Context context, String content, String fileName) {
        if (content == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // Without append mode, FileOutputStream replaces any earlier content of the file. Null
            // content never reaches this point, so a null leaves an old cache in place.
            out = new FileOutputStream(new File(context.getFilesDir(), fileName));
            // Encoded as UTF-8, the same charset readStream decodes with.
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 读取缓存文件，没有时返回 defaultValue
     */
    public static String readFromSdcard(Context context, String fileName, String defaultValue) {
        // A null asset path means a missing file reads as null, which becomes defaultValue.
        String text = readStream(context, new File(context.getFilesDir(), fileName), null);
        return text == null ? defaultValue : text;
    }

    /**
     * 读取缓存文件，没有时读取 assets 中的同名初始数据
     */
    public static String readCache(Context context, String fileName, String assetPath) {
        // Returns null when neither the cached file nor the asset can be read.
        return readStream(context, new File(context.getFilesDir(), fileName), assetPath);
    }

    private static String readStream(Context context, File file, String assetPath) {
        InputStream in = null;
        try {
            // The saved file takes priority over the bundled asset, so once saveCache has run,
            // later reads never see the initial data.
            if (file.exists()) {
                in = new FileInputStream(file);
            } else if (assetPath != null && assetPath.length() > 0) {
                in = context.getAssets().open(assetPath);
            } else {
                // Neither source exists, so the caller receives null.
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            // Any exception before this point returns null rather than partial text.
            return bos.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // ---- 统计 ----

    public static void trackEvent(Context context, String eventId) {
        // Each overload builds a fresh map of its key/value pairs and passes it to
        // AnalyticsHelper.trackEvent.
        AnalyticsHelper.trackEvent(eventId, new HashMap<String, Object>());
    }

    public static void trackEvent(Context context, String eventId, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        AnalyticsHelper.trackEvent(eventId, map);
    }

    public static void trackEvent(Context context, String eventId, String key1, String value1, String key2, String value2) {
        Map<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        AnalyticsHelper.trackEvent(eventId, map);
    }

    public static void trackEvent(Context context, String eventId, String key1, String value1, String key2, String value2, String key3, String value3) {
        Map<String, Object> map = new HashMap<>();
        // Repeated keys overwrite each other in the map, so only the last value for a key is sent.
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        AnalyticsHelper.trackEvent(eventId, map);
    }

    public static void onEvent(Context context, String eventId) {
        trackEvent(context, eventId);
    }
}
