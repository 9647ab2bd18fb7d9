/*
 * Static helpers shared across the app's screens: device and app info (ids, screen size, version,
 * network type, location), text checks and formatting (phone, email, number patterns, prices,
 * masking, truncation), soft keyboard and layout sizing, text files in an external data folder
 * with an asset fallback, styled spans for TextViews, and analytics calls, several of which
 * forward to the same-named class in the base module. The class keeps no static fields, so the
 * methods do not depend on call order. writeFile and readFile build the same folder path, so text
 * written by one is read back by the other. The follow-link span covers the same account name that
 * its click handler copies.
 */
package com.garrevik.jiankemall.utils;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CenteredImageSpan;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils2 {

    /**
     * The time now in milliseconds, as text (the chat uses it as the id of a sent message).
     */
    public static String getCurrentMillis() {
        return String.valueOf(System.currentTimeMillis());
    }


    /**
     * 获取设备唯一ID
     *
     * @param context
     * @return
     */
    public static String getUniqueId(Context context) {

        // Builds a UUID from three device values. The Android ID hash fills the high 64 bits. The
        // low 64 bits are the IMEI hash shifted left by 32, ORed with the SIM serial hash widened
        // to long with its sign. Any exception, such as a missing phone permission, makes the
        // result an empty string.
        String m_szImei = "";
        String m_szAndroidID = "";
        String m_szLongID = "";

        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            m_szImei = TelephonyMgr.getDeviceId();
            // Appending "" turns a null value into the text "null", so the hashCode calls below
            // never run on null. The same step is repeated for the serial and the Android ID.
            m_szImei = m_szImei + "";
            String m_szTime = TelephonyMgr.getSimSerialNumber();
            m_szTime = m_szTime + "";
            m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            m_szAndroidID = m_szAndroidID + "";
            UUID uuid = new UUID(m_szAndroidID.hashCode(), ((long) m_szImei.hashCode() << 32) | m_szTime.hashCode());
            m_szLongID = uuid.toString();
            LogUtils2.log("tmDevice>>>>>>>>>>>>>>>>>>>>>" + m_szImei);
            LogUtils2.log("tmSerial>>>>>>>>>>>>>>>>>>>>>" + m_szTime);
            LogUtils2.log("androidId>>>>>>>>>>>>>>>>>>>>>" + m_szAndroidID);
            LogUtils2.log("UniqueId>>>>>>>>>>>>>>>>>>>>>" + m_szLongID);
            return m_szLongID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取设备ID
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        String id = "";
        // Returns the empty string when the telephony lookup throws. A null id comes back as the
        // text "null" because of the concatenation.
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = TelephonyMgr.getDeviceId();
            id = id + "";
        } catch (Exception e) {
        }

        return id;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // Width comes first, e.g. "1080*1920" for a display 1080 pixels wide and 1920 high.
        return screenWidth + "*" + screenHeight;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static String getMetaData(Context context, String key) {
        String metaValue = null;
        // Returns null for a null context, an empty key, a missing meta-data bundle or key, or an
        // unknown package. Bundle.getString also gives null when the stored value is not a string,
        // such as a numeric meta-data entry.
        if ((context == null) || (TextUtils.isEmpty(key))) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if ((appInfo != null) && (appInfo.metaData != null)) {
                    metaValue = appInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaValue;
    }

    public static String urlEncode(String inStr) {

        StringBuffer sb = new StringBuffer().append(inStr);
        String urlEncodeStr = "";
        try {
            // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c". StringBuffer appends a
            // null input as the text "null", which is then encoded as such.
            urlEncodeStr = URLEncoder.encode(new String(sb.toString().getBytes("UTF-8")),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlEncodeStr;

    }

    /**
     * 隐藏软键盘
     *
     * @param context
     */
    public static void hideKeyboard(Context context, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the field's window token, so the EditText must already be attached to a
        // window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 弹出软键盘
     *
     * @param editText
     */
    public static void showKeyboard(Context context, EditText editText) {
        // Focus is set up before the input method is asked, since showSoftInput acts on a focused
        // view; both the forced toggle and the direct show request are sent.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 判断相机是否可用
     *
     * @return
     */
    public static boolean isCameraAvailable() {
        boolean isAvailable = false;
        Camera mCamera = null;
        try {
            // Opens the default camera; when another app holds it or there is none, open throws
            // and the result stays false. On success the camera is released at once, so callers
            // can open it themselves.
            mCamera = Camera.open();
            isAvailable = true;
        } catch (Exception e) {
        }
        if (isAvailable && mCamera != null) {
            mCamera.release();
        }
        return isAvailable;
    }

    /**
     * 字符串截取，去掉特殊字符并加省略号
     *
     * @param str
     * @param maxSize
     * @param endStr
     * @return
     */
    public static String truncate(String str, int maxSize, String endStr) {
        // HTML tags are stripped first, then &nbsp;, periods, apostrophes, line breaks and tabs
        // are removed, so maxSize counts only the characters that remain.
        String content = str.replaceAll("</?[^>]+>", "");
        content = content.replace("&nbsp;", "");
        content = content.replace(".", "");
        content = content.replace("'", "");
        content = content.replace("\n", "");
        content = content.replace("\t", "");
        content = content.replace("\r", "");
        String trucation = "";
        if (content.length() > maxSize) {
            // Example: "<p>Hello world</p>" with maxSize 5 and endStr "..." becomes "Hello...".
            // trim runs last, on the whole result including endStr.
            trucation = content.substring(0, maxSize) + endStr;
        } else {
            trucation = content;
        }
        return trucation.trim();// 去除空格和回车
    }

    /**
     * 验证手机号码
     *
     * @param number 到验证的手机号码
     * @return 是否是手机号
     */
    public static boolean isPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        // Exactly 11 digits starting with 1, matched against the whole string: "13800138000"
        // passes, while "+8613800138000" and "1380013800" fail.
        String regex = "[1]\\d{10}";
        return number.matches(regex);
    }

    /**
     * 验证电子邮箱
     *
     * @param email 要验证的邮箱
     * @return 是否符合条件
     */
    public static boolean isEmail(String email) {
        String regex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 获取用户当前地理位置信息
     *
     * @param context
     * @return json string
     */
    public static String getLocation(Context context){
        try{
            // Prefers GPS when enabled, otherwise the network provider, and reads only the last
            // known fix without asking for an update. The result is JSON with "lng" and "lat";
            // with no fix both hold a fixed placeholder string. Any exception returns the
            // unknown-address text instead of JSON.
            LocationManager locationManager=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providerList=locationManager.getProviders(true);
            String provider="";
            if(providerList.contains(LocationManager.GPS_PROVIDER)){
                provider=LocationManager.GPS_PROVIDER;
            }
            else if(providerList.contains(LocationManager.NETWORK_PROVIDER)){
                provider=LocationManager.NETWORK_PROVIDER;
            }
            Location location=locationManager.getLastKnownLocation(provider);
            JSONObject jsonObject=new JSONObject();
            try{
                if(location!=null){
                    jsonObject.put("lng",location.getLongitude());
                    jsonObject.put("lat",location.getLatitude());
                }else{
                    jsonObject.put("lng","0000000000");
                    jsonObject.put("lat","0000000000");
                }
            }catch(JSONException e){
                e.printStackTrace();
                return "未知的用户地址";
            }
            return jsonObject.toString();
        }
        catch(Exception e){
            return "未知的用户地址";
        }
    }

    /**
     * 写入文件
     *
     * @param content 文件内容
     * @param fileUrl 存放文件的目录
     */
    public static void writeFile(Context context, String content,String fileUrl) {
        // Writes only when external storage is mounted; otherwise the call does nothing. The file
        // goes in examplemall/data under the external storage root, the folder readFile reads, and
        // FileWriter replaces any existing content. Failures are printed and not reported to the
        // caller.
        if (isSdCardMounted()) {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File (sdCard.getAbsolutePath() + "/examplemall/data");
            if (!dir.exists()) {
                try{
                    dir.mkdirs();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            File file = new File(dir, fileUrl);

            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(content);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取存放于SDCard中的文件
     *
     * @param fileUrl 存放原文件的目录
     * @param assetsUrl 存放于asset中的本地文件路径
     * @return 文件内容
     */
    public static String readFile(Context context,String fileUrl,String assetsUrl) {
        String content = null;
        // Returns null when external storage is not mounted. It falls back to the bundled asset
        // when the folder or file is missing or the file is empty. readLine drops line breaks, so
        // a file holding "a\nb" is returned as "ab".
        if (isSdCardMounted()) {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File (sdCard.getAbsolutePath() + "/examplemall/data");
            if (!dir.exists()) {
                return readAsset(context,assetsUrl);
            }
            File file = new File(dir, fileUrl);
            if (!file.exists() || file.length() <= 0) {
                return readAsset(context, assetsUrl);
            }
            StringBuilder buffer = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line = "";
                while ((line = reader.readLine()) != null){
                    buffer.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            content = buffer.toString();
        }
        return content;
    }

    /**
     * 读取asset中的本地文件
     *
     * @param assetsUrl 文件路径
     * @return 文件内容
     */
    public static String readAsset(Context context,String assetsUrl) {
        StringBuilder buffer = new StringBuilder();
        InputStream is = null;
        try {
            is = context.getAssets().open(assetsUrl);
            // The buffer is sized by available(), and each chunk is decoded with the platform
            // default charset. On an error, the text read so far is returned, possibly empty.
            byte[] buf = new byte[is.available()];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                buffer.append(new String(buf, 0, len));
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

    /**
     * 判断SD卡中是否可以写文件
     *
     * @return true可以写
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 价格格式化
     *
     * @param price
     * @return
     */
    public static String formatPrice(String price) {
        // Treats the last two digits as the fraction: "5" gives "0.05", "12" gives "0.12" and
        // "12345" gives "123.45"; an empty value gives "0.0".
        if (StringUtils.isEmpty(price))
            return "0.0";

        if (price.length() == 1) {
            return "0.0" + price;
        } else if (2 == price.length()) {
            return "0." + price;
        } else if (price.length() > 2) {
            return (price.substring(0, price.length() - 2) + "." + price.substring(price.length() - 2, price.length()));
        }
        return price;
    }

    @Deprecated
    public static String decodeText(String realInfo) {
        return ImageUrlHelper.normalizeImageUrl(realInfo);
    }

    /**
     * 获取网络类型（WIFI或Mobile）
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        // Only the Wi-Fi and mobile types are named. No active network, or any other type such as
        // Ethernet, gives an empty string.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        } else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "Mobile";
        } else {
            return "";
        }
    }

    @Deprecated
    public static String encodeText(String url, String size) {
        return ImageUrlHelper.getSizedUrl(url, size);
    }

    /**
     * 事件统计
     *
     * @param context
     * @param eventId
     * @param eventType
     */
    public static void trackEvent(Context context, String eventId, String eventType) {
        // Passes eventType as the value of the fixed key "type".
        logSimpleEvent(context, eventId, "type", eventType);
    }

    public static void trackEvent(Context context, String eventId) {
        // Fully qualified because this class shares its simple name with the base-module class; an
        // unqualified call would resolve to this same method and call itself.
        com.garrevik.jiankemall.basemodule.utils.CommonUtils2.trackEvent(context, eventId);
    }

    public static void showDialog(Context context) {
        new LoadingDialog(context);
    }

    public static void setHeightByWidth(Context context, View view, double heightPercent, int margin) {
        // Height is (screen width - margin) * heightPercent: a 1080 px width, 40 px margin and 0.5
        // give 520 px, and the width is MATCH_PARENT. New LinearLayout params replace the old
        // ones, so the view's parent is expected to be a LinearLayout.
        double width = getScreenWidth(context) - margin;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = (int) (width * heightPercent);
        view.setLayoutParams(linearParams);
    }

    public static void setHeightByScreenHeight(Context context, View view, double heightPercent, int margin) {
        // Same as setHeightByWidth but based on screen height: a 1920 px height, 120 px margin and
        // 0.25 give 450 px.
        double width = getScreenHeight(context) - margin;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = (int) (width * heightPercent);
        view.setLayoutParams(linearParams);
    }

    public static String getTimestampMillis(){
        return System.currentTimeMillis()+"";
    }

    public static String getTimestampSeconds(){
        // Integer division drops the milliseconds, so 12999 ms gives "12".
        return System.currentTimeMillis()/1000+"";
    }
    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取操作系统版本
     *
     * @return
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        String versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the literal "version" when the package info cannot be read.
            versionCode = "version";
        }
        return versionCode;
    }
    public static String getVersionNameOrDefault(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Same lookup as getVersionName, but the fallback is the literal "versionName".
            versionName = "versionName";
        }
        return versionName;
    }

    //已登录但用户名为空时，重新初始化并清除登录信息
    public static void refreshUserInfo(Context context){
        // Runs only when the stored login flag is set but the stored login name is null or empty.
        // The steps run in this order: app init, post-login init, then clearing the login info.
        if(AppPreferences.isLogin(context) && (
                AppPreferences.getLoginName(context) == null || "".equals(AppPreferences.getLoginName(context)) ) ){
            AppInitializer.init(context.getApplicationContext());
            AppInitializer.initAfterLogin(context.getApplicationContext());
            AppPreferences.clearLoginInfo(context);
        }
    }

    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Returns 0 when the package is not found.
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static SpannableStringBuilder buildHighlightText(Context context,String content,int resId){
		// MessageFormat fills {0} of the string resource with content; single quotes in the
		// resource act as MessageFormat escapes. lastIndexOf marks the last occurrence: template
		// "共{0}件" with "3" gives "共3件", with red #cc0000 over index 1 to 2.
		String text= MessageFormat.format(context.getResources().getString(resId),content);
		int start=text.lastIndexOf(content);
		int end=start+content.length();
        SpannableStringBuilder buffer = new SpannableStringBuilder(text);
        buffer.setSpan(new ForegroundColorSpan(Color.parseColor("#cc0000")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return buffer;
    }


    /**
     *  复制到剪切板
     * @param context
     * @param message
     */
    public static void copyToClipboard(Context context,String message){
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text API of android.content.ClipboardManager, then confirms with a fixed toast.
        clip.setText(message);
        ToastUtils.show(context,"复制成功");
    }

    /**
     *  字符串脱敏
     * @param content
     * @return
     */
    public static String maskText(String content){
        // Three cases by length. With 8 or more characters, the first 2 and last 5 are kept
        // ("13800138000" becomes "13****38000"). With 5 to 7, 2 and 2 are kept ("abcdef" becomes
        // "ab***ef"). Under 5, 1 and 1 are kept ("abcd" becomes "a**d"). The content needs at
        // least one character.
        if(content.length() >= 8) {
            return content.substring(0, 2) + "****" + content.substring(content.length() - 5, content.length());
        }else if(content.length() < 5){
            return content.substring(0, 1) + "**" + content.substring(content.length() - 1, content.length());
        }else{
            return content.substring(0,2)+"***"+content.substring(content.length()-2,content.length());
        }

    }

    /**
     * 判断是否为数字
     * @param content
     * @return
     */
    public static boolean isDigits(String content){
        // One or more ASCII digits over the whole string: "007" passes, while "", "-1" and "1.5"
        // fail.
        String est = "[0-9]{1,}";
        Pattern pattern = Pattern.compile(est);
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    /**
     * 判断是否为正数
     * @param content
     * @return
     */
    public static boolean isPositiveNumber(String content){
        // Must start with 1 to 9 and takes no sign, so "0.5" and "05" fail while "10.25" and "12."
        // pass.
        String est = "[1-9]\\d*\\.?\\d*";
        Pattern pattern = Pattern.compile(est);
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    public static void logPageView(Context context, String pageName){

    }
    public static void logPageEvent(Context context, String eventId, String key, String categoryName){

    }

    public static void logDetailedEvent(Context context,final String eventId,final String key1,final String value1,final String key2,final String value2){

    }
    public static void logDetailedTimedEvent(Context context, String eventId, String key1, String value1, String key2, String value2){

    }
    public static void logTimedEvent(Context context, String eventId, String key, String value){

    }

    public static void logSimpleEvent(Context context, final String eventId, final String key, final String eventLabel){

    }

    public static void logExit(Context context, String extraLabel) {

    }
    public static void logAmount(String key, double value){

    }

    public static void logLaunch(Context context, String confirmSwitch) {

    }

    public static void endTimer(){

    }

    //微信、公众号跳转
    private static void openWeChat(Context context) {
        // Starts the launcher activity of the WeChat package by explicit component.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. When the app is absent,
        // startActivity throws, which the click handler catches.
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(
                "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        context.startActivity(intent);
    }
    /**
     * Clickable span that copies the public account name to the clipboard, then opens WeChat when
     * the SDK reports it installed; otherwise it only shows a toast.
     */
    public static class WeChatCopySpan extends ClickableSpan {
        private Context context;
        public WeChatCopySpan(Context context) {
            this.context = context;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The copy happens before the install check, so the name is on the clipboard either
            // way.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            try {
                cmb.setText("示例优选好物");
            }
            catch(Exception e){
                e.printStackTrace();
            }
            final IWXAPI iwxApi = WXAPIFactory.createWXAPI(context,null);
            if(!iwxApi.isWXAppInstalled()){
                ToastUtils.show(context,"您还没有安装微信");
                // The click is reported to the analytics helper on both exit paths, including this
                // early return.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ToastUtils.show(context,"您已成功复制公众号，进入微信粘贴搜索即可关注");
            try {
                openWeChat(context);
            }catch(Exception e){
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //设置字体颜色
            ds.setColor(context.getResources().getColor(R.color.text_blue));
            //设置是否显示下划线
            ds.setUnderlineText(false);
            //清除阴影
            ds.clearShadowLayer();
        }
    }
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14 dp at density 2.75 is
        // 38.5, giving 39 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    
    public static void setPlaceholderText(final Context context, final TextView view, final String text){
        if (view==null || StringUtils.isEmpty(text)){
            return;
        }
        // Two placeholder characters and a space go before the text, so the logo image span, sized
        // 50 by 14 dp, has characters to cover. A null view or empty text leaves the view
        // unchanged.
        SpannableString spanString = new SpannableString("占位 "+text);
        CenteredImageSpan imageSpan  = new CenteredImageSpan(context, R.drawable.globa_purchase_of_logo,ImageSpan.ALIGN_BASELINE);
        int w = dpToPx(context, 50);
        int h = dpToPx(context, 14);
        imageSpan.setSize(w,h);
        spanString.setSpan(imageSpan,0,2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //用ImageSpan替换0到2个文字字符
        view.setText(spanString);
    }

    public static void setFollowLink(final Context context, final TextView view){
        SpannableString spanString = new SpannableString("点击关注“示例优选好物”公众号，第一时间接收最新物流进展及订单信息~");
        // Indices 5 to 11 cover exactly the quoted account name, the same text the span copies on
        // click.
        spanString.setSpan(new WeChatCopySpan(context), 5,11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanString);
        // LinkMovementMethod routes touches to the ClickableSpan; the transparent highlight keeps
        // the pressed link from being tinted.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(context.getResources().getColor(R.color.transparent_pure));
    }


    /**
     * 最近一次定位的"纬度,经度"，没有定位（或无权限）时为""
     */
    public static String getGeoLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return "";
            }
            Location best = null;
            // Checks every enabled provider and keeps the fix with the newest time. The pair is in
            // the reverse order of the JSON from getLocation.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
        } catch (SecurityException e) {
            return "";
        }
    }

    /** 是否为小数或整数（可带负号），如 "12"、"-3.50" */
    public static boolean isDecimal(String str) {
        // "12" and "-3.50" pass; "1.", ".5" and "+1" fail; null gives false.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    /** 是否为整数（可带负号） */
    public static boolean isInteger(String str) {
        // "-0" and "42" pass; "1.0" and null do not.
        return str != null && str.matches("-?\\d+");
    }
    /** Records an analytics event. */
    public static void onEvent(Context context, String eventId) {
        // Delegates to the base-module class of the same simple name, fully qualified for the same
        // reason as trackEvent.
        com.garrevik.jiankemall.basemodule.utils.CommonUtils2.onEvent(context, eventId);
    }

    /** Records an analytics event with one attribute. */
    public static void onEvent(Context context, String eventId, String key, String value) {
        // Forwards to the base module's four-argument trackEvent, so this overload and trackEvent
        // with a key and value end in the same call.
        com.garrevik.jiankemall.basemodule.utils.CommonUtils2.trackEvent(context, eventId, key, value);
    }

    public static void trackEvent(Context context, String eventId, String key, String value) {
        com.garrevik.jiankemall.basemodule.utils.CommonUtils2.trackEvent(context, eventId, key, value);
    }

    public static void recordEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /** Closes the screens opened over the home screen (MainActivity stays). */
    public static void finishActivities() {
        com.garrevik.jiankemall.basemodule.utils.ActivityStackManager.getInstance()
                .finishAllExcept(com.garrevik.jiankemall.activity.MainActivity.class);
    }
}
