/*
 * Checks and requests Android runtime permissions through AndPermission and reports the outcome
 * through PermissionCallback. Both request methods report onGranted straight away in three cases:
 * below Android M, when AndPermission says the permissions are held, or on devices matched by
 * isXiaomi when every permission passes the Context check. Otherwise they start an AndPermission
 * request. When a denial includes a permanently denied permission, they show a non-cancelable
 * dialog that either opens the settings screen or reports onDenied, unless
 * AppPreferences.isMainPermissionDenied() skips the dialog.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 申请权限的工具类
 */
public class PermissionUtils {
    /**
     * 判断是否所有给定权限中包含被拒绝的权限
     *
     * @param context
     * @param permissions 权限数组
     * @return
     */
    public static boolean isAnyPermissionDenied(Context context, String[] permissions) {
        // Stops at the first denied permission; an empty array returns false.
        for (String permisssion : permissions) {
            if (isPermissionDenied(context, permisssion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断权限是否被拒绝
     *
     * @param context
     * @param permission
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 权限回调接口
     */
    public interface PermissionCallback {
        /**
         * 所有权限申请成功
         */
        void onGranted();

        /**
         * 有权限被拒绝
         *
         * @param permissions 被拒绝的权限
         */
        void onDenied(List<String> permissions);

        /**
         * 是否重复申请
         * @return
         */
        boolean isRepeat();

        /**
         * Text for the go-to-settings dialog shown when a permission is permanently denied.
         * requestPermissionsStrict shows that dialog only when this text is non-empty; otherwise
         * it falls through to the isRepeat or onDenied branches.
         */
        String onAlwaysDeniedData();
    }

    /**
     * Leaves only onGranted to implement: denials are ignored, no re-request happens, and the
     * settings dialog gets a fixed prompt.
     */
    public static abstract class DefaultPermissionCallback implements PermissionCallback {
        @Override
        public void onDenied(List<String> permissions) {

        }

        @Override
        public boolean isRepeat() {
            return false;
        }

        @Override
        public String onAlwaysDeniedData() {
            return "部分权限被你禁止了，可能误操作，可能会影响部分功能，是否要去重新设置？";
        }
    }

    /**
     * 判断是否已拥有全部给定权限
     * @param context
     * @param permissions
     * @return
     */
    private static boolean hasPermissions(Context context, String... permissions){
        // Runtime permissions do not exist below Android M, so this falls through to true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if( AndPermission.hasPermissions(context,permissions)) {
                return true;
            }else{
                // When AndPermission says no, only devices matched by isXiaomi get a second check
                // through Context.checkSelfPermission, and every listed permission must pass it.
                // Other devices return false at once.
                if(!isXiaomi()){
                    return false;
                }
                boolean hasPermission = true;
                for(String permission:permissions){
                    if( !isPermissionGranted( context, permission)){
                        hasPermission = false;
                        break;
                    }
                }
                return hasPermission;
            }
        }
        return true;
    }

    /**
     * 判断是否拥有地理位置权限
     */
    public static boolean hasLocationPermission(Context context) {
        // True only when both coarse and fine location are held.
        return hasPermissions(context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /**
     * 使用系统弹出框申请文件读取读取权限:)
     * @param context
     * @param permissionCallback
     */
    public static void requestStoragePermission(Context context, final PermissionCallback permissionCallback) {
        // requestStorageAccess asks for the same two permissions, but this method goes through the
        // non-strict path, so the settings dialog shows even when onAlwaysDeniedData is empty.
        requestPermissions(context, permissionCallback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请录音权限:)
     * @param context
     * @param permissionCallback
     */
    public static void requestAudioPermission(Context context, final PermissionCallback permissionCallback) {
        requestPermissionsStrict(context, permissionCallback, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 申请地理位置权限
     * @param context
     * @param permissionCallback
     */
    public static void requestLocationPermission(Context context, final PermissionCallback permissionCallback) {
        requestPermissionsStrict(context, permissionCallback, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 相机权限
     * @param context
     * @param permissionCallback
     */
    public static void requestCameraPermission(Context context, final PermissionCallback permissionCallback) {
        requestPermissionsStrict(context, permissionCallback, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请sd卡读取权限
     */
    public static void requestStorageAccess(Context context, final PermissionCallback permissionCallback) {
        requestPermissionsStrict(context, permissionCallback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 读取联系人权限
     * @param context
     * @param permissionCallback
     */
    public static void requestContactsPermission(Context context, final PermissionCallback permissionCallback) {
        requestPermissionsStrict(context, permissionCallback, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 申请权限
     */
    public static void requestPermissions(final Context context, final PermissionCallback callback, final String... permissions) {
        // Below Android M every call reports onGranted without asking, since permissions are
        // granted at install time there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        /*<editor-fold desc="小米">*/
        LogUtils2.log("");
        if (AndPermission.hasPermissions(context, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // Same second check as in hasPermissions for devices matched by isXiaomi; if every
        // permission passes it, onGranted fires without a request.
        if(isXiaomi()){
            boolean hasPermission = true;
            for(String permission:permissions){
                if( !isPermissionGranted( context, permission)){
                    hasPermission = false;
                    break;
                }
            }
            if(hasPermission){
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
        }
        /*</editor-fold>*/
        AndPermission.with(context).runtime().permission(permissions).rationale(new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> strings, RequestExecutor executor) {
                // The rationale hook re-runs the request at once, so the user sees no explanation
                // first.
                executor.execute();
            }
        }).onGranted( new Action<List<String>>() {
            @Override
            public void onAction(List<String> strings) {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        }).onDenied( new Action<List<String>>() {
            @Override
            public void onAction(final List<String> strings) {
                if (callback == null) {
                    return;
                }
                // The system will no longer prompt for a permanently denied permission, so the
                // choice offered is between the settings screen and reporting the denial.
                if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                    // Once the main permission flag is set, denial is reported without the dialog.
                    // callback is known to be non-null on this path.
                    if (AppPreferences.isMainPermissionDenied()) {
                        callback.onDenied(strings);
                        return;
                    }
                    // No dialog can be built without a context or on a finishing activity, so in
                    // these cases the callback gets no result.
                    if (context == null) {
                        return;
                    }
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("申请权限");
                    builder.setMessage(callback.onAlwaysDeniedData());
                    // Choosing yes opens the app's settings page and does not call the callback;
                    // the outcome of that visit is not reported here.
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.with(context).runtime()
                                    .setting().start(909);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onDenied(strings);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    // Not cancelable, so the user must pick one of the two buttons; back or
                    // outside taps cannot dismiss it.
                    builder.setCancelable(false);
                    builder.show();
                } else if (callback.isRepeat()) {
                    requestPermissions(context, callback, permissions);
                } else {
                    callback.onDenied(strings);
                }
            }
        }).start();
    }

    /**
     * 严格的检查权限，是否全部都同意了，
     *
     * @param context
     * @param callback
     * @param permissions
     */
    public static void requestPermissionsStrict(final Context context, final PermissionCallback callback, final String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        /*<editor-fold desc="小米">*/
        if (AndPermission.hasPermissions(context, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if(isXiaomi()){
            boolean hasPermission = true;
            for(String permission:permissions){
                if( !isPermissionGranted( context, permission)){
                    hasPermission = false;
                    break;
                }
            }
            if(hasPermission){
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
        }
        /*</editor-fold>*/
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(final List<String> strings) {
                        if (callback == null) {
                            return;
                        }
                        // A permanently denied permission with empty onAlwaysDeniedData skips the
                        // dialog and goes to the isRepeat or onDenied branch instead.
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions) && StringUtils.isNotEmpty(callback.onAlwaysDeniedData())) {
                            // Skips the dialog under the same main-permission flag as
                            // requestPermissions.
                            if (AppPreferences.isMainPermissionDenied()) {
                                callback.onDenied(strings);
                                return;
                            }
                            if (context == null) {
                                return;
                            }
                            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("申请权限");
                            builder.setMessage(callback.onAlwaysDeniedData());
                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {

                                    AndPermission.with(context).runtime()
                                            .setting()
                                            .start(910);// 代表跳转到设置页面
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {

                                    // callback was checked for null when the denial handler
                                    // started, so no second check is needed here.
                                    callback.onDenied(strings);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        } else if (callback.isRepeat()) {// 再申请一下试试
                            // The retry goes through requestPermissions, not this method, so a
                            // later permanent denial shows the dialog even when onAlwaysDeniedData
                            // is empty.
                            requestPermissions(context, callback, permissions);
                        } else {
                            callback.onDenied(strings);
                        }
                    }

                })
                .start();
    }

    /**
     * Matches the manufacturer name case-insensitively, as a substring.
     */
    public static boolean isXiaomi(){
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase().contains("xiaomi")) {
            return true;
        }
        return false;
    }

    private static boolean isPermissionGranted(Context context, String permission){
        try {
            // Context.checkSelfPermission exists from Android M on; both callers reach this only
            // after their own API-level check.
            int result = context.checkSelfPermission(permission);
            return result == PermissionChecker.PERMISSION_GRANTED;
        } catch (Exception e) {
        }
        // Any exception from the check counts as granted.
        return true;
    }

}
