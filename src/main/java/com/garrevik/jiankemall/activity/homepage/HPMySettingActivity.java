/*
 * Runs the settings screen, where each row's click is routed through onClick to login flows, web
 * pages, other screens or dialogs. onCreate opens the private preferences before initViews,
 * because initViews reads the picture checkbox state from them. It then checks the member's role
 * to show the gift row, registers a broadcast receiver that shows download progress, and asks the
 * server whether an upgrade exists so it can show a red dot. The cache size is computed on a
 * background executor and shown on the UI thread. Clearing the cache goes from a confirm dialog
 * through a delayed handler message. onResume refreshes the nickname and, if needed, fetches and
 * stores the profile.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCUserInfoActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.cache.CacheExecutor;
import com.garrevik.jiankemall.basemodule.router2.RoutePaths;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.UrlConstants;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.tucao.JKTuCaoWebViewActivity;
import com.garrevik.jiankemall.newmodule.addressmanager.JKAreaRegionUtils;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity.AddressManagerActivity;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.personalcenter.MyFeedBackActivity;
import com.garrevik.jiankemall.newmodule.personalcenter.PCDataBean;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.AppInitializer;
import com.garrevik.jiankemall.utils.AppUpdateManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.LogoutUtils;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HPMySettingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton, menuButton;
	private TextView titleView, nicknameView, cacheSizeView, versionView;
	private ImageView userHeadView;
	private RelativeLayout userHeadContainer, addressManageLayout, accountSafeLayout, msgPromptLayout,
			cleanCacheLayout, customerCallLayout, versionUpdateLayout, aboutUsLayout, privacyLayout, svipLayout;
	private Button exitButton;
	private CheckBox picCheckBox;
    private View updateRedCircle;
	// 版本更新
	private AppUpdateManager updateManager;
	File cacheDir = null;
	File externalCacheDir = null;

	/**
	 * Both are created in onCreate before initViews runs; the editor is kept and reused by the
	 * checkbox listener for every change.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Handles only message code 1, which showClearCacheDialog posts after the user confirms.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				loadingDialog.show();
				// Clears the internal cache, the external cache and the stored region data on the
				// UI thread, between the dialog's show and dismiss calls.
				AppInitializer.clearInternalCache(getApplicationContext());
				AppInitializer.clearExternalCache(getApplicationContext());
				JKAreaRegionUtils.cleanJKAreareGionData();
				loadingDialog.dismiss();
				// The size is measured again after clearing, so the label shows what is left, not
				// a fixed zero.
				cacheSizeView.setText(calculateCacheSize());
				ToastUtils.show(HPMySettingActivity.this, "缓存已清空！");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_mysetting);
		prefs = this.getSharedPreferences("my_setting_pref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		initViews();
		checkSvipRole();
		// Registered here and unregistered in onDestroy; the two calls must stay paired on the
		// same receiver field.
		registerReceiver(updateReceiver, new IntentFilter("action_app_update"));
        //检查升级！
        if(updateManager==null){
			updateManager=new AppUpdateManager(this);
		}
        checkAppUpgrade();
		
	}

	/*
	 * 检查升级，有新版本时显示红点
	 */
	private void checkAppUpgrade() {
        ArrayMap<String, String> params = new ArrayMap<>(1);
		// The installed version code is sent as a string, for example code 512 becomes "512".
		params.put("current", "" + CommonUtils2.getVersionCode(BaseApplication.getInstance()));

        HttpRequest.request(this, RequestUrlUtils.ORDER_HOST + "/mallapp/upgrades/check", null, params, null)
				.execute(new StringHttpCallback(null, 0) {
					@Override
					public void onSuccess(String result) {
                        String respones = result;
                        if (respones != null) {
                            AppUpdateManager.JKAppUpdateInfo info = (AppUpdateManager.JKAppUpdateInfo) JsonUtils.fromJson(respones,
                                    (Type) AppUpdateManager.JKAppUpdateInfo.class);
                            // The red dot appears only when the response parses, upgrade is true
                            // and versionInfo is present; nothing in this class hides it again.
                            if((info!=null)&&info.upgrade&&info.versionInfo!=null){
                                updateRedCircle.setVisibility(View.VISIBLE);
                            }
                        }
					}
				});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	private void initViews() {
		findViewById(R.id.tv_line).setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setImageResource(R.drawable.title_btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("设置");
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setImageResource(R.drawable.title_btn_menu);
		menuButton.setOnClickListener(this);
		userHeadView = generateFindViewById(R.id.rivUserHead);
		userHeadContainer = generateFindViewById(R.id.rlUserHead);
		userHeadContainer.setOnClickListener(this);
		nicknameView = generateFindViewById(R.id.tv_nickname);
		addressManageLayout = generateFindViewById(R.id.rly_address_manage);
		addressManageLayout.setOnClickListener(this);
		accountSafeLayout = generateFindViewById(R.id.rly_account_safe);
		accountSafeLayout.setOnClickListener(this);
		msgPromptLayout = findViewById(R.id.rlMsgPrompt);
		msgPromptLayout.setOnClickListener(this);
		cleanCacheLayout = findViewById(R.id.rlCleanCache);
		cleanCacheLayout.setOnClickListener(this);
		cacheSizeView = findViewById(R.id.tvCacheSize);
		customerCallLayout = findViewById(R.id.rlCustomerCall);
		customerCallLayout.setOnClickListener(this);
		versionUpdateLayout = findViewById(R.id.rlVersionUpdate);
		versionUpdateLayout.setOnClickListener(this);
		versionView = findViewById(R.id.tvVersion);
		// The label is "v" plus the version name here, but the update callbacks later write "v."
		// plus the name.
		versionView.setText("v" + CommonUtils2.getVersionName(this));
		aboutUsLayout = findViewById(R.id.rlAboutUs);
		aboutUsLayout.setOnClickListener(this);
		privacyLayout = findViewById(R.id.rlPrivacyPolicy);
		privacyLayout.setOnClickListener(this);
		findViewById(R.id.rly_user_clause).setOnClickListener(this);
        updateRedCircle = findViewById(R.id.view_update_red_circle);

		((TextView) findViewById(R.id.tv_phone)).setText(RemoteConfig.getServicePhone());

		findViewById(R.id.rl_feedback).setOnClickListener(this);
		exitButton = findViewById(R.id.btnExit);
		// Login state is read once, so the exit button's visibility and its click listener are
		// fixed for this screen's lifetime.
		if (!AppPreferences.isLogin(this)) {
			exitButton.setVisibility(View.INVISIBLE);
		} else {
			exitButton.setVisibility(View.VISIBLE);
			exitButton.setOnClickListener(this);
		}
		picCheckBox = findViewById(R.id.cbPic);
		// Defaults to unchecked when the key is absent; each change is written back at once with
		// commit, which saves synchronously.
		picCheckBox.setChecked(prefs.getBoolean("cbPic", false));
		picCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefsEditor.putBoolean("cbPic", isChecked);
				prefsEditor.commit();
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
		// The size is calculated on the shared cache executor, and the result is posted back with
		// runOnUiThread, because views may only be changed on the UI thread.
		CacheExecutor.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final String cacheSize = calculateCacheSize();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cacheSizeView.setText(cacheSize);
					}
				});
			}
		});

		svipLayout = findViewById(R.id.rly_send_svip);
		svipLayout.setOnClickListener(this);
		findViewById(R.id.rly_invite_friends).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from login or profile screens updates the name
		// without recreating the activity.
		if (AppPreferences.isLogin(this)) {
			nicknameView.setText(AppPreferences.getNickName(this));
		} else {
			nicknameView.setText("登录/注册");
		}
		// The profile is fetched only for a logged-in user with no stored head picture; once an
		// avatar is stored, later resumes just load the stored one.
		if (AppPreferences.isLogin(this) && StringUtils.isEmpty(AppPreferences.getHeadPic(this))) {
			Map<String, String> headers = new HashMap<>();
			headers.put("Authorization", "bearer " + AppPreferences.getToken(this));
			HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder().url(RequestUrlUtils.ORDER_HOST + "/v2/member/vo")
					.headers(headers).context(this).build();
			httpRequest.execute(new StringHttpCallback(null, 0) {
				@Override
				public void onSuccess(String result) {
					String response = result;
					if (StringUtils.isEmpty(response))
						return;
					PCDataBean mhb = (PCDataBean) JsonUtils.fromJson(response, (Type) PCDataBean.class);
					String nickName = mhb.nickName;
					String avatar = mhb.avatar;
					// A relative avatar path gets the domain-replaced avatar base URL put in front
					// of it; a value that already contains "http" is used unchanged.
					if (StringUtils.isNotEmpty(avatar) && !avatar.contains("http"))
						avatar = DomainHelper.replaceDomain("https://imgs.mall.example/memberavatar/") + avatar;
					String phone = mhb.consigneePhone;
					// Concatenating with an empty string turns the sex value into text whatever
					// its field type.
					String sex = mhb.sex + "";
					long birthMillis = mhb.birthday;
					String birthday = "";
					// If date formatting throws, birthday stays empty and the rest of the profile
					// is still saved.
					try {
						birthday = DateUtils.formatMillis(birthMillis, DateUtils.DATE_PATTERN);
					} catch (Exception e) {
						e.printStackTrace();
					}
					AppPreferences.saveUserInfo(HPMySettingActivity.this, nickName, phone, sex, birthday);// 本地保存一份
					// The avatar is stored before loadHeadPortrait runs, because that method reads
					// the picture from preferences, not from this response.
					AppPreferences.setHeadPic(HPMySettingActivity.this, avatar);
					loadHeadPortrait();
					nicknameView.setText(nickName);
				}
			});
		} else {
			loadHeadPortrait();
		}
	}

	private void loadHeadPortrait() {
		// The default portrait serves as both the loading placeholder and the error image.
		ImageLoader2.getInstance().loadWithPlaceholders(this, userHeadView, AppPreferences.getHeadPic(this),
				getResources().getDrawable(R.drawable.default_headportrait),
				getResources().getDrawable(R.drawable.default_headportrait), true);
	}

	/**
	 * Logged-out users get no request. For logged-in users, the gift row is shown only when the
	 * JSON "result" field is true; optBoolean treats a missing field as false, and a parse error
	 * is printed and ignored.
	 */
	private void checkSvipRole() {
		if (!AppPreferences.isLogin(this))
			return;
		final String url = RequestUrlUtils.ACGI_AC_HOST  + "/v2/member/svip/send-card/has-role";
		Map<String, String> headers = new HashMap<>();
		headers.put("Authorization", "bearer " + AppPreferences.getToken(this));
		HttpRequest httpRequest = HttpRequest.request(this, url, headers, null, null);
		httpRequest.execute(new StringHttpCallback(null, 0) {
			@Override
			public void onSuccess(String result) {
				String response = result;
				if (StringUtils.isEmpty(response))
					return;
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.optBoolean("result"))
						svipLayout.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.rly_invite_friends:

				RouteNavigator.dispatchLoadUrl(this, RoutePaths.newUserPath,
						"", null);
				break;
		case R.id.rly_send_svip:
			AnalyticsHelper.trackEventAll("click_setting_pushsvip", null);
			// The gift target URL is read from stored preferences on each click, not fixed here.
			String svipUrl = AppPreferences.getGrantSvipUrl();
			RouteNavigator.dispatchLoadUrl(this, svipUrl, "", null);
			break;
		case R.id.rly_address_manage:
			// Logged-in users open the address list with fromOrder false. Otherwise the login flow
			// runs first, and its callback opens the list without that bundle.
			if (AppPreferences.isLogin(this)) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("fromOrder", false);
				startTargetActivity(AddressManagerActivity.class, bundle);
			} else {
				LoginRegistManager.getInstance(this, null, new LoginListener() {
					@Override
					public void loginCallBack(Bundle bundle) {
						startTargetActivity(AddressManagerActivity.class);
					}
				}).startService("start_login_activity");
			}
			break;
		case R.id.rly_account_safe:
			if (AppPreferences.isLogin(this)) {
				// The same pattern as the address row: go straight to account security when logged
				// in, otherwise log in first and then start it from the login callback.
				LoginRegistManager.getInstance(null, null, null).startService("start_acount_security_activity");
			} else {
				LoginRegistManager.getInstance(this, null, new LoginListener() {
					@Override
					public void loginCallBack(Bundle bundle) {
						LoginRegistManager.getInstance(HPMySettingActivity.this, null, null).startService("start_acount_security_activity");
					}
				}).startService("start_login_activity");
			}
			break;
		case R.id.rlUserHead:
			if (AppPreferences.isLogin(this)) {
				startActivity(new Intent(this, PCUserInfoActivity.class));
			} else {
				LoginRegistManager.getInstance(this, null, new LoginListener() {
					@Override
					public void loginCallBack(Bundle bundle) {
						startTargetActivity(PCUserInfoActivity.class);
					}
				}).startService("start_login_activity");
			}

			break;
		case R.id.rlMsgPrompt:
			startActivity(new Intent(getApplication(), HPMySettingMsgPromptActivity.class));
			break;
		case R.id.rlCleanCache:
			showClearCacheDialog();
			break;
		case R.id.rlCustomerCall:
			// ACTION_DIAL only opens the dialer with the remote-configured number filled in; the
			// user still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RemoteConfig.getServicePhone()));
			startActivity(intent);
			break;
			case R.id.rl_feedback:
				// A remote feedback URL takes priority. Without one, the stored "isOnTuCao" flag
				// (default "0") picks the native feedback screen when "0", and the web feedback
				// screen for any other value.
				String mUrl = RemoteConfig.getFeedbackSettingPageUrl();
				if (StringUtils.isNotEmpty(mUrl)) {
					RouteNavigator.dispatchLoadUrl(HPMySettingActivity.this, mUrl, null, null);
				} else {
					if ("0".equals(SpUtils.getString2("isOnTuCao", "0"))) {
						startTargetActivity(MyFeedBackActivity.class);
					} else {
						startTargetActivity(JKTuCaoWebViewActivity.class);
					}
				}
				break;
		case R.id.rlVersionUpdate:
            // On API 26 and above, installing a downloaded package needs permission to install
            // unknown apps. Without it, the user is sent to the settings page and the method
            // returns early, so the click is tracked here because the tracking call at the end is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = BaseApplication.getInstance().getPackageManager().canRequestPackageInstalls();
				if (!hasInstallPermission) {
					ToastUtils.show("请手动授权允许安装应用");
					AppUpdateManager.openUnknownSourcesSettings();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
			}
			versionView.setText("正在检查版本，请稍等...");
			// The switch subject is a fixed string literal, so only its matching branch ever runs
			// and the other case is dead.
			switch ("baidu") {
			case "app_360":
				break;
			case "baidu":
                if(updateManager==null){
					updateManager = new AppUpdateManager(this);
				}
                // The manager's shared state is reset before each manual check, and the manager is
                // created lazily in case onCreate's instance is missing.
                AppUpdateManager.reset();
                updateManager.checkUpdate(new AppUpdateManager.UpdateCallback() {
                    @Override
                    public void isNew() {
                        showToast("已是最新版本");
                        // Both outcomes restore the version label that was replaced by the
                        // "checking" text above.
                        versionView.setText("v." + CommonUtils2.getVersionName(HPMySettingActivity.this));
                    }

                    @Override
                    public void readyForUpdate(AppUpdateInfo appUpdateInfo) {
                        versionView.setText("v." + CommonUtils2.getVersionName(HPMySettingActivity.this));
                    }
                },false);
				break;
			}
			break;
		case R.id.rlAboutUs:
			startActivity(new Intent(getApplication(), HPMySettingAboutUsActivity.class));
			break;
		case R.id.rlPrivacyPolicy:
			startActivity(new Intent(getApplication(), PrivacyActivity.class));
			break;
		case R.id.btnExit:
			DialogManager dialogManager = new DialogManager(this);
			// Confirming logs the user out and then closes the top activity through the stack
			// manager.
			dialogManager.setSureListener(new DialogManager.SureListener() {
				@Override
				public void onClick() {
					LogoutUtils.logout(HPMySettingActivity.this);
					ActivityStackManager.getInstance().finishTopActivity();
				}
			});
			dialogManager.showNewVersionDialog("您确定要退出？").show();
			break;
		case R.id.rly_user_clause:
			RouteNavigator.dispatchLoadUrl(this, UrlConstants.CLAUSE_URL, null, null);
			break;
		case R.id.btnBack:
			// Back closes the top activity through the stack manager instead of calling finish on
			// this screen directly.
			ActivityStackManager.getInstance().finishTopActivity();
			break;
			case R.id.btnMenu:
				MenuPopupWindowNew.getInstance(this, menuButton, "type7");
				break;
		}
		// Tracks every click that reaches the end of the switch; only the install-permission
		// branch returns before this.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void showClearCacheDialog() {
		DialogManager dialogManager = new DialogManager(this);
		dialogManager.setSureListener(new DialogManager.SureListener() {
			@Override
			public void onClick() {
				// Posts code 1 with a 100 ms delay, which matches the single message code the
				// handler acts on.
				messageHandler.sendEmptyMessageDelayed(1, 100);
			}
		});
		dialogManager.showConfirmDialog("确认清空缓存数据？").show();
	}

	/**
	 * Adds the internal and external cache folder sizes and formats the sum. Any exception along
	 * the way yields an empty label instead of crashing.
	 */
	private String calculateCacheSize() {
		try {
			final long cacheSize;
			long cache = AppInitializer.getFolderSize(getCacheDir());
			long externalCache = AppInitializer.getFolderSize(getExternalCacheDir());
			cacheSize = cache + externalCache;
			return AppInitializer.formatSize(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents that are null or have an empty action are ignored.
			if(intent==null||!StringUtils.isNotEmpty(intent.getAction())){
				return;
			}
			if(intent.getAction().equalsIgnoreCase("action_app_update")){
				String progress=intent.getStringExtra("extra_update_progress");
				// While progress is arriving, the update row is disabled so another check cannot
				// start, and the progress text replaces the version label.
				versionUpdateLayout.setEnabled(false);
				versionView.setText(progress);
			}
		}
	};
}
