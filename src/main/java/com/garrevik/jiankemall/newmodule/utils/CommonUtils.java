/*
 * Stateless helpers for the newer screens, each standing on its own. Two precompiled patterns
 * check phone numbers, and a contact cursor is turned into a name and a cleaned first number.
 * Saved preferences drive the unread-count and scan-tip views, a view can be shaken, and a share
 * popup opens from a share link. A photo can also be turned into a multipart upload body. The scan
 * tip's only shared state is its AppPreferences flag, which onClickSearchScanNewTip clears for
 * good.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.newmodule.addressmanager.model.ContactInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Helpers of the newer screens: phone number checks, the message red point, the scan tip on the
 * home search bar, the praise prompt, sharing from a wap page and picture upload.
 */
public class CommonUtils {
    /**
     * Exactly eleven digits starting with 1: 13800000000 matches, while a ten-digit number or one
     * written with +86 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * An optional area code (0 plus two or three digits, optional hyphen), then a seven- or
     * eight-digit number not starting with 0, then an optional hyphen and one to six extension
     * digits. For example, 010-12345678-123 and 12345678 match, while 01234567 does not.
     */
    private static final Pattern FIXED_PHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");

    /** Name of the process this code runs in; the main process is named like the package. */
    public static String getAppPackageName(Context context) {
        // The name comes from matching this pid; an empty string means the system gave no list or
        // had no entry for this pid.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static boolean isMobileNum(String number) {
        // The number is trimmed first, so surrounding spaces still pass; null gives false.
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isFixedPhone(String number) {
        return number != null && FIXED_PHONE.matcher(number.trim()).matches();
    }

    /** Reads the name of the contact the cursor stands on and its first phone number. */
    public static ContactInfo getContactPhone(Cursor cursor, Activity activity) {
        // The caller must already have moved the cursor onto the contact row. A null or
        // past-the-end cursor gives null, and this cursor is neither moved nor closed here.
        if (cursor == null || cursor.isAfterLast()) {
            return null;
        }
        int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        String name = nameIndex >= 0 ? cursor.getString(nameIndex) : "";
        String phone = "";
        if (idIndex >= 0) {
            // Only the first row of this phone query is used, so a contact with several numbers
            // yields whichever one the provider returns first.
            Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{cursor.getString(idIndex)}, null);
            if (phones != null) {
                if (phones.moveToFirst()) {
                    int numberIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    if (numberIndex >= 0 && phones.getString(numberIndex) != null) {
                        // Spaces and hyphens are removed and a leading +86 is dropped, so "+86
                        // 138-0000-0000" becomes "13800000000", which then fits isMobileNum.
                        phone = phones.getString(numberIndex).replace(" ", "").replace("-", "");
                        if (phone.startsWith("+86")) {
                            phone = phone.substring(3);
                        }
                    }
                }
                phones.close();
            }
        }
        return new ContactInfo(name, phone);
    }

    /** Shows the unread message count of the logged-in user on the red point, hides it at 0. */
    public static void refreshMsgRedPoint(Context context, TextView redPoint) {
        if (context == null || redPoint == null) {
            return;
        }
        // The count is stored per user, under "unread_msg_counts" followed by the login name, so
        // another account reads a different counter; a missing key counts as 0.
        int count = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getInt("unread_msg_counts" + AppPreferences.getLoginName(context), 0);
        if (count > 0) {
            // Counts above 99 are capped in the text: 150 shows as "99+", while 42 shows as "42".
            redPoint.setText(count > 99 ? "99+" : String.valueOf(count));
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    /** The "new" tip beside the scan button shows until the user has tapped scan once. */
    public static void showSearchScanNewTip(Context context, View tip) {
        if (tip == null) {
            return;
        }
        tip.setVisibility(AppPreferences.isScanNewTipHomepage(context) ? View.VISIBLE : View.GONE);
    }

    public static void onClickSearchScanNewTip(Context context, View tip) {
        // Clears the saved flag, so every later showSearchScanNewTip call hides the tip.
        AppPreferences.setScanNewTipHomepage(context, false);
        if (tip != null) {
            tip.setVisibility(View.GONE);
        }
    }

    /** Shakes the view left and right repeatCount times over duration milliseconds. */
    public static void startViewAnimation(View view, int repeatCount, int duration) {
        if (view == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(-15f, 15f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The duration is split per swing, so repeatCount 4 and duration 1000 give 250 ms per
        // swing. A repeatCount of 0 or less keeps the full duration for each swing, and -1
        // (Animation.INFINITE) repeats forever.
        animation.setDuration(repeatCount > 0 ? duration / repeatCount : duration);
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** The praise prompt is offered once per version. */
    public static boolean needShowPraiseDialog(Context context) {
        // A null context gives false.
        return context != null && !AppPreferences.isShowedPraiseDialog(context);
    }

    /**
     * Shares what a wap page asks for with jkmall://showShareView?title=..|desc=..|imageUrl=..|url=..
     * (pairs joined by '|').
     */
    public static void showShareFromWap(Context context, View parent, String wapUrl) {
        // A popup window needs an Activity, so an application context or a null parent makes this
        // a no-op.
        if (!(context instanceof Activity) || parent == null) {
            return;
        }
        Map<String, String> params = JKWapShareUrlUtils.requestParams(wapUrl);
        SharePopupWindow popupWindow = new SharePopupWindow((Activity) context, params.get("title"),
                params.get("desc"), params.get("imageUrl"), params.get("url"));
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Multipart body with the picture under partName, scaled down and compressed until it is at
     * most maxKb kilobytes.
     */
    public static RequestBody pictureUpload(String partName, String photoPath, int maxKb) {
        File file = new File(photoPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int sample = 1;
        // Doubles the sample size until both sides fit within 1280. A 4000x3000 photo tries 1 and
        // 2 (2000 is still too wide) and settles on 4, decoding about 1000x750. A file that can't
        // be read leaves both sizes at -1, so sample stays 1.
        while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        byte[] bytes;
        // A file that can't be decoded still yields a body, with an empty image part.
        if (bitmap == null) {
            bytes = new byte[0];
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps down by 10 from 90 while the output exceeds maxKb, counted in whole
            // kilobytes rounded down. Quality never goes below 10, so a picture may still end
            // above the limit. For example, with maxKb 200, 350 KB at quality 90 and 190 KB at
            // quality 80, the loop stops at 80.
            while (out.size() / 1024 > maxKb && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            bytes = out.toByteArray();
        }
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(partName, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), bytes))
                .build();
    }
}
