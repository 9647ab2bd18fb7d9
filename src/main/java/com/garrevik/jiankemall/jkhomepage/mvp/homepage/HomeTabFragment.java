/*
 * Hosts the home page tab: a ViewPager holding a single HomePageFragment beneath a header view
 * that this class drives. The child fragment reports scroll offsets, removed heights and bound
 * floors through the FloorListener methods, and this class forwards them to the header for its nav
 * bar alpha, layout and data. EventBus events on the main thread change the header background and
 * the unread message count. That count is also fetched once in initData and copied into header
 * floors as they bind. On resume, the hot search word is fetched again only when the day has
 * changed since the last recorded date.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.event.IntEvent;
import com.garrevik.jiankemall.basemodule.event.TextPairEvent;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.msg.MsgUnreadHelper;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.R2;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPNewHeadViewFloorBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.HPNewHeadView;
import com.garrevik.jiankemall.jkhomepage.service.HomePageEnvConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTabFragment extends JKViewPageBaseFragment implements ViewPager.OnPageChangeListener, FloorListener {
  private Fragment currentFragment;

  private HomeTabPagerAdapter pagerAdapter;

  @BindView(R2.id.view_headview)
  HPNewHeadView mHPHeadView;
  @BindView(R2.id.vp_homepage)
  ViewPager mHomePageVp;
  private int statusBarHeight;
  private int toolbarHeight;
  /**
   * This is the scroll range the header uses, the toolbar height minus the status bar height; for
   * example, 64dp at 3x density is 192px, and minus a 72px status bar it gives 120.
   */
  private float maxOffset;
  private boolean navBgEmpty = true; // 吸顶的背景是否为空
  /** 上次刷新热词的日期 */
  private String lastRequestDate = "";
  private int msgNum = 0; // 消息数量
  /**
   * Holds the last scroll offset reported by the child fragment, so repeated equal reports can be
   * skipped.
   */
  private int scrollY = 0;

  @Override
  protected void initView(View view) {
    super.initView(view);
    StatusBarUtils.setStatusBarLightMode(mActivity, false);
    this.statusBarHeight = CommonUtils2.getStatusBarHeight(mActivity);
    if (statusBarHeight == 0) { // 取不到状态栏高度时使用默认值
      statusBarHeight = 30;
    }
    this.toolbarHeight = CommonUtils2.dp2px(mActivity, 64f);
    this.scrollY = 0;
    navBgEmpty = true;
    this.maxOffset = toolbarHeight - statusBarHeight;
    // getChildFragmentManager exists only from API 17, so older devices fall back to the
    // fragment's own manager.
    FragmentManager fragmentManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? getChildFragmentManager() : getFragmentManager();
    pagerAdapter =
        new HomeTabPagerAdapter(fragmentManager);
    // The page must be added before setAdapter and before selectFirstTab, which reads item 0 from
    // the adapter.
    addHomePageFragment();
    mHomePageVp.setAdapter(pagerAdapter);
    selectFirstTab(R.id.tv_homepage_title);
    mHomePageVp.addOnPageChangeListener(this);
  }

  @Override
  protected void initData() {
    super.initData();
    // The count arrives asynchronously as an Integer; by then the header may already have been set
    // to null by unbind, hence the check.
    MsgUnreadHelper.fetchUnreadCount(mActivity, new Callback2() {
      @Override
      public void call(Object count) {
        HomeTabFragment.this.msgNum = (Integer) count;
        if(mHPHeadView!=null){
          mHPHeadView.setMsgNum(msgNum);
        }
      }
    });
  }

  @Override
  protected void initEvent() {
    super.initEvent();
    // This registration is undone in onDestroyView; EventBus rejects registering the same object
    // twice, so the two calls must stay paired.
    EventBus.getDefault().register(this);
  }

  protected void addHomePageFragment() {
    if (pagerAdapter != null) {
      HomePageFragment fragment = new HomePageFragment();
      // The child receives this fragment's own arguments and reports its floor events back here.
      fragment.setArguments(getArguments());
      fragment.setCallback(this);
      pagerAdapter.addFragment(fragment);
    }
  }

  @Override
  public void onDestroyView() {
    if (mHomePageVp != null) {
      mHomePageVp.removeOnPageChangeListener(this);
    }
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  public int getContentViewId() {
    return R.layout.homepage_fragment_tab;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  /**
   * Only the home page title id selects a page; any other id leaves currentFragment and the pager
   * unchanged.
   */
  private void selectFirstTab(int resId) {
    if (resId == R.id.tv_homepage_title) {
      currentFragment = pagerAdapter.getItem(0);
      mHomePageVp.setCurrentItem(0);
    }
  }

  @Override
  public void onFloorSelected(int scrollY) {
    // Equal offsets are ignored, so the header is not updated twice for the same position.
    if (this.scrollY == scrollY) {
      return;
    }
    this.scrollY = scrollY;
    updateNavView(scrollY);
  }

  @Override
  public void onFloorRemoved(int removeHeight) {
    updateNavBarAlpha(removeHeight);
  }

  @Override
  public void onFloorBound(HPFloorBean floor) {
    // Only head view floors reach the header; other floor types are ignored here.
    if (floor instanceof HPNewHeadViewFloorBean) {
      HPNewHeadViewFloorBean headView = (HPNewHeadViewFloorBean) floor;
      if (mHPHeadView != null) {
        if(headView.headMenuAd!=null){
          // The current unread count is copied into the bound data so that binding does not show a
          // stale number.
          headView.headMenuAd.msgNum = msgNum;
        }
        mHPHeadView.bindData(headView);
      }
    }
  }

  @Override
  public void onFloorClicked(HPFloorBean floor) {}

  @Override
  protected void onUIVisible(boolean isVisibleToUser) {
    super.onUIVisible(isVisibleToUser);
    // When the tab is hidden, the status bar is reset and the search word refreshed; when it is
    // shown, today's date is recorded, which later lets onResume notice a new day.
    if (!isVisibleToUser) {
      StatusBarUtils.setTransparent(mActivity);
      StatusBarUtils.setStatusBarLightMode(mActivity, false);
      mHPHeadView.refreshSearchWord();
    }else{
      lastRequestDate = DateUtils.formatByPattern(System.currentTimeMillis(), DateUtils.compactDatePattern);
    }
  }

  private void updateNavBarAlpha(int y) {
    // Scroll-driven header changes are dropped while the tab is not visible.
    if (!mIsVisibleToUser) {
      return;
    }
    mHPHeadView.setNavBarAlpha(y);
  }

  /**
   * 根据滚动距离更新顶部导航栏
   *
   */
  private void updateNavView(int scrollY) {
    LogUtils2.log("updateNavView scrollY=" + scrollY + "mMaxOffset=" + maxOffset);
    if (mIsVisibleToUser) {
      if (mHomePageVp == null) {return;}
      mHPHeadView.updateNavView(scrollY, maxOffset);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    String today = DateUtils.formatByPattern(System.currentTimeMillis(), DateUtils.compactDatePattern);
    // A request is made only when a date has been recorded and it differs from today: becoming
    // visible on one day sets that date, and a resume on the next day triggers the request.
    if (!StringUtils.isNotEmpty(lastRequestDate) || today.equalsIgnoreCase(lastRequestDate)) {
      return;
    }
    String url = HomePageEnvConfig.webHost + "/v2/search/hotWords";
    HttpRequest.create(mActivity, url, null, null, null).execute(new StringHttpCallback(null, 0) {
      @Override
      public void onSuccess(String body) {parseHotWords(body);}

      public void parseHotWords(String json) {
        if (StringUtils.isEmpty(json)) {return;}
        try {
          JSONObject jb = new JSONObject(json);
          JSONArray array = jb.optJSONArray("data");
          if (array != null && array.length() > 0) {
            JSONObject data = array.getJSONObject(0);
            if (data != null) {
              final String searchWord = data.optString("searchWord");
              if (StringUtils.isNotEmpty(searchWord)) {
                AppPreferences.setSearchKeyword(mActivity, searchWord);
                // The date moves to today only after a non-empty word is saved, so a failed or
                // empty reply is retried on the next resume.
                lastRequestDate = today;
                if (pagerAdapter != null) {
                  // Refreshing the adapter and the header lets both pick up the word just stored
                  // in preferences.
                  pagerAdapter.notifyDataSetChanged();
                }
                if (mHPHeadView != null) {
                  mHPHeadView.refreshSearchWord();
                }
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventToMainThread(TextPairEvent event) {
    // Only events tagged updateNavBg are handled; first holds the background value, and an empty
    // value marks the background as empty.
    if ("updateNavBg".equals(event.second)) {
      if (mHPHeadView != null) {
        mHPHeadView.setHeadViewBackground(event.first);
      }
      String backgroundColor = event.first;
      if (StringUtils.isNotEmpty(backgroundColor)) {
        navBgEmpty = false;
      } else {
        navBgEmpty = true;
      }
      StatusBarUtils.setTransparent(mActivity);
      StatusBarUtils.setStatusBarLightMode(mActivity, false);
    }
  }

  /**********************
   * 消息
   ***************/

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventUpdateMsg(IntEvent event) {
    // A null event is ignored; otherwise its value becomes the count used for later header
    // bindings too.
    if(event == null){
      return;
    }
    this.msgNum = event.value;
    if(mHPHeadView!=null){
      mHPHeadView.setMsgNum(msgNum);
    }
  }

}
