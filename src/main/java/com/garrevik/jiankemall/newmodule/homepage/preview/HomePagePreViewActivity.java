/*
 * Previews a home page layout chosen by the "homepageid" intent extra: it asks HomePageViewModel
 * for that page, receives results through the HomePageViewInterface callbacks, and rebuilds a
 * vertical container with one adapter-built view per floor, picked by the floor's template name.
 * Pull-to-refresh and the no-network refresh button clear the hasScrollToBottom flag and request
 * the page again, while reaching the bottom of the scroll view requests the extra "guess you like"
 * list only while that flag is false. Scrolling past 30 pixels switches the top bar and status bar
 * to a solid style; isUp records which style is active so onResume can reapply it. initStatusBar
 * sets mWindow and mTintManager, which the scroll and resume handlers reuse, and onDestroy stops
 * the auto-switching adapters and releases the view model.
 */
package com.garrevik.jiankemall.newmodule.homepage.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.page.JKBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.CaptureMainActivity;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageAdBannerAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageBannerAdapter2;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageBigAdAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageBroadCastAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageCountDownAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageFloatAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageHelpYouAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageMenuAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageMenuNewAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageQuadrupletsAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageRecommandAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageTwinsAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageTwoServantsRightAdapter;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageViewInterface;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.viewmodel.HomePageViewModel;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HelpYouProductListResponse;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.NavigationBarAndSearchTitleResponse;
import com.garrevik.jiankemall.basemodule.utils.TintManager;
import com.garrevik.jiankemall.newmodule.servicemessage.ServiceMessageActivity;
import com.garrevik.jiankemall.basemodule.view.pulltorefresh.JKPullToRefreshScrollView;
import com.garrevik.jiankemall.view.ObservableScrollView;

/**
 * 首页预览
 */

public class HomePagePreViewActivity extends JKBaseActivity implements HomePageViewInterface, ObservableScrollView.ScrollViewListener {

    /**
     * Static, so it is shared by every instance; it is overwritten with each navigation response's
     * searchTitle, even a null or empty one, while the visible title text changes only for a
     * non-empty title.
     */
    public static String HP_SEARCH_NAME = "";
    @BindView(R.id.ly_actionbar_homepage)
    LinearLayout mActionbarHomepageLy;//顶部bar
    @BindView(R.id.ly_search_homepage)
    LinearLayout mSearchHomepageLy;//搜索点击框
    @BindView(R.id.ly_news_homepage)
    LinearLayout mNewsHomepageLy;//消息的点击区域
    @BindView(R.id.ly_container_homepage)
    LinearLayout mContainerHomepageLy;//首页的容器
    @BindView(R.id.ly_shoppingcart_no_network)
    LinearLayout mShoppingcartNoNetworkLy;//无网络状态的容器
    @BindView(R.id.ly_cover)
    LinearLayout mCoverLy;//顶部导航栏布局
    @BindView(R.id.sv_homepage)
    JKPullToRefreshScrollView mHomepageSv;//首页的滑动容器，可下拉刷新
    @BindView(R.id.rly_float_homepage)
    RelativeLayout mFloatHomepageRly;//悬浮按钮的布局
    @BindView(R.id.iv_float_homepage)
    ImageView mFloatHomepageIv;//悬浮按钮
    @BindView(R.id.rly_search_mid_bg)
    RelativeLayout mSearchMidRly;
    @BindView(R.id.tv_title_search)
    TextView mTitleSearchTv;
    @BindView(R.id.iv_news)
    ImageView mNewsIv;
    @BindView(R.id.rly_news_homepage)
    RelativeLayout mNewsHomepageRly;
    @BindView(R.id.iv_voice_search)
    ImageView mVoiceSearchIv;
    @BindView(R.id.iv_scan)
    ImageView mScanIv;
    @BindView(R.id.btn_no_network_refresh)
    Button mNoNetworkRefreshBtn;

    /**
     * Set only by initStatusBar on KitKat and later, so a null value here tells onResume to skip
     * its status bar work; the KitKat-only scroll branches replace it with a fresh instance.
     */
    TintManager mTintManager;
    //比例常量
    private static final double RATIO_ADBANNER_HOMEPAGE = 5.0;//首页广告banner尺寸
    private static final double RATIO_BANNER_HOMEPAGE = 2.027027027027027;//首页banner尺寸
    private static final double RATIO_AD_HOMEPAGE = 3.0;//首页大图广告尺寸
    private static final double RATIO_MENU_HOMEPAGE = 2.0;//首页menu菜单尺寸
    private static final double RATIO_MENU_HOMEPAGE_TEN = 2.34375;//首页menu菜单尺寸 多于8个分类
    private static final double RATIO_BRAND_HOMEPAGE = 3.5377358490566038;//品牌在4分类中的显示尺寸
    private static final double RATIO_CLASSIFY_COLUMN_TWO_HOMEPAGE = 1.7814726840855106;//2分类在4分类中的显示尺寸
    private static final double RATIO_CLASSIFY_COLUMN_THREE_HOMEPAGE = 2.5510204081632653;//3分类在4分类中的显示尺寸
    private static final double RATIO_CLASSIFY_COLUMN_FOUR_HOMEPAGE = 3.5377358490566038;//4分类在4分类中的显示尺寸
    private static final double RATIO_CLASSIFY_TOP_HOMEPAGE = 10.714285714285714;//4分类父控件在4分类中的显示尺寸
    private static final double RATIO_COUNT_DOWN_TOP_HOMEPAGE = 12.5;//限时抢购顶部显示尺寸
    private static final double RATIO_HELP_TOP_HOMEPAGE = 10.714285714285714;//猜你喜欢顶部显示尺寸
    private static final double RATIO_HELP_ITEM_HOMEPAGE = 1.530612244897959;//猜你喜欢单个item显示尺寸
    private static final double RATIO_WELFARE_HOMEPAGE = 1.7814726840855106;//福利社在2分类中的显示尺寸
    private static final double RATIO_WELFARE_TOP_HOMEPAGE = 10.714285714285714;//福利社顶部显示尺寸
    private static final double RATIO_RECOMMAND_COLUMN_HOMEPAGE = 3.0;//大家都在买单个item显示尺寸
    private static final double RATIO_RECOMMAND_TOP_HOMEPAGE = 10.714285714285714;//大家都在买顶部显示尺寸

    /**
     * Assigned in initView; the click handler's null checks return early when it is still unset.
     */
    private Context mContext;
    private HomePageBannerAdapter2 mHomePageBannerAdapter;//首页轮播条Adapter

    /**
     * Kept as fields so onDestroy can stop their auto-switching; if several JkNewsModel floors
     * arrive, only the last adapter built is held here.
     */
    public HomePageBroadCastAdapter mHomePageBroadCastAdapter;//小喇叭的adapter
    public HomePageHelpYouAdapter mHomePageHelpYouAdapter;//加载更多的adapter

    /**
     * Read once in initView and handed to every floor adapter that takes a width.
     */
    private int mWidthPixels;//屏幕宽度
    public Window mWindow;//状态栏区域

    private HomePageViewModel mHomePageViewModel;//首页mvvm
    private View mHelpYouView;//猜你喜欢的view
    /**
     * Becomes true after any "guess you like" response or in showNoNetView, which makes
     * onScrollToBottom skip further requests; pull-to-refresh and the refresh button reset it to
     * false.
     */
    private boolean hasScrollToBottom = false; //猜你喜欢是否已加载
    /**
     * True while the solid top bar style is shown; it stops the y >= 30 branch from reapplying the
     * style on every scroll event.
     */
    private boolean isUp = false; //搜索框是否向上移动
    /**
     * getStringExtra returns null when the extra is absent, so after initView this may hold null
     * rather than the empty default.
     */
    String mHomepageId = "";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView() {
        mContext = this;
        initStatusBar();
        getWindow().setBackgroundDrawable(null);
        mHomepageSv.setGravity(Gravity.CENTER);
        //设置下拉刷新
        mHomepageSv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //设置scrollview的滑动监听
        ((ObservableScrollView) mHomepageSv.getRefreshableView()).setScrollViewListener(this);
        //设置下拉状态监听
        mHomepageSv.setOnPullEventListener(
                new PullToRefreshBase.OnPullEventListener<ObservableScrollView>() {
                    @Override
                    public void onPullEvent(PullToRefreshBase<ObservableScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                        // The top bar stays hidden from the PULL_TO_REFRESH state until the
                        // library reports RESET; every other state leaves its visibility as it is.
                        if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                            mActionbarHomepageLy.setVisibility(View.GONE);
                        } else if (state == PullToRefreshBase.State.RESET) {
                            mActionbarHomepageLy.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
        //下拉刷新监听的复写
        mHomepageSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                //重新刷新后允许再次加载猜你喜欢
                hasScrollToBottom = false;
                // Reloads the page after the flag reset above, so the next bottom scroll may fetch
                // "guess you like" again.
                initData();
            }
        });
        //屏幕的宽度
        mWidthPixels = getResources().getDisplayMetrics().widthPixels;
        // Must be read before initData runs, because initData passes it to getPreHomePageData.
        mHomepageId = getIntent().getStringExtra("homepageid");
        // Created last, with this activity as the view interface; initData depends on it, so
        // initView has to run first.
        mHomePageViewModel = new HomePageViewModel(mContext, this);
    }

    @Override
    protected void initData() {
        // The response comes back through onSuccess as a HomePageListsNewResponse, or through
        // onFailure or onError.
        mHomePageViewModel.getPreHomePageData(mHomepageId);
    }

    //首页状态栏的设置
    private void initStatusBar() {
        // Below KitKat this returns early and leaves mWindow and mTintManager null; the scroll and
        // resume handlers check the SDK level or these fields before using them.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return;
        }
        //导航栏紧贴在手机状态栏下面，避免导航栏的高度偏移手机状态栏，需要给导航栏设置margin
        int statusBarHeight = CommonUtils2.getStatusBarHeight(this);
        // The cast needs the action bar's parent to be a FrameLayout; the top margin equals the
        // status bar height, which pushes the bar below the status bar area.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mActionbarHomepageLy.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        mActionbarHomepageLy.setLayoutParams(params);
        mTintManager = new TintManager(this);
        mWindow = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // From Lollipop on, the content is laid out behind a transparent status bar instead of
            // using the translucent flag, which the KitKat branch sets.
            mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onFailure() {
        // Ends the pull-to-refresh spinner so a failed request does not leave it running.
        if (mHomepageSv != null) {
            mHomepageSv.onRefreshComplete();
        }
        ToastUtils.show(mContext, "网速不给力哟");
    }

    @Override
    public void onError(String error) {
        mHomepageSv.onRefreshComplete();
        ToastUtils.show(mContext, error);
    }

    @Override
    public void onSuccess(Object test) {
        // Any successful result hides the no-network layout first; the three type checks are
        // independent, so each response is handled by whichever branch matches its class.
        hideNoNetView();
        if (test instanceof HomePageListsNewResponse) {
            initHomePageListsNewEvent((HomePageListsNewResponse) test);
        }
        if (test instanceof NavigationBarAndSearchTitleResponse) {
            initSearchTitleEvent((NavigationBarAndSearchTitleResponse) test);
        }
        if (test instanceof HelpYouProductListResponse) {
            initHelpYouEvent((HelpYouProductListResponse) test);
            // Set even when initHelpYouEvent returned early for an empty list, so an empty answer
            // also blocks further bottom-scroll requests until the next refresh.
            hasScrollToBottom = true;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        //顶部bar色值变化
        if (y >= 30 && !isUp) {
            isUp = true;
            mActionbarHomepageLy.setBackgroundColor(getResources().getColor(R.color.white));
            mCoverLy.setVisibility(View.GONE);
            mScanIv.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_scan_black));
            mNewsIv.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_message_black));
            mSearchMidRly.setBackgroundResource(R.drawable.shape_bg_conner_border_gray);
            //状态栏和上方同色系
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lollipop and later colour the status bar directly; KitKat needs the translucent
                // flag plus a tint view from a new TintManager.
                mWindow.setStatusBarColor(0xFF000000);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                CommonUtils2.setTranslucentStatus(true, mWindow);
                mTintManager = new TintManager(this);
                mTintManager.setStatusBarTintEnabled(true);
                mTintManager.setStatusBarTintColor(0xFF000000);
            }
        } else if (y < 30) {
            // The reverse of the block above: transparent status bar, transparent top bar, cover
            // shown again, and the light icon set.
            isUp = false;
            //状态栏和上方同色系
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWindow.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mTintManager = new TintManager(this);
                mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            mActionbarHomepageLy.setBackgroundColor(Color.TRANSPARENT);
            mCoverLy.setVisibility(View.VISIBLE);
            mScanIv.setImageDrawable(getResources().getDrawable(R.drawable.scan));
            mNewsIv.setImageDrawable(getResources().getDrawable(R.drawable.message_box));
            mSearchMidRly.setBackgroundResource(R.drawable.shape_bg_conner_border_white);
        }
    }

    @Override
    public void onScrollToBottom() {
        // Guards against repeated requests, since the bottom can be reached many times before a
        // refresh resets the flag.
        if (hasScrollToBottom) {
            return;
        }
        mHomePageViewModel.initCouldHelpYouProductListyData();
    }

    @OnClick({R.id.ly_search_homepage, R.id.ly_news_homepage, R.id.ly_scan_homepage, R.id.btn_no_network_refresh, R.id.btn_cart_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_news_homepage:
                if (mContext == null) {
                    return;
                }
                // Opens the message screen from the news area.
                startActivity(new Intent(mContext, ServiceMessageActivity.class));
                break;
            case R.id.ly_scan_homepage://二维码
                if (mContext == null) {
                    return;
                }
                // The scanner is opened only if the camera is available; otherwise a toast asks
                // the user to enable camera permission.
                if (!CommonUtils2.isCameraAvailable()) {
                    ToastUtils.show(mContext, "请到设置界面开启摄像头权限！");
                    return;
                }
                Intent intent = new Intent(mContext, CaptureMainActivity.class);
                startActivityForResult(intent, 291);
                break;
            case R.id.btn_no_network_refresh:
                //重新刷新后允许再次加载猜你喜欢
                hasScrollToBottom = false;
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks mean this runs only if initStatusBar got past its early return. It
        // reapplies the status bar colour that matches isUp, using the same values as
        // onScrollChanged, without waiting for a scroll event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mWindow != null && mTintManager != null) {
            if (isUp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWindow.setStatusBarColor(0xFF000000);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mTintManager = new TintManager(this);
                    CommonUtils2.setTranslucentStatus(true, mWindow);
                    mTintManager.setStatusBarTintEnabled(true);
                    mTintManager.setStatusBarTintColor(0xFF000000);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWindow.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mTintManager = new TintManager(this);
                    mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
                    mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the auto-switching of the carousel and the broadcast bar, releases the
        // pull-to-refresh view, then clears the view model and sets it to null.
        if (mHomePageBannerAdapter != null) {
            mHomePageBannerAdapter.stopAutoSwitch();
        }
        if (mHomePageBroadCastAdapter != null) {
            mHomePageBroadCastAdapter.stopAutoSwitch();
        }
        if (mHomepageSv != null) {
            mHomepageSv.release();
        }
        if (mHomePageViewModel != null) {
            mHomePageViewModel.clear();
            mHomePageViewModel = null;
        }
    }

    /**
     * 隐藏无网络状态、错误状态
     */
    private void hideNoNetView() {
        // Null-checked because it may run when the bound view is absent; it only hides the layout
        // and leaves the loading flags alone.
        if (mShoppingcartNoNetworkLy != null) {
            mShoppingcartNoNetworkLy.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无网络状态
     */
    private void showNoNetView() {
        if (mShoppingcartNoNetworkLy != null) {
            mShoppingcartNoNetworkLy.setVisibility(View.VISIBLE);
        }
        // Also blocks bottom-scroll loading while the no-network state is shown, until a refresh
        // clears the flag.
        hasScrollToBottom = true;
    }

    /**
     * 搜索跳转标题
     *
     * @param searchTitleResponse
     */
    private void initSearchTitleEvent(Object searchTitleResponse) {
        // Accepts any object and ignores anything that is not a navigation response.
        if (searchTitleResponse instanceof NavigationBarAndSearchTitleResponse) {
            NavigationBarAndSearchTitleResponse response = (NavigationBarAndSearchTitleResponse) searchTitleResponse;
            // The title text view keeps its previous text when the title is null or empty.
            if (StringUtils.isNotEmpty(response.searchTitle)) {
                mTitleSearchTv.setText(response.searchTitle);
            }
            HP_SEARCH_NAME = response.searchTitle;
        }
    }

    private void initHelpYouEvent(HelpYouProductListResponse helpYouResponse) {
        // A null response, a null product list or an empty product list changes nothing on screen.
        if (helpYouResponse == null || helpYouResponse.products == null || helpYouResponse.products.size() == 0) {
            return;
        }
        // The existing view is reused after a page reload. initHomePageListsNewEvent calls
        // removeAllViews, which detaches this view, so a null parent means it must be re-added at
        // the end of the rebuilt floors before its data is updated.
        if (mHelpYouView != null && mHomePageHelpYouAdapter != null) {
            if (mHelpYouView.getParent() == null) {
                mContainerHomepageLy.addView(mHelpYouView);
            }
            mHomePageHelpYouAdapter.updateViews(helpYouResponse);
        } else {
            // First load: the adapter is built with the item ratio and screen width, filled, and
            // its view appended below the floors.
            mHomePageHelpYouAdapter = new HomePageHelpYouAdapter(mContext, RATIO_HELP_ITEM_HOMEPAGE, mWidthPixels);
            mHomePageHelpYouAdapter.updateViews(helpYouResponse);
            mHelpYouView = mHomePageHelpYouAdapter.getView();
            mContainerHomepageLy.addView(mHelpYouView);
        }
    }

    /**
     * 首页请求数据包的处理
     *
     * @param response
     */
    private void initHomePageListsNewEvent(HomePageListsNewResponse response) {
        // Every page response replaces the whole container, including a previously attached "guess
        // you like" view.
        mContainerHomepageLy.removeAllViews();
        // A null response, null floor list or empty floor list ends the refresh and returns here.
        if (response == null || response.floors == null || response.floors.size() == 0) {
            mHomepageSv.onRefreshComplete();
            return;
        }
        // The index matters: only a SwiperBox at position 0 is treated as the main carousel.
        for (int i = 0; i < response.floors.size(); i++) {
            HomePageListsNewResponse.FloorsBean bean = response.floors.get(i);
            // Floors that are null or have no template name are skipped without stopping the loop.
            if (bean == null || StringUtils.isEmpty(bean.floorTemplateName)) {
                continue;
            }
            switch (bean.floorTemplateName) {
                case "SwiperBox":
                    // Only the first-position carousel is stored in a field so onDestroy can stop
                    // it; a SwiperBox at any later index becomes an ad banner held in a local
                    // variable.
                    if (i == 0) {
                        //轮播广告条
                        mHomePageBannerAdapter = new HomePageBannerAdapter2(mContext, RATIO_BANNER_HOMEPAGE, mWidthPixels);
                        mHomePageBannerAdapter.updateViews(bean);
                        mContainerHomepageLy.addView(mHomePageBannerAdapter.getView());
                    } else {
                        //广告Banner条
                        HomePageAdBannerAdapter homePageAdBannerAdapter = new HomePageAdBannerAdapter(mContext, RATIO_ADBANNER_HOMEPAGE, mWidthPixels);
                        homePageAdBannerAdapter.updateViews(bean);
                        mContainerHomepageLy.addView(homePageAdBannerAdapter.getView());
                    }
                    break;
                case "JkNewsModel":
                    //小喇叭
                    mHomePageBroadCastAdapter = new HomePageBroadCastAdapter(mContext, 0, 0);
                    mHomePageBroadCastAdapter.updateViews(bean);
                    mContainerHomepageLy.addView(mHomePageBroadCastAdapter.getView());
                    break;
                case "HomeNavList":
                    //菜单
                    if (bean.rooms != null && bean.rooms.size() <= 8) {
                        HomePageMenuAdapter menuAdapter = new HomePageMenuAdapter(mContext, RATIO_MENU_HOMEPAGE, mWidthPixels);
                        menuAdapter.updateViews(bean);
                        mContainerHomepageLy.addView(menuAdapter.getView());
                    } else {
                        HomePageMenuNewAdapter menuNewAdapter = new HomePageMenuNewAdapter(mContext, RATIO_MENU_HOMEPAGE_TEN, mWidthPixels);
                        menuNewAdapter.updateViews(bean);
                        mContainerHomepageLy.addView(menuNewAdapter.getView());
                    }
                    break;
                case "HomeNavListTen":
                    // Uses the same new-style menu adapter as the large-menu branch above, but
                    // with the standard menu ratio.
                    HomePageMenuNewAdapter menuNewAdapter = new HomePageMenuNewAdapter(mContext, RATIO_MENU_HOMEPAGE, mWidthPixels);
                    menuNewAdapter.updateViews(bean);
                    mContainerHomepageLy.addView(menuNewAdapter.getView());
                    break;
                case "HomeImg":
                    //大广告
                    HomePageBigAdAdapter shoppingFootAdapter = new HomePageBigAdAdapter(mContext, RATIO_AD_HOMEPAGE, mWidthPixels);
                    shoppingFootAdapter.updateViews(bean);
                    mContainerHomepageLy.addView(shoppingFootAdapter.getView());
                    break;
                case "OneRowTwoCol":
                    //品牌
                    HomePageTwinsAdapter twinsAdapter = new HomePageTwinsAdapter(mContext, RATIO_BRAND_HOMEPAGE, mWidthPixels);
                    twinsAdapter.updateViews(bean);
                    mContainerHomepageLy.addView(twinsAdapter.getView());
                    break;
                case "HomeDiscounts":
                    //限量购
                    long now = 0, activityEnd = 0, count = 0;
                    try {
                        now = MainActivity.mBeijingCurrentTime;
                        if (now == 0) {
                            break;
                        }
                        activityEnd = MainActivity.mActivityCountDownEndTime != null ? Long.parseLong(MainActivity.mActivityCountDownEndTime) : 0;
                        count = activityEnd - now;
                        if (count <= 0) {
                            break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        break;
                    }
                    HomePageCountDownAdapter countDownAdapter = new HomePageCountDownAdapter(mContext, RATIO_COUNT_DOWN_TOP_HOMEPAGE, mWidthPixels, count);
                    countDownAdapter.updateViews(bean);
                    mContainerHomepageLy.addView(countDownAdapter.getView());
                    break;
                case "OneLeftTwoRight":
                    //福利社
                    HomePageTwoServantsRightAdapter twoServantsLeftAdapter = new HomePageTwoServantsRightAdapter(mContext, RATIO_WELFARE_HOMEPAGE, mWidthPixels);
                    twoServantsLeftAdapter.updateViews(bean);
                    mContainerHomepageLy.addView(twoServantsLeftAdapter.getView());
                    break;
                case "SwiperProducts":
                    //大家都在买
                    HomePageRecommandAdapter recommandAdapter = new HomePageRecommandAdapter(mContext, RATIO_RECOMMAND_COLUMN_HOMEPAGE, mWidthPixels);
                    recommandAdapter.updateViews(bean);
                    mContainerHomepageLy.addView(recommandAdapter.getView());
                    break;
                case "SuspendButton":
                    // This adapter fills the existing floating button views instead of adding a
                    // view to the container.
                    new HomePageFloatAdapter(mContext, mFloatHomepageRly, mFloatHomepageIv).updateViews(bean);
                    break;
                case "OneRowFourCol":
                    HomePageQuadrupletsAdapter quadrupletsAdapter = new HomePageQuadrupletsAdapter(mContext, RATIO_CLASSIFY_COLUMN_FOUR_HOMEPAGE, mWidthPixels);
                    quadrupletsAdapter.updateViews(bean);
                    mContainerHomepageLy.addView(quadrupletsAdapter.getView());
                    break;
                default:
                    break;
            }
        }
        // Called once after all floors are built, which ends the pull-to-refresh spinner started
        // for this load.
        mHomepageSv.onRefreshComplete();
    }
}
