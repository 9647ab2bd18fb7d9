/*
 * Keeps the region list in one shared static field. The list is filled from a file in app storage
 * or, when there is no usable file, from a server request whose body is then saved to that file.
 * checkJKAreaRegionData tries the file through initJKAreaRegionData before going to the network.
 * setRegions is the only place the field is set, and it accepts only a non-empty list.
 */
package com.garrevik.jiankemall.newmodule.addressmanager;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.addressmanager.model.JKAreaRegion;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 省市区数据：启动时从服务端取一次并存到本地文件，选择地区时优先用内存中的列表（没有时用内置数据库）
 */
public class JKAreaRegionUtils {

    private static final String FILE_NAME = "jk_area_regions.json";

    /**
     * Public and shared; null and empty both count as having no data.
     */
    public static List<JKAreaRegion> mJKAreaRegions;

    public static boolean isJKAreaRegions() {
        return mJKAreaRegions != null && mJKAreaRegions.size() > 0;
    }

    /**
     * 读取本地保存的地区数据到内存
     */
    public static void initJKAreaRegionData(Context context) {
        // Data already loaded is never read again, so a newer file only takes effect after
        // cleanJKAreareGionData.
        if (isJKAreaRegions() || context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop keeps reading because read may
            // return fewer bytes: a 10-byte file read as 6 then 4 ends with read at 10. End of
            // stream stops the loop and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            setRegions(new String(data, 0, read, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地没有地区数据时向服务端请求并保存
     */
    public static void checkJKAreaRegionData(final Context context) {
        initJKAreaRegionData(context);
        // Checked again after the file read, so the request is skipped when the file supplied the
        // data.
        if (isJKAreaRegions() || context == null) {
            return;
        }
        // The callback writes through the application context, not the context passed in.
        final Context appContext = context.getApplicationContext();
        HttpRequest.get(context instanceof Activity ? (Activity) context : null,
                RequestUrlUtils.FE_ACGI_AC_HOST + "/v4/area/regions", null, null, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String body) {
                        // The body is saved only after it parses to a non-empty list, so a bad
                        // response never replaces the file.
                        if (setRegions(body)) {
                            try {
                                FileOutputStream out = new FileOutputStream(new File(appContext.getFilesDir(), FILE_NAME));
                                out.write(body.getBytes("UTF-8"));
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 清除缓存时清掉内存中的地区数据，下次进入地址页时重新读取
     */
    public static void cleanJKAreareGionData() {
        // Only memory is cleared; the file stays, so the next init reads it back.
        mJKAreaRegions = null;
    }

    private static boolean setRegions(String json) {
        List<JKAreaRegion> regions = JsonUtils.fromJson(json, new TypeToken<List<JKAreaRegion>>() {
        }.getType());
        if (regions == null || regions.isEmpty()) {
            return false;
        }
        mJKAreaRegions = regions;
        return true;
    }
}
