/*
 * Checks for a newer app version, shows an update dialog at most once a day, then downloads and
 * installs the APK through the Baidu auto-update SDK. checkUpdate goes to checkUpdateInternal,
 * which either asks the Baidu SDK or, when the stored switch says otherwise, calls the
 * upgrades/check endpoint. The server reply is converted into the SDK's AppUpdateInfo, so both
 * sources feed the same showUpdateDialog. Confirming the dialog runs startDownload, whose progress
 * comes back through downloadCallback until onDownloadComplete hands the file to installApk. The
 * last update info, whether the server was asked and whether a download finished are static,
 * shared by all instances until reset clears them.
 */
package com.garrevik.jiankemall.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.MainApplication;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.utils.SPJKDatas;
import com.garrevik.jiankemall.view.DialogManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class AppUpdateManager {

	/**
	 * Path of the downloaded APK, set in onDownloadComplete and reused when the user confirms
	 * again after the download finished.
	 */
	private String apkPath;

	private DialogManager updateDialog;
	private NotificationManager notificationManager;
	/**
	 * Read once in the constructor; true selects the Baidu SDK check over the server check.
	 */
	private boolean isBaiduUpdate = false;

	/**
	 * Shared across instances so a later check can show the dialog again without a new request;
	 * cleared only by reset.
	 */
	private static AppUpdateInfo cachedUpdateInfo;
	/**
	 * True once the server replied successfully, after which checkServerUpdate answers from
	 * cachedUpdateInfo without calling the network again.
	 */
	private static boolean remoteChecked;

	/**
	 * Static but cleared in every constructor, so a new manager always starts as not downloaded.
	 */
	private static boolean downloadComplete;

	private WeakReference<Context> contextRef;

	/** 下载回调 */
	private CPUpdateDownloadCallback downloadCallback = new CPUpdateDownloadCallback() {

		@Override
		public void onStart() {

		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {

			String text = "";

			// At 100 the text becomes the completion message; below that the progress string
			// resource is filled with, for example, "42%", or the text stays empty if the context
			// is gone.
			if (percent == 100) {
				// 下載完成
				text = "下载完成";
			} else {
				if (getContext() != null) {
					text = String.format(getContext().getResources().getString(R.string.update_progress), percent + "%");
				}
			}

			// updateDialog is set here because downloads are started only from the dialog's
			// confirm button.
			updateDialog.setUpdateText(text);
			showUpdateNotification(text);

			// The notification is posted and then cancelled at 100, so the final progress
			// notification does not stay; tag and id match showUpdateNotification.
			if (percent == 100 && notificationManager != null) {
				notificationManager.cancel("tag_update_notification", 7);
			}

			// 广播当前更新进度
			Intent intent = new Intent("action_app_update");
			intent.putExtra("extra_update_progress", text);
			Context context = getContext();
			if (context != null) {
				context.sendBroadcast(intent);
			}
		}

		@Override
		public void onFail(Throwable error, String content) {

			if (updateDialog != null) {
				// Re-enables the confirm button that was disabled when the download started, so
				// the user can retry.
				updateDialog.setUpdateEnabled(true);
			}
			ToastUtils.show("下载失败，请重试");
		}

		@Override
		public void onDownloadComplete(String apk) {

			apkPath = apk;
			// Stays true until reset or a new manager, so the next confirm goes straight to
			// installing.
			downloadComplete = true;
			installApk(apkPath);
		}

		@Override
		public void onStop() {

		}

	};

	public AppUpdateManager(Context context) {

		contextRef = new WeakReference<>(context);

		isBaiduUpdate = SPJKDatas.isBaiduAppUpdate(BaseApplication.getInstance());
		downloadComplete = false;
	}

	/**
	 * 检测更新
	 *
	 * @param callback
	 *            更新回调
	 * @param recordShown
	 *            是否记录当天已弹框（每天只弹一次）
	 */
	public void checkUpdate(UpdateCallback callback, boolean recordShown) {

		// Normal checks pass force = false, which lets optional updates through.
		checkUpdateInternal(callback, recordShown, false);
	}

	/**
	 * Clears the shared cache so the next check starts from scratch, including a new server
	 * request.
	 */
	public static void reset() {

		cachedUpdateInfo = null;
		remoteChecked = false;
		downloadComplete = false;
	}

	/**
	 * @param force
	 *            只提示强制更新
	 */
	public void checkUpdateInternal(UpdateCallback callback, boolean recordShown, boolean force) {

		// With no live context every check reports no update; callback must be non-null here.
		if (getContext() == null) {
			callback.isNew();
			return;
		}

		if (isBaiduUpdate) {
			// The Baidu path has no forced-only check, so a force request simply reports no
			// update.
			if (force) {
				callback.isNew();
				return;
			}

			String isAppUpdateShow = SPJKDatas.getAppUpdateShow(getContext());
			// The stored value is the date string of the last time the dialog was shown; if it
			// equals today's formatted date, the dialog was already shown and the callback hears
			// there is nothing new.
			if (recordShown && StringUtils.isNotEmpty(isAppUpdateShow)
					&& DateUtils.formatNow(DateUtils.dateFormat).equalsIgnoreCase(isAppUpdateShow)) {
				// 当天已经弹框显示过通知
				callback.isNew();
				return;
			}

			// A cached result skips the SDK call, but the dialog is still shown and today's date
			// is stored.
			if (recordShown && cachedUpdateInfo != null) {
				callback.readyForUpdate(cachedUpdateInfo);

				// 检查完成后，弹出是否要更新的对话框
				showUpdateDialog();

				SPJKDatas.setAppUpdateShow(getContext(), DateUtils.formatNow(DateUtils.dateFormat));

				return;
			}
			BDAutoUpdateSDK.cpUpdateCheck(getContext(), new CPCheckUpdateCallback() {

				@Override
				public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall appUpdateInfoForInstall) {

					if (callback == null) {
						return;
					}

					// An update counts only if the SDK returns info with a non-empty change log;
					// otherwise the app is treated as current.
					if (appUpdateInfo == null || !StringUtils.isNotEmpty(appUpdateInfo.getAppChangeLog())) {
						callback.isNew();
						return;
					}

					cachedUpdateInfo = appUpdateInfo;
					callback.readyForUpdate(cachedUpdateInfo);

					// 检查完成后，弹出是否要更新的对话框
					showUpdateDialog();

					if (recordShown) {
						SPJKDatas.setAppUpdateShow(getContext(), DateUtils.formatNow(DateUtils.dateFormat));
					}
				}

			});
		} else {

			checkServerUpdate(callback, recordShown, force);
		}
	}

	private void checkServerUpdate(UpdateCallback callback, boolean recordShown, boolean force) {

		// With recordShown and a cached result no network is used. A force check shows the dialog
		// only when the cached info is marked forced, and a normal check obeys the once-a-day
		// rule.
		if (recordShown && cachedUpdateInfo != null) {
			if (force) {

				if (cachedUpdateInfo.getForceUpdate() == 1) {
					callback.readyForUpdate(cachedUpdateInfo);
					// 检查完成后，弹出是否要更新的对话框
					showUpdateDialog();
				} else {
					callback.isNew();
				}
			} else {

				String isAppUpdateShow = SPJKDatas.getAppUpdateShow(getContext());
				if (StringUtils.isNotEmpty(isAppUpdateShow)
						&& DateUtils.formatNow(DateUtils.dateFormat).equalsIgnoreCase(isAppUpdateShow)) {
					// 当天已经弹框显示过通知

					callback.isNew();
					return;
				}

				callback.readyForUpdate(cachedUpdateInfo);
				// 检查完成后，弹出是否要更新的对话框
				showUpdateDialog();

				SPJKDatas.setAppUpdateShow(getContext(), DateUtils.formatNow(DateUtils.dateFormat));
			}
			return;
		}

		// Reached when recordShown is false or nothing is cached. After a successful server reply
		// the cached info is reused, and force checks accept only forced updates.
		if (remoteChecked) {
			if (cachedUpdateInfo != null && (!force || cachedUpdateInfo.getForceUpdate() == 1)) {
				callback.readyForUpdate(cachedUpdateInfo);
				// 检查完成后，弹出是否要更新的对话框
				showUpdateDialog();
			} else {
				callback.isNew();
			}
			return;
		}

		androidx.collection.ArrayMap<String, String> requestParams = new androidx.collection.ArrayMap<>(1);
		// current -- 当前版本标识码
		requestParams.put("current", CommonUtils2.getVersionCode(BaseApplication.getInstance()) + "");
		// The context is cast to Activity, so the server path needs the manager to have been built
		// with an Activity.
		HttpRequest.request((Activity) getContext(), RequestUrlUtils.ORDER_HOST + "/mallapp/upgrades/check", null, requestParams, null).execute(new StringHttpCallback(null, 0) {
			@Override
			public void onSuccess(String response) {
				handleResponse(response);
			}

			public void handleResponse(String responseString) {
				if (callback == null) {
					return;
				}

				// Set before parsing, so even a null or "no upgrade" reply counts as checked, and
				// later calls skip the request.
				remoteChecked = true;

				if (responseString == null) {
					callback.isNew();
					return;
				}
				JKAppUpdateInfo appUpdateInfo = (JKAppUpdateInfo) JsonUtils.fromJson(responseString, (Type) JKAppUpdateInfo.class);
				// The reply must say upgrade, include versionInfo and have non-empty content; any
				// missing piece means no update.
				if (appUpdateInfo == null || !appUpdateInfo.upgrade || appUpdateInfo.versionInfo == null || !StringUtils.isNotEmpty(appUpdateInfo.versionInfo.content)) {
					callback.isNew();
					return;
				}

				// A force check caches the converted info even for an optional update, but shows
				// the dialog only when force is true, and never touches the once-a-day record.
				if (force) {

					cachedUpdateInfo = toAppUpdateInfo(appUpdateInfo);

					if (appUpdateInfo.force) {
						callback.readyForUpdate(cachedUpdateInfo);
						// 检查完成后，弹出是否要更新的对话框
						showUpdateDialog();
					} else {
						callback.isNew();
					}
					return;
				}

				String isAppUpdateShow = SPJKDatas.getAppUpdateShow(getContext());
				if (recordShown) {

					// Forced updates ignore the daily limit, while optional ones already shown
					// today are suppressed; otherwise today's date is recorded before the dialog
					// opens.
					if (!appUpdateInfo.force && StringUtils.isNotEmpty(isAppUpdateShow)
							&& DateUtils.formatNow(DateUtils.dateFormat).equalsIgnoreCase(isAppUpdateShow)) {
						// 当天已经弹框显示过通知

						callback.isNew();
						return;
					}

					SPJKDatas.setAppUpdateShow(getContext(), DateUtils.formatNow(DateUtils.dateFormat));
				}

				cachedUpdateInfo = toAppUpdateInfo(appUpdateInfo);
				callback.readyForUpdate(cachedUpdateInfo);
				// 检查完成后，弹出是否要更新的对话框
				showUpdateDialog();
			}

			@Override
			public void onError(String error) {
				super.onError(error);

				if (callback == null) {
					return;
				}

				callback.isNew();
			}

			@Override
			public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);

				if (callback == null) {
					return;
				}

				callback.isNew();
			}
		});
	}

	/**
	 * Copies the server reply into the SDK's AppUpdateInfo so the SDK can download it; the boolean
	 * force becomes 1 or 0, which the rest of the class reads through getForceUpdate.
	 */
	private AppUpdateInfo toAppUpdateInfo(JKAppUpdateInfo appUpdateInfo) {

		AppUpdateInfo info = new AppUpdateInfo();

		info.setAppChangeLog(appUpdateInfo.versionInfo.content);
		info.setAppUrl(appUpdateInfo.versionInfo.apkUrl);
		info.setAppPackage("com.garrevik.jiankemall");
		info.setAppSname("garrevik");

		info.setAppVersionCode(appUpdateInfo.versionInfo.versionCode);
		info.setAppVersionName(appUpdateInfo.versionInfo.versionName);

		// An empty path and size 0 mean no local copy is known; startDownload sets the same values
		// again before each download.
		info.setAppPathSize(0);
		info.setAppPath("");

		info.setForceUpdate(appUpdateInfo.force ? 1 : 0);

		return info;
	}

	public static class JKAppUpdateInfo implements Serializable {

		public boolean upgrade;
		public JKVersionInfo versionInfo;
		public boolean force;
	}

	public static class JKVersionInfo implements Serializable {

		public String title;
		/**
		 * Gson fills versionName from the JSON key "version".
		 */
		@SerializedName("version")
		public String versionName;
		public String apkUrl;
		public int versionCode;
		public String content;
	}

	/** 弹出版本更新对话框 */
	private void showUpdateDialog() {
		// The dialog is attached to whatever activity is on top of the stack, not to the
		// constructor context; with no activity nothing is shown.
		final Activity ctx = ActivityStackManager.getInstance().getTopActivity();

		if (ctx == null) {
			return;
		}

		// The dialog is created once per manager and reused, while the confirm listener is
		// replaced on each call.
		if (updateDialog == null) {
			updateDialog = new DialogManager(ctx);
		}
		updateDialog.setSureListener(new DialogManager.SureListener() {

			@Override
			public void onClick() {

				// Without install permission the settings screen opens and the tap does nothing
				// else, so the user has to confirm again after granting it.
				if (!checkInstallPermission()) {
					return;
				}
				if (downloadComplete) {
					// 已下载完成，直接拉起安装器
					installApk(apkPath);
				} else {
					// 未下载，开始下载
					updateDialog.setUpdateText(String.format(getContext().getResources().getString(R.string
							.update_progress), "0%"));
					startDownload();
					// Disabled during the download so repeated taps cannot start parallel
					// downloads; onFail turns it back on.
					updateDialog.setUpdateEnabled(false);
				}
			}
		});
		updateDialog.setTouchDismiss(false);
		// Touching outside cannot dismiss the dialog, and the forced flag (getForceUpdate() == 1)
		// is handed to DialogManager.
		updateDialog.showAppUpdateDialog(cachedUpdateInfo.getAppChangeLog(), cachedUpdateInfo.getForceUpdate() == 1).show();
	}

	private void startDownload() {

		cachedUpdateInfo.setAppPathSize(0);
		cachedUpdateInfo.setAppPath("");
		BDAutoUpdateSDK.cpUpdateDownload(getContext(), cachedUpdateInfo, downloadCallback);
	}

	private Context getContext() {
		// The application is used only when no reference was ever set; once the referenced context
		// is collected, this returns null.
		return contextRef != null ? contextRef.get() : MainApplication.getInstance();
	}

	private void installApk(String apkPath) {

		// Same permission gate as the confirm button, because onDownloadComplete calls this
		// directly.
		if (!checkInstallPermission()) {
			return;
		}

		BDAutoUpdateSDK.cpUpdateInstall(getContext(), apkPath);
	}

	private boolean checkInstallPermission() {
		// Android 8.0 及以上需要允许安装未知来源应用
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getContext().getPackageManager().canRequestPackageInstalls()) {
			ToastUtils.show("请手动授权允许安装应用");
			openUnknownSourcesSettings();
			return false;
		}
		return true;
	}

	/** 打开"允许安装应用"设置界面 */
	public static void openUnknownSourcesSettings() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		// NEW_TASK is needed because the settings activity is started from the application
		// context, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseApplication.getInstance().startActivity(intent);
	}

	public interface UpdateCallback {

		void isNew();

		void readyForUpdate(AppUpdateInfo info);
	}

	private void showUpdateNotification(String text) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		androidx.core.app.NotificationCompat.Builder builder;
		int level = NotificationManager.IMPORTANCE_HIGH;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On Android 8.0+ a notification needs a channel. It is created on every progress
			// update; creating one with an existing id does not add a duplicate.
			String channelId = createUpdateChannel(notificationManager);
			builder = new androidx.core.app.NotificationCompat.Builder(getContext(), channelId);
		} else {
			builder = new androidx.core.app.NotificationCompat.Builder(getContext());
		}

		builder.setSmallIcon(R.drawable.app_icon);
		builder.setPriority(level);
		builder.setContentTitle(getContext().getString(R.string.app_name));
		builder.setContentText(text);

		// The same tag and id are used every time, so each progress update replaces the previous
		// notification instead of adding one.
		notificationManager.notify("tag_update_notification", 7, builder.build());
	}

	@TargetApi(Build.VERSION_CODES.O)
	private String createUpdateChannel(NotificationManager notificationManager) {
		String channelId = "jiankemallupdate";
		String channelName = "com.garrevik.jiankemall.update";
		int importance = NotificationManager.IMPORTANCE_DEFAULT;
		NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
		channel.enableLights(true);
		channel.setLightColor(Color.RED);
		channel.setShowBadge(true);
		// No sound on the channel, so frequent progress updates stay silent.
		channel.setSound(null, null);
		notificationManager.createNotificationChannel(channel);
		return channel.getId();
	}
}
