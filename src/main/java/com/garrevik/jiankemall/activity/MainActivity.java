package com.garrevik.jiankemall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.RoomRouter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.dataservice.MainDataServiceImpl;
import com.garrevik.jiankemall.domain.CheckBoxInfo;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogManager;
import com.garrevik.jiankemall.newmodule.mainactivity.view.MainTabViewUtils;
import com.garrevik.jiankemall.newmodule.utils.JKMainDataManager;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.garrevik.jiankemall.view.LeadActionView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's launcher and tab host: a bottom tab bar (MainTabViewUtils) whose tabs switch the
 * fragments shown above it. Other screens reach it through ActivityStackManager and its static
 * fields, which hold the start-up settings that JKMainDataManager loads.
 */
public class MainActivity extends BaseFragmentActivity implements MainTabViewUtils.onTabListener,
        LeadActionView.OnLeadEndListener {

    public static final int INTENT_REQUEST_CODE_START_ACTIVITY = 1000;
    /** The extra naming the tab (a room key) that a started main screen selects once its tabs are made. */
    public static final String EXTRA_NAV_MENU = "navMenu";

    /** Screen width in pixels, set when MainActivity is created. */
    public static int WINDOWWIDTH;
    /** Server time in milliseconds, refreshed by getBeiJingTime and the main data service. */
    public static long mBeijingCurrentTime;
    public static String mActivityCountDownEndTime;
    public static String superMemberUrl = "";
    public static String sellPrescriptionDrug = "";
    public static String shopType = "";
    public static String isShowRefundBtn = "";
    public static boolean returnToMain;
    public static boolean interceptBack;
    public static MyPhoneStateListener mMyPhoneStateListener;

    /** Count shown on the shopping-cart tab. */
    public int shoppingCarCount;

    private static final String[] TAB_KEYS = {MainTabViewUtils.TAB_HOME, MainTabViewUtils.TAB_FIND_MEDICINE,
            MainTabViewUtils.TAB_HEALTH_CIRCLE, MainTabViewUtils.TAB_SHOPPING_CART, MainTabViewUtils.TAB_PERSONAL_CENTER};
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_find_medicine,
            R.string.main_tab_health_circle, R.string.main_tab_shopping_cart, R.string.main_tab_personal_center};
    private static final int[] TAB_ICONS_SELECTED = {R.drawable.tab_icon_home_selected, R.drawable.tab_icon_find_m_selected,
            R.drawable.tab_icon_health_selected, R.drawable.tab_icon_cart_selected, R.drawable.tab_icon_mine_selected};
    private static final int[] TAB_ICONS_NORMAL = {R.drawable.tab_icon_home_normal, R.drawable.tab_icon_find_m_normal,
            R.drawable.tab_icon_health_normal, R.drawable.tab_icon_cart_normal, R.drawable.tab_icon_mine_normal};

    private MainTabViewUtils mTabViewUtils;
    private final List<FMRoomBean> mRooms = new ArrayList<>();
    private ViewPager mViewPager;
    /** A tab asked for before the views exist, e.g. on an instance pushed with new MainActivity(), or by the EXTRA_NAV_MENU extra that started it. */
    private String mPendingMenu;
    private long mLastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LoginUtils.mainActivity = this;
        UserUtils.mainActivity = this;
        WINDOWWIDTH = getResources().getDisplayMetrics().widthPixels;
        mMyPhoneStateListener = new MyPhoneStateListener();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mMyPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        mTabViewUtils = new MainTabViewUtils(this, (LinearLayout) findViewById(R.id.ll_main_tab));
        mTabViewUtils.setTabListenter(this);
        mTabViewUtils.bindData(defaultRooms());
        // Each room's fragment comes from RoomRouter, the app's room switch; the pager shows the selected one.
        RoomRouter roomRouter = new RoomRouter(getFragmentManager());
        for (FMRoomBean room : mRooms) {
            roomRouter.navigateToRoom(room);
        }
        mViewPager = (ViewPager) findViewById(R.id.vp_main_content);
        mViewPager.setOffscreenPageLimit(mRooms.size());
        mViewPager.setAdapter(roomRouter);
        mPendingMenu = getIntent().getStringExtra(EXTRA_NAV_MENU);
        if (mPendingMenu != null) {
            setMenuSelected(mPendingMenu);
        }
        // The splash over the screen; on the first start of a version it opens the guide.
        FrameLayout splashContainer = (FrameLayout) findViewById(R.id.fl_main_splash);
        splashContainer.addView(new LeadActionView(this, splashContainer, this).createView());
        JKMainDataManager.initJKDataManager(this);
        JKMainDataManager.requestShoppingCartTotal(this);
        openPushPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPushPage(intent);
    }

    /** A tapped push notification (GeTuiPushHelper's "pushkey" bundle) opens the page its action names. */
    private void openPushPage(Intent intent) {
        Bundle push = intent == null ? null : intent.getBundleExtra("pushkey");
        UrlActionService service = push == null ? null : (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
        if (service != null) {
            service.dealAction(this, push.getString("action"), "0", null);
        }
    }

    @Override
    public void onLeadEnd() {
        MainDialogManager.getInstance().initDialogTask(this).scheduleNext();
    }

    /** The tab bar's rooms: the built-in tabs, with their icons from the app's own resources. */
    private List<FMRoomBean> defaultRooms() {
        mRooms.clear();
        for (int i = 0; i < TAB_KEYS.length; i++) {
            FMRoomBean room = new FMRoomBean();
            room.roomKey = TAB_KEYS[i];
            room.roomTitle = getString(TAB_TITLES[i]);
            room.roomSort = i + 1;
            room.imgUrlSelected = ImageLoader2.resourceUri(this, TAB_ICONS_SELECTED[i]);
            room.imgUrlUnselected = ImageLoader2.resourceUri(this, TAB_ICONS_NORMAL[i]);
            mRooms.add(room);
        }
        return mRooms;
    }

    @Override
    public void onTabClick(int index, FMRoomBean fmRoomBean) {
        mViewPager.setCurrentItem(index, false);
    }

    public boolean isCurrentTab(int index) {
        return mTabViewUtils != null && mTabViewUtils.getCurrentTab() == index;
    }

    /** Starts a main screen, for when none is on the stack, on the tab of that room key. */
    public static void startOnTab(Context context, String menu) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra(EXTRA_NAV_MENU, menu).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Selects a tab by its room key ("home", "findMedicine", "healthCircle", "shoppingCart", "peopleCerter", ...). */
    public void setMenuSelected(String menu) {
        if (mTabViewUtils == null) {
            mPendingMenu = menu;
            return;
        }
        mPendingMenu = null;
        mTabViewUtils.setCurrentTab(menu);
    }

    /** Selects a tab by the id of the old tab buttons; every caller passes a home-tab id. */
    public void switchTab(int tabId) {
        setMenuSelected(tabKeyOf(tabId));
    }

    public void selectTab(int tabId) {
        switchTab(tabId);
    }

    public void selectMenu(int tabId) {
        switchTab(tabId);
    }

    private String tabKeyOf(int tabId) {
        if (tabId == R.id.main_scrolllayout_tab_complain) {
            return MainTabViewUtils.TAB_PERSONAL_CENTER;
        }
        return MainTabViewUtils.TAB_HOME;
    }

    /** Opens the health-circle tab at its sub-tab index. */
    public void setDiscoverTab(int index) {
        setMenuSelected(MainTabViewUtils.TAB_HEALTH_CIRCLE);
    }

    public void updateShoppingCartNum(int num) {
        shoppingCarCount = num;
        if (mTabViewUtils != null) {
            mTabViewUtils.showNum(MainTabViewUtils.TAB_SHOPPING_CART, num);
        }
    }

    /** Stamps the local clock as the current server time. */
    public void getBeiJingTime() {
        new MainDataServiceImpl().refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the app only when pressed twice within two seconds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mLastBackTime > 2000) {
                mLastBackTime = System.currentTimeMillis();
                ToastUtils.show(this, getString(R.string.main_press_again_to_exit));
            } else {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Closes every screen of the app. */
    public static void exitApp() {
        ActivityStackManager.getInstance().finishAllActivities();
    }

    /** The advertising id reported with requests: this device's id. */
    public static String getAdid() {
        return CommonUtils2.getUuid(com.garrevik.jiankemall.basemodule.page.BaseApplication.getInstance());
    }

    /** Reports a new-user package entry ("入口出现"/"入口点击") at an entrance (banner, dialog...). */
    public static void newUserAnalytics(String nodeType, String entrance) {
        HomeTracker.trackNewUserPackage(nodeType, entrance);
    }

    private static final String CHECKED_ITEMS = "main_checked_items";

    /** The checked items of the kept cart selection (the older cart screen keeps it across its stops). */
    public static ArrayList<CheckBoxInfo> loadCheckedItems(Context context) {
        return readCheckedItems(context, true);
    }

    /** Every item of the kept selection, checked or not (the older cart's edit mode keeps them all). */
    public static ArrayList<CheckBoxInfo> loadAllCheckedItems(Context context) {
        return readCheckedItems(context, false);
    }

    public static void saveCheckedItems(Context context, ArrayList<CheckBoxInfo> items) {
        JSONArray array = new JSONArray();
        try {
            for (CheckBoxInfo info : items) {
                array.put(new JSONObject().put("goodsId", info.getGoodsId()).put("checked", info.isChecked()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.getSharedPreferences(CHECKED_ITEMS, Context.MODE_PRIVATE).edit().putString(CHECKED_ITEMS, array.toString()).apply();
    }

    private static ArrayList<CheckBoxInfo> readCheckedItems(Context context, boolean checkedOnly) {
        ArrayList<CheckBoxInfo> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(context.getSharedPreferences(CHECKED_ITEMS, Context.MODE_PRIVATE).getString(CHECKED_ITEMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (checkedOnly && !item.optBoolean("checked")) {
                    continue;
                }
                CheckBoxInfo info = new CheckBoxInfo();
                info.setGoodsId(item.optString("goodsId"));
                info.setChecked(item.optBoolean("checked"));
                items.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /** Keeps the phone's signal strength, which the chat reports with its connection. */
    public static class MyPhoneStateListener extends PhoneStateListener {
        public int gsmSignal;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            gsmSignal = signalStrength.getGsmSignalStrength();
        }
    }
}
