/*
 * Hosts the capture screen with a photo-purchase tab, a scan tab or both, as chosen by
 * TakePhotoHistory.getShowPhotoScan. initData reads the starting tab from the intent, and
 * setupTabs builds the parallel titles and fragmentClasses lists, clamps the index and shows that
 * tab's fragment. Tab clicks reach onTabIndex, as do horizontal flings caught by the gesture
 * detector. It swaps a fresh fragment into fl_content, shows the history button only for the photo
 * tab and logs an analytics event.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoHistory;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.scanner.ScannerFragment;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.tabview.CaptureTabListener;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.tabview.CaptureTabView;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.TakePhotoFragment;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.history.TakePhotoHistoryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaptureMainActivity extends JKTitleBarBaseActivity implements CaptureTabListener {

    @BindView(R2.id.ctv_tab)
    CaptureTabView mTvTakePicTab;

    /**
     * Parallel lists: entry i of each describes tab i, so additions must stay paired and in the
     * same order.
     */
    private List<String> titles;
    private List<Class> fragmentClasses;
    /**
     * 当前的 tab index
     */
    private int currentIndex = 0;

    /**
     * Built in initView; dispatchTouchEvent passes it every touch, so it must exist before the
     * first touch arrives.
     */
    private GestureDetector gestureDetector;

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_activity_capture_main;
    }

    @Override
    protected void initView() {
        // 设置历史按钮
        setJKShareImageResource(R.drawable.nav_icon_history_record_white);
        // 左右滑动
        gestureDetector = new GestureDetector(this, gestureListener);
        hideSoftInputBoard();
    }

    @Override
    protected void initData() {
        titles = new ArrayList<>();
        fragmentClasses = new ArrayList<>();

        // 接收界面跳转的 list 页指定显示拍照购的参数
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen opens on tab 0.
        if (bundle != null) {
            // The extra index refers to positions in the tab list built afterwards; setupTabs
            // falls back to 0 when it is beyond the last tab.
            currentIndex = NumberParser.parseInt(bundle.getString("captureType", "0"));
        }
        setupTabs();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置 tab
     */
    private void setupTabs() {

        // "2" gives photo then scan, "1" photo only and "0" scan only. Any other value leaves both
        // lists empty, so createFragment returns null and nothing is shown.
        String type = TakePhotoHistory.getShowPhotoScan(this);
        switch (type) {
            case "2":
                titles.add("拍照购");
                titles.add("扫一扫");
                fragmentClasses.add(TakePhotoFragment.class);
                fragmentClasses.add(ScannerFragment.class);
                break;
            case "1":
                titles.add("拍照购");
                fragmentClasses.add(TakePhotoFragment.class);
                break;
            case "0":
                titles.add("扫一扫");
                fragmentClasses.add(ScannerFragment.class);
                break;
        }

        mTvTakePicTab.setTitleList(titles);
        // The clamp runs before setTabIndex and createFragment, so the highlighted tab and the
        // shown fragment use the same valid index.
        if (currentIndex >= fragmentClasses.size()) {
            currentIndex = 0;
        }
        mTvTakePicTab.setTabIndex(currentIndex);

        mTvTakePicTab.setCaptureTabListener(this);

        // Shows the first fragment directly rather than through onTabIndex, so no analytics event
        // fires when the screen opens.
        showFragment(createFragment(currentIndex));
        updateShareVisibility(currentIndex);
    }

    @Override
    public void onTabIndex(int index) {
        currentIndex = index;
        showFragment(createFragment(currentIndex));
        updateShareVisibility(currentIndex);
        HashMap<String,String> map = new HashMap<>();
        // The label comes from the index alone: 0 logs 拍照购 and any other index logs 扫描.
        map.put("type",(index==0?"拍照购":"扫描"));
        AnalyticsHelper.trackEvent("click_photocapture_photocapture_selecttype", map);
    }

    /**
     * 显示 fragment
     */
    private void showFragment(Fragment fragment) {
        // A null fragment, from an invalid position or a failed instantiation, leaves the current
        // content in place.
        if (fragment == null)
            return;

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace removes the fragment currently in fl_content, so each switch uses a fresh
        // instance rather than reusing one.
        ft.replace(R.id.fl_content, fragment);
        ft.commit();
    }

    /**
     * 创建界面
     */
    private Fragment createFragment(int position) {
        // newInstance needs each listed class to have an accessible no-argument constructor; a
        // failure is printed and yields null.
        if (fragmentClasses != null && position >= 0 && fragmentClasses.size() > position) {
            Fragment fragment = null;
            try {

                fragment = (Fragment) fragmentClasses.get(position).newInstance();

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return fragment;
        }
        return null;
    }

    /**
     * 历史按钮点击
     */
    @Override
    protected void onClickTitleBarShare() {
        AnalyticsHelper.trackEvent("click_photocapture_photocapture_history", null);
        startTargetActivity(TakePhotoHistoryActivity.class);
    }

    /**
     * 更新 历史 visibility
     */
    private void updateShareVisibility(int index) {
        // An index that is out of range changes nothing and leaves the button as it was.
        if (fragmentClasses != null && index >= 0 && fragmentClasses.size() > index) {
            Class clazz = fragmentClasses.get(index);
            if (TakePhotoFragment.class == clazz) {
                // 显示按钮
                setJKShareVisibility(View.VISIBLE);
            } else {
                // 隐藏按钮
                setJKShareVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the detector first and then dispatches as usual, so child views still
        // receive it.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //滑动时的X坐标
            float downXX = e1.getX();
            float upXX = e2.getX();
            // A left fling needs more than 50 pixels of leftward travel and any nonzero horizontal
            // velocity; for example, down at x=300 and up at x=200 gives 100, which is above 50.
            if ((downXX - upXX) > 50 && (Math.abs(velocityX) > 0)) {
                LogUtils2.log("<--滑动测试-->", "向左手势");
                // Stops at the last tab, so with a single tab a fling does nothing.
                if (currentIndex < titles.size() - 1) {
                    currentIndex++;
                    mTvTakePicTab.setTabIndex(currentIndex);
                    onTabIndex(currentIndex);
                }
            } else if ((upXX - downXX) > 50 && (Math.abs(velocityX) > 0)) {
                LogUtils2.log("<--滑动测试-->", "向右手势");
                if (currentIndex > 0) {
                    currentIndex--;
                    mTvTakePicTab.setTabIndex(currentIndex);
                    onTabIndex(currentIndex);
                }
            }
            return false;
        }
    };

    @Override
    public int getChildrenViewId() {
        return 0;
    }
}
