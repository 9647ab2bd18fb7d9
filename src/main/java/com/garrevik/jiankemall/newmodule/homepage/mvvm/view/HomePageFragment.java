/*
 * Builds a home screen inside a pull-to-refresh scroll view, turning each server-described floor
 * into a view from a matching adapter and stacking them in one vertical container. On view
 * creation it first renders three cached responses (floor list, search hint, help-you products).
 * It then asks HomePageViewModel for fresh data, which comes back through onSuccess, onFailure or
 * onError. Scroll callbacks switch the header and status bar between a transparent style and a
 * white style. Status-bar setup, a message listener and an EventBus subscription are set up during
 * view creation and resume, and released in onDestroyView and onDestroy.
 */
package com.garrevik.jiankemall.newmodule.homepage.mvvm.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.event.TextPairEvent;
import com.garrevik.jiankemall.basemodule.msg.MsgUnreadHelper;
import com.garrevik.jiankemall.basemodule.service.ServiceProvider;
import com.garrevik.jiankemall.basemodule.timing.DurationTracker;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.listener.ReceiveListener;
import com.garrevik.jiankemall.listener.ReceiverNotifier;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.CaptureMainActivity;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageAdBannerAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageBannerAdapter2;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageBigAdAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageBroadCastAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageCountDownAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageFloatAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageHealthyCircleAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageHelpYouAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageMenuAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageMenuNewAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageQuadrupletsAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageRecommandAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageSwiperImageAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageTwinsAdapter;
import com.garrevik.jiankemall.newmodule.homepage.adapter.HomePageTwoServantsRightAdapter;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.viewmodel.HomePageViewModel;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HelpYouProductListResponse;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.NavigationBarAndSearchTitleResponse;
import com.garrevik.jiankemall.basemodule.utils.TintManager;
import com.garrevik.jiankemall.newmodule.modulemanager.SearchComponentHelper;
import com.garrevik.jiankemall.newmodule.servicemessage.ServiceMessageActivity;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.utils.JKMainDataManager;
import com.garrevik.jiankemall.newmodule.utils.JKSettingManager;
import com.garrevik.jiankemall.newmodule.utils.SPUserDatas;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.basemodule.view.pulltorefresh.JKPullToRefreshScrollView;
import com.garrevik.jiankemall.view.ObservableScrollView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class HomePageFragment extends BaseFragment implements HomePageViewInterface, ObservableScrollView.ScrollViewListener{
		/**
		 * Each RATIO_* value is handed to a floor adapter together with the screen width. For
		 * example, 375.0 / 35 is about 10.71 and 375.0 / 185.0 is about 2.03.
		 */
		private static final double RATIO_HELP_TOP_HOMEPAGE = 375.0 / 35;
		private static final double RATIO_RECOMMAND_TOP_HOMEPAGE = 375.0 / 35;
		private static final double RATIO_WELFARE_TOP_HOMEPAGE = 375.0 / 35;
		private static final double RATIO_CLASSIFY_TOP_HOMEPAGE = 375.0 / 35;
		private static final double RATIO_COUNT_DOWN_TOP_HOMEPAGE = 375.0 / 30;
		private static final double RATIO_BANNER_HOMEPAGE = 375.0/185.0;
		private static final double RATIO_MENU_HOMEPAGE_TEN  = 375.0/160.0;
		private static final double RATIO_MENU_HOMEPAGE = 2.0;
		private static final double RATIO_AD_HOMEPAGE = 3.0;
		private static final double RATIO_ADBANNER_HOMEPAGE = 5.0;
		/**
		 * The long literals are fixed quotients kept to double precision, like the simple
		 * fractions above them.
		 */
		private static final double RATIO_CLASSIFY_COLUMN_TWO_HOMEPAGE = 1.7814726840855106;
		private static final double RATIO_CLASSIFY_COLUMN_THREE_HOMEPAGE = 2.5510204081632653;
		private static final double RATIO_CLASSIFY_COLUMN_FOUR_HOMEPAGE = 3.2051282051282053;
		private static final double RATIO_RECOMMAND_COLUMN_HOMEPAGE =12.0/4.0;
		private static final double RATIO_HELP_ITEM_HOMEPAGE = 75.0/46.0;
		private static final double RATIO_BRAND_HOMEPAGE = 3.5377358490566038;
		private static final double RATIO_WELFARE_HOMEPAGE = 1.7814726840855106;

		/**
		 * These are static, so they are shared by every instance of this fragment. They are
		 * written only when an "abreast" floor is met while the floor list is being built.
		 */
		private static String floorModelType;
		private static String floorName;
		private static int floorSort;

		/**
		 * Color.parseColor reads eight hex digits as alpha first, then red, green and blue. So
		 * "#200082f0" has alpha 0x20, which is 32 of 255, on the same blue as the other constants.
		 */
		private static final int HEADER_COLOR_TRANSPARENT = Color.parseColor("#00000000");
		private static final int HEADER_COLOR_BLUE_ALPHA_20 = Color.parseColor("#200082f0");
		private static final int HEADER_COLOR_BLUE_ALPHA_40 = Color.parseColor("#400082f0");
		private static final int HEADER_COLOR_BLUE_ALPHA_90 = Color.parseColor("#900082f0");
		private static final int HEADER_COLOR_BLUE_ALPHA_150 = Color.parseColor("#c30082f0");

		@BindView(R.id.iv_float_homepage)
		ImageView mFloatHomepageIv;
		@BindView(R.id.rly_float_homepage)
		RelativeLayout mFloatHomepageRly;
		@BindView(R.id.ly_shoppingcart_no_network)
		LinearLayout mShoppingcartNoNetworkLy;
		@BindView(R.id.ly_container_homepage)
		LinearLayout mContainerHomepageLy;
		@BindView(R.id.ly_actionbar_homepage)
		LinearLayout mActionbarHomepageLy;
		@BindView(R.id.ly_cover)
		LinearLayout mCoverLy;
		@BindView(R.id.sv_homepage)
		JKPullToRefreshScrollView mHomepageSv;
		@BindView(R.id.tv_title_search)
		TextView mTitleSearchTv;
		@BindView(R.id.ly_search_homepage)
		LinearLayout mSearchHomepageLy;
		@BindView(R.id.tv_scan)
		TextView mTvScan;
		@BindView(R.id.ly_scan_homepage)
		RelativeLayout mScanHomepageLy;
		@BindView(R.id.iv_photo)
		ImageView mPhoto;
		@BindView(R.id.tv_news)
		TextView mTvNews;
		@BindView(R.id.iv_redpoint_news)
		TextView mRedpointNewsIv;
		@BindView(R.id.iv_news)
		ImageView mNewsIv;
		@BindView(R.id.ly_news_homepage)
		LinearLayout mNewsHomepageLy;
		@BindView(R.id.rly_news_homepage)
		RelativeLayout mNewsHomepageRly;
		@BindView(R.id.iv_scan_news)
		ImageView mScanNew;
		@BindView(R.id.iv_scan)
		ImageView mScanIv;
		@BindView(R.id.rly_search_mid_bg)
		RelativeLayout mSearchMidRly;
		@BindView(R.id.btn_no_network_refresh)
		Button mNoNetworkRefreshBtn;
		@BindView(R.id.iv_voice_search)
		ImageView mVoiceSearchIv;

		Unbinder unbinder;
		/**
		 * This is a public static field, so it is visible to other classes. initSearchTitleEvent
		 * overwrites it each time a search-title response is applied, even when the title is
		 * empty.
		 */
		public static String HP_SEARCH_NAME = "";
		/**
		 * This holds the raw cached floor-list string. If it is non-empty, a failed or erroring
		 * request leaves the cached layout on screen and does not show the no-network view.
		 */
		private String mHomePageListsData;
		/**
		 * If the cached value is non-empty, initData skips requesting the navigation bar and
		 * search title again.
		 */
		private String mNavigationAndTitleData;
		private Context mContext;
		private int mWidthPixels;
		private BadgeView newsBadge;
		TintManager mTintManager;
		public Window mWindow;
		private HomePageViewModel mHomePageViewModel;
		/**
		 * This flag becomes true when a help-you response arrives or the no-network view is shown.
		 * While it is true, onScrollToBottom sends no new request. initData sets it back to false.
		 */
		private boolean hasScrollToBottom = false;// 判断是否滑动到了底部
		/**
		 * This is true while the header shows its scrolled, white style. It keeps the switch to
		 * that style from running again on every scroll step past the threshold.
		 */
		private boolean isUp = false;

		public HomePageHelpYouAdapter mHomePageHelpYouAdapter;
		public HomePageBroadCastAdapter mHomePageBroadCastAdapter;

		/**
		 * This keeps the latest help-you response so it can be drawn once the floor list has
		 * loaded, whichever response arrives first.
		 */
		private HelpYouProductListResponse mHelpYouProductListResponse;
		private HomePageBannerAdapter2 mHomePageBannerAdapter;
		/**
		 * This is the view last added for the help-you block. It is removed before a replacement
		 * is added, so only one copy stays in the container.
		 */
		private View mHelpYouView;

		/**
		 * This is added to ReceiverNotifier in onCreateView and removed in onDestroyView. Each
		 * notification re-reads the unread-message badge.
		 */
		private ReceiveListener myMsgReceiveListener = new ReceiveListener() {
				@Override
				public void onRecevie() {
						refreshMsgRedPoint();
				}
		};

		/**
		 * This stays false until onCreateView has bound the views. It stops setUserVisibleHint
		 * from touching the status bar or views too early.
		 */
		private boolean isCreated = false;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				super.onCreateView(inflater, container, savedInstanceState);

				LogUtils2.log("onCreateView");
				// The layout is inflated with no parent, so ButterKnife can bind all @BindView
				// fields on it before initView uses them.
				View view = inflater.inflate(R.layout.fragment_homepage,null);
				unbinder = ButterKnife.bind(this, view);
				mContext = this.getActivity();
				// Clearing the window background removes one background layer behind the
				// fragment's own layout.
				this.getActivity().getWindow().setBackgroundDrawable(null);
				ReceiverNotifier.addReceiver(myMsgReceiveListener);

				// initView only configures bound views. initEvent must still run before initData,
				// because initData uses the view model that initEvent creates.
				initView();
				initEvent();

				isCreated = true;
				// Calling this after isCreated is set makes the first status-bar setup and the
				// scan-text refresh run now, while the views are bound.
				setUserVisibleHint(true);
				return view;
		}

		/**
		 * This becomes true once a fresh floor-list response has been rendered. Until then, an
		 * incoming help-you response is stored but not drawn, because rendering the floor list
		 * clears the container.
		 */
		private boolean hasLoadMainData = false;

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
				super.onViewCreated(view, savedInstanceState);

				LogUtils2.log("onViewCreated");

				//先加载缓存数据，有了初步的结构，然后再请求网络数据更新结构
				mHomePageListsData = CommonUtils2.readCache(mContext, "homepageListsNew.json", "initdata/homepageListsNew.json");
				// When the cached string is empty, nothing is drawn and the screen waits for the
				// network response.
				if (StringUtils.isNotEmpty(mHomePageListsData)) {
						ObjectCache.getInstance();
						HomePageListsNewResponse homePageListsResponse = (HomePageListsNewResponse) ObjectCache.deserialize(mHomePageListsData);
						initHomePageListsNewEvent(homePageListsResponse);
				}

				// Each readCache call passes a cache name and a second path under initdata. The
				// result is deserialized with ObjectCache and applied through the same method a
				// network response would use.
				mNavigationAndTitleData = CommonUtils2.readCache(mContext, "navigationBarAndSearchTitleResponse.json", "initdata/navigationBarAndSearchTitleResponse.json");
				if (StringUtils.isNotEmpty(mNavigationAndTitleData)) {
						ObjectCache.getInstance();
						NavigationBarAndSearchTitleResponse barAndSearchTitleResponse = (NavigationBarAndSearchTitleResponse) ObjectCache.deserialize(mNavigationAndTitleData);
						initSearchTitleEvent(barAndSearchTitleResponse);
				}

				// The cached help-you block is drawn right away, before hasLoadMainData is set.
				// That means it ends up below the cached floors.
				String helpYouData = CommonUtils2.readCache(mContext, "helpYouProductList.json", "initdata/helpYouProductList.json");
				if (StringUtils.isNotEmpty(helpYouData)) {
						ObjectCache.getInstance();
						HelpYouProductListResponse helpYouProductListResponse = (HelpYouProductListResponse) ObjectCache.deserialize(helpYouData);
						initHelpYouEvent(helpYouProductListResponse);
				}
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
				super.onActivityCreated(savedInstanceState);

				LogUtils2.log("onActivityCreated");

				// This runs after onViewCreated, so the cached layout is already on screen when
				// the network requests go out.
				initData();
		}

		private void initEvent() {
				// The screen width is read once and passed to every adapter built later together
				// with a ratio.
				mWidthPixels = this.getResources().getDisplayMetrics().widthPixels;
				// The view model gets this fragment as its view interface. Its results come back
				// through onSuccess, onFailure and onError.
				mHomePageViewModel = new HomePageViewModel(this.mContext, this);

				//订阅相关事件
				EventBus.getDefault().register(this);
		}

		private void initView() {
				mHomepageSv.setGravity(Gravity.CENTER);
				// Only pull-down from the top starts a refresh.
				mHomepageSv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				((ObservableScrollView) mHomepageSv.getRefreshableView()).setScrollViewListener(this);
				// The header is hidden while the list is pulled down and shown again once the pull
				// view resets, so the header does not cover the refresh indicator.
				mHomepageSv.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ObservableScrollView>() {
						@Override
						public void onPullEvent(PullToRefreshBase<ObservableScrollView> refreshView,
																		PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
								if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {//滚动到顶部时，刷新
										mActionbarHomepageLy.setVisibility(View.GONE);
								} else if (state == PullToRefreshBase.State.RESET) {//回到顶部时，刷新完成，复位
										mActionbarHomepageLy.setVisibility(View.VISIBLE);
								}
						}
				});

				// A pull-to-refresh repeats the same requests as the first load. The refresh ends
				// when a response handler calls onRefreshComplete.
				mHomepageSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
								// 统计首页列表下拉刷新事件
								CommonUtils2.onEvent(ActivityStackManager.getInstance().getTopActivity(), "home_refresh");
								initData();
						}
				});

				CommonUtils.showSearchScanNewTip(getActivity(), mScanNew);
				CommonUtils.startViewAnimation(mScanIv, 5, 1000);

				setScanText();
				setSearchPhoto();
		}

		private void initData() {
				// Both flags are cleared before the requests go out. This lets onSuccess
				// coordinate the floor-list and help-you responses, whichever arrives first.
				hasScrollToBottom = false;
				hasLoadMainData = false;
				// getActivity() can be null when detached, so the activity call is skipped then.
				MainActivity mainActivity = (MainActivity) getActivity();
				if (mainActivity != null) {
						mainActivity.getBeiJingTime();
				}

				// The new-user check is requested only for logged-in users. Floors marked for new
				// users are shown only when SPUserDatas.isShowNew allows it.
				boolean isLogin = AppPreferences.isLogin(mContext);
				if (isLogin) {
						JKMainDataManager.requestVerifyNewUser(mContext);
				}
				mHomePageViewModel.initHomePageListsNewData();
				mHomePageViewModel.initCouldHelpYouProductListyData();
				// The navigation and search-title request is sent only when no cached value was
				// found in onViewCreated.
				if (StringUtils.isEmpty(mNavigationAndTitleData)) {
						mHomePageViewModel.initNavigationBarAndSearchTitleData();
				}
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		public static void setTranslucentStatus(boolean isTranslucent, Window window) {
				WindowManager.LayoutParams winParams = window.getAttributes();
				if (isTranslucent) {
						winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				} else {
						winParams.flags &= ~ WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				}
				window.setAttributes(winParams);
		}

		@Override
		public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// mWindow is set only by initStatusBar. Until then, scrolling does not change the
				// header style.
				if (mWindow == null) {
						return;
				}

				// The header switches to the white style once, when y reaches 30. For example,
				// scrolling 10 → 45 switches it; 45 → 80 does nothing more because isUp is already
				// true.
				if (y >= 30 && !isUp) {
						isUp = true;
						mActionbarHomepageLy.setBackgroundColor(getResources().getColor(R.color.white));
						mCoverLy.setVisibility(View.GONE);
						mScanIv.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_scan_black));
						mNewsIv.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_message_black));
						mTvScan.setTextColor(Color.parseColor("#333333"));
						mTvNews.setTextColor(Color.parseColor("#333333"));
						mTvScan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.textSize_10));
						mTvNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.textSize_10));
						mSearchMidRly.setBackgroundResource(R.drawable.shape_bg_conner_border_gray);
						mScanHomepageLy.setBackground(null);
						mNewsHomepageRly.setBackground(null);

						// From Lollipop on, the status bar colour is set directly. On KitKat it is
						// tinted through TintManager over a translucent bar instead.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								mWindow.setStatusBarColor(Color.BLACK);
						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								CommonUtils2.setTranslucentStatus(true, mWindow);
								mTintManager = new TintManager(getActivity());
								mTintManager.setStatusBarTintEnabled(true);
								mTintManager.setStatusBarTintColor(Color.BLACK);
						}
				} else if (y < 30) {
						isUp = false;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								mWindow.setStatusBarColor(Color.TRANSPARENT);
						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								mTintManager = new TintManager(getActivity());
								mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
								mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						}
						mActionbarHomepageLy.setBackgroundColor(Color.TRANSPARENT);
						mCoverLy.setVisibility(View.VISIBLE);
						mScanIv.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_scan_home_default));
						mNewsIv.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_message_home_default));
						mTvScan.setTextColor(Color.parseColor("#ffffff"));
						mTvNews.setTextColor(Color.parseColor("#ffffff"));
						mTvScan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.textSize_7));
						mTvNews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.textSize_7));
						mSearchMidRly.setBackgroundResource(R.drawable.shape_bg_conner_border_white);
						mScanHomepageLy.setBackgroundResource(R.drawable.nav_icon_bg_home);
						mNewsHomepageRly.setBackgroundResource(R.drawable.nav_icon_bg_home);
				}
		}

		/**
		 * The checks run in order: an attached activity, MainActivity's first tab being current,
		 * and the one-time isFirstInit flag. Only then does the body run, and it clears the flag
		 * so later resumes skip it.
		 */
		private void initStatusBar() {
				if (getActivity() == null) {
						return;
				}
				// This cast assumes the host is a MainActivity. Tab 0 is checked so another tab's
				// visibility does not trigger the home status-bar setup.
				if (!((MainActivity) getActivity()).isCurrentTab(0)) return;
				if (!isFirstInit) {
						return;
				}
				isFirstInit = false;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						return;
				}
				// The top margin equals the status-bar height. This keeps the header below the
				// status bar once the layout draws behind it.
				int statusHeight = CommonUtils2.getStatusBarHeight(getActivity());
				if (mActionbarHomepageLy != null) {
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mActionbarHomepageLy.getLayoutParams();
						layoutParams.setMargins(0, statusHeight, 0, 0);
						mActionbarHomepageLy.setLayoutParams(layoutParams);
				}
				mTintManager = new TintManager(getActivity());
				mWindow = getActivity().getWindow();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						// The fullscreen layout flags let content draw under a transparent status
						// bar. This is what the top margin above makes room for.
						mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
						mWindow.setStatusBarColor(Color.TRANSPARENT);  //设置颜色
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				}
		}

		@Override
		public void onScrollToBottom() {//底部
				// This stops a repeat request while help-you data is already loaded or the
				// no-network view is showing.
				if (hasScrollToBottom) return;
				mHomePageViewModel.initCouldHelpYouProductListyData();
		}

		@Override
		public void onFailure() {
				// The no-network view appears only when there is no cached floor list. Either way,
				// the pull-to-refresh indicator is stopped.
				if (StringUtils.isEmpty(mHomePageListsData)) {
						showNoNetView();
				}
				if (mHomepageSv != null) {
						mHomepageSv.onRefreshComplete();
				}
				ToastUtils.show(mContext, "网速不给力哟");
		}

		@Override
		public void onError(String message) {
				// This follows the same rules as onFailure, but shows the message text that was
				// passed in.
				if (StringUtils.isEmpty(mHomePageListsData)) {
						showNoNetView();
				}
				mHomepageSv.onRefreshComplete();
				ToastUtils.show(mContext, message);
		}

		@Override
		public void onSuccess(Object data) {
				hideNoNetView();
				// If help-you data arrived first, it was stored with hasScrollToBottom set. It is
				// drawn here, after the floors, because rendering the floors removed every view
				// from the container.
				if (data instanceof HomePageListsNewResponse) {
						hasLoadMainData = true;
						String object = ObjectCache.getInstance().serialize(data);
						CommonUtils2.saveCache(getActivity(), object, "homepageListsNew.json");
						initHomePageListsNewEvent((HomePageListsNewResponse) data);

						//初始化可能帮到你的商品
						if (hasScrollToBottom) {
								initHelpYouEvent(mHelpYouProductListResponse);
						}
				}

				if (data instanceof NavigationBarAndSearchTitleResponse) {
						String object = ObjectCache.getInstance().serialize(data);
						CommonUtils2.saveCache(getActivity(), object, "navigationBarAndSearchTitleResponse.json");
						initSearchTitleEvent(data);
				}
				if (data instanceof HelpYouProductListResponse) {
						hasScrollToBottom = true;
						String object = ObjectCache.getInstance().serialize(data);
						CommonUtils2.saveCache(getActivity(), object, "helpYouProductList.json");
						mHelpYouProductListResponse = (HelpYouProductListResponse) data;
						// If the floor list has not arrived yet, the data is only kept. The
						// floor-list branch above draws it later so it is not wiped by
						// removeAllViews.
						if (hasLoadMainData) {
								initHelpYouEvent(mHelpYouProductListResponse);
						}
				}
		}

		private void hideNoNetView() {
				if (mShoppingcartNoNetworkLy != null)
						mShoppingcartNoNetworkLy.setVisibility(View.GONE);
		}

		private void showNoNetView() {
				if (mShoppingcartNoNetworkLy != null) {
						mShoppingcartNoNetworkLy.setVisibility(View.VISIBLE);
				}
				// Setting this flag blocks scroll-to-bottom requests while offline, until a
				// refresh calls initData.
				hasScrollToBottom = true;
		}

		/**
		 * 初始化导航栏和搜索提示文字
		 *
		 * @param data 返回的数据
		 */
		private void initSearchTitleEvent(Object data) {
				if (data instanceof NavigationBarAndSearchTitleResponse) {
						NavigationBarAndSearchTitleResponse navigationBarAndSearchTitleResponse = (NavigationBarAndSearchTitleResponse) data;
						// An empty title keeps the current hint text, but the field and the saved
						// search keyword are still overwritten with that value.
						if (StringUtils.isNotEmpty(navigationBarAndSearchTitleResponse.searchTitle)) {
								mTitleSearchTv.setText(navigationBarAndSearchTitleResponse.searchTitle);
						}
						HP_SEARCH_NAME = navigationBarAndSearchTitleResponse.searchTitle;
						AppPreferences.setSearchKeyword(mContext,HP_SEARCH_NAME);
				}
		}

		/**
		 * 初始化可能帮到你的商品
		 *
		 * @param helpYouProductListResponse 返回的数据
		 */
		private void initHelpYouEvent(HelpYouProductListResponse helpYouProductListResponse) {
				// A null response, a null product list or an empty product list leaves the
				// existing help-you view unchanged.
				if (helpYouProductListResponse == null) return;
				if (helpYouProductListResponse.products == null) return;
				if (helpYouProductListResponse.products.size() == 0) return;
				// Any previous block is removed first. A new adapter is then built each time and
				// its view is appended at the bottom of the container.
				if (mHelpYouView != null && mHomePageHelpYouAdapter != null) {
						mContainerHomepageLy.removeView(mHelpYouView);
				}
				mHomePageHelpYouAdapter = new HomePageHelpYouAdapter(mContext, RATIO_HELP_ITEM_HOMEPAGE, mWidthPixels);
				mHomePageHelpYouAdapter.updateViews(helpYouProductListResponse);
				mHelpYouView = mHomePageHelpYouAdapter.getView();
				mContainerHomepageLy.addView(mHelpYouView);

				loadingDialogDismiss();
		}

		/**
		 * 初始化首页固定模块
		 *
		 * @param homePageListsResponse 返回的数据
		 */

		private void initHomePageListsNewEvent(HomePageListsNewResponse homePageListsResponse) {
				// This is called with the same key at the start and at the end, around the
				// rebuild.
				DurationTracker.measureDuration("mHomePageListsData", System.currentTimeMillis());

				// Every floor is rebuilt from scratch. The carousels of the previous banner and
				// broadcast adapters are then stopped, so the removed views no longer auto-switch.
				mContainerHomepageLy.removeAllViews();
				//停止轮子
				stopAutoSwitch();
				// A null or empty response leaves the container empty and ends the refresh here.
				if (homePageListsResponse == null || homePageListsResponse.floors == null || homePageListsResponse.floors.size() == 0) {
						mHomepageSv.onRefreshComplete();
						return;
				}

				// The index i counts every floor, including skipped ones. So a SwiperBox gets the
				// main banner only when it is the very first entry in the list.
				for (int i = 0; i < homePageListsResponse.floors.size(); i++) {
						HomePageListsNewResponse.FloorsBean homePageListsResponseFloorsBean = homePageListsResponse.floors.get(i);
						if (homePageListsResponseFloorsBean == null) {
								continue;
						}
						if (StringUtils.isEmpty(homePageListsResponseFloorsBean.floorTemplateName)) {
								continue;
						}
						// Floors flagged for new users are skipped unless the user has been
						// confirmed as new.
						if (homePageListsResponseFloorsBean.isNewUserShow() && !SPUserDatas.isShowNew(mContext)){
								continue;//未登录/未验证新人跳过
						}
						HomePageMenuAdapter homePageMenuAdapter;
						HomePageMenuNewAdapter homePageMenuNewAdapter;
						switch (homePageListsResponseFloorsBean.floorTemplateName) {
								case "SwiperBox":
										//banner模块
										if (i == 0) {
												HomePageBannerAdapter2 homePageBannerAdapter = new HomePageBannerAdapter2(
														mContext, RATIO_BANNER_HOMEPAGE, mWidthPixels);
												mHomePageBannerAdapter = homePageBannerAdapter;
												homePageBannerAdapter.updateViews(homePageListsResponseFloorsBean);
												mContainerHomepageLy.addView(homePageBannerAdapter.getView());
												break;
										} else {
												HomePageAdBannerAdapter homePageAdBannerAdapter = new HomePageAdBannerAdapter(
														mContext, RATIO_ADBANNER_HOMEPAGE, mWidthPixels);
												homePageAdBannerAdapter.updateViews(homePageListsResponseFloorsBean);
												mContainerHomepageLy.addView(homePageAdBannerAdapter.getView());
												break;
										}
								case "HomeNavList":
										// Up to 8 rooms use the smaller menu adapter with ratio
										// 2.0. Null rooms or more than 8 use the newer adapter
										// with 375/160; for example, 10 rooms pick the newer
										// adapter.
										if (homePageListsResponseFloorsBean.rooms != null && homePageListsResponseFloorsBean.rooms.size() <= 8) {
												//分类模块
												homePageMenuAdapter = new HomePageMenuAdapter(mContext, RATIO_MENU_HOMEPAGE, mWidthPixels);
												homePageMenuAdapter.updateViews(homePageListsResponseFloorsBean);
												mContainerHomepageLy.addView(homePageMenuAdapter.getView());
										} else {
												homePageMenuNewAdapter = new HomePageMenuNewAdapter(mContext, RATIO_MENU_HOMEPAGE_TEN, mWidthPixels);
												homePageMenuNewAdapter.updateViews(homePageListsResponseFloorsBean);
												mContainerHomepageLy.addView(homePageMenuNewAdapter.getView());
										}
										break;
								case "HomeNavListTen":
										//分类模块
										homePageMenuNewAdapter = new HomePageMenuNewAdapter(
												mContext, RATIO_MENU_HOMEPAGE_TEN, mWidthPixels);
										homePageMenuNewAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageMenuNewAdapter.getView());

										break;
								case "OneRowTwoCol":
										//广告双子座
										HomePageTwinsAdapter homePageTwinsAdapter = new HomePageTwinsAdapter(
												mContext, RATIO_BRAND_HOMEPAGE, mWidthPixels);
										homePageTwinsAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageTwinsAdapter.getView());

										break;
								case "HomeDiscounts":
										//枪购整点模块
										long mTimeDifferenceLong;
										// Each break inside this try leaves the switch, so the
										// countdown floor is left out of the page. That happens
										// when Beijing time is 0, the difference is not positive,
										// or the end time cannot be parsed.
										try {
												// 北京时间
												long mBeijingCurrentLong = MainActivity.mBeijingCurrentTime;
												if (mBeijingCurrentLong == 0) break;
												// A null end-time string leaves the end at 0, so the
												// difference is negative and the floor is skipped.
												// With an end of 1,000,000 and a current time of
												// 400,000, the adapter receives 600,000.
												long mActivityCountDownEndLong = 0;
												if (MainActivity.mActivityCountDownEndTime != null) {
														String mActivityCountDownEndTime = MainActivity.mActivityCountDownEndTime;
														mActivityCountDownEndLong = Long.parseLong(mActivityCountDownEndTime);
												}
												// 相差
												mTimeDifferenceLong = mActivityCountDownEndLong - mBeijingCurrentLong;
												if (mTimeDifferenceLong <= 0) {
														break;
												}
										} catch (NumberFormatException e) {
												e.printStackTrace();
												break;
										}

										HomePageCountDownAdapter homePageCountDownAdapter = new HomePageCountDownAdapter(
												mContext, RATIO_COUNT_DOWN_TOP_HOMEPAGE, mWidthPixels, mTimeDifferenceLong);
										homePageCountDownAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageCountDownAdapter.getView());
										break;
								case "OneLeftTwoRight":
										HomePageTwoServantsRightAdapter homePageTwoServantsRightAdapter = new HomePageTwoServantsRightAdapter(
												mContext, RATIO_CLASSIFY_COLUMN_TWO_HOMEPAGE, mWidthPixels);
										homePageTwoServantsRightAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageTwoServantsRightAdapter.getView());

										break;

								case "SwiperProducts":
										//商品模块
										HomePageRecommandAdapter homePageRecommandAdapter = new HomePageRecommandAdapter(
												mContext, RATIO_RECOMMAND_COLUMN_HOMEPAGE, mWidthPixels);
										homePageRecommandAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageRecommandAdapter.getView());
										break;
								case "SuspendButton":
										// This floor adds nothing to the container. The adapter
										// fills the floating layout and image that were bound from
										// the fragment's layout.
										new HomePageFloatAdapter(mContext, mFloatHomepageRly, mFloatHomepageIv).updateViews(homePageListsResponseFloorsBean);
										break;
								case "SwiperImgList":
										// The swiper-image, broadcast and health-circle adapters
										// receive 0 for both the ratio and the width.
										HomePageSwiperImageAdapter homePageSwiperImageAdapter = new HomePageSwiperImageAdapter(mContext, 0, 0);
										homePageSwiperImageAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageSwiperImageAdapter.getView());
										break;
								case "JkNewsModel":
										HomePageBroadCastAdapter homePageBroadCastAdapter = new HomePageBroadCastAdapter(mContext, 0, 0);
										// The broadcast adapter is kept so stopAutoSwitch can stop
										// it later. Only the last one built in this pass is kept.
										mHomePageBroadCastAdapter = homePageBroadCastAdapter;
										homePageBroadCastAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageBroadCastAdapter.getView());
										break;
								case "HomeImg":
										//大图模块
										HomePageBigAdAdapter homePageBigAdAdapter = new HomePageBigAdAdapter(
												mContext, RATIO_AD_HOMEPAGE, mWidthPixels);
										homePageBigAdAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageBigAdAdapter.getView());
										break;
								case "HealthGroupAsk":
										//健康圈问答
										HomePageHealthyCircleAdapter homePageHealthyCircleNewsAdapter = new HomePageHealthyCircleAdapter(mContext, 0, 0);
										homePageHealthyCircleNewsAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageHealthyCircleNewsAdapter.getView());
										break;
								case "OneRowFourCol":
										HomePageQuadrupletsAdapter homePageQuadrupletsAdapter = new HomePageQuadrupletsAdapter(
												mContext, RATIO_CLASSIFY_COLUMN_FOUR_HOMEPAGE, mWidthPixels);
										homePageQuadrupletsAdapter.updateViews(homePageListsResponseFloorsBean);
										mContainerHomepageLy.addView(homePageQuadrupletsAdapter.getView());
										break;
								case "abreast":
										//可以帮到你block
										floorModelType = homePageListsResponseFloorsBean.floorTemplateName;
										floorName = homePageListsResponseFloorsBean.floorName;
										floorSort = homePageListsResponseFloorsBean.floorSort;
										break;
								default:
										// An unknown template name adds nothing. continue behaves
										// like break here, because nothing follows the switch
										// inside the loop.
										continue;
						}
				}

				// Once a non-empty floor list is processed, the refresh ends here.
				mHomepageSv.onRefreshComplete();
				DurationTracker.measureDuration("mHomePageListsData", System.currentTimeMillis());

		}

		//===============================统计点击事件==================================
		public static void homeModelClickAnalytics(HomePageListsNewResponse.FloorsBean floorsBean,
																							 HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean){
				// The call is ignored if either the floor or the room is missing.
				if (floorsBean == null || roomsBean == null){
						return;
				}
				Map map = new HashMap();
				map.put("currentPage", "首页");
				map.put("floorModelType", floorsBean.floorTemplateName);
				map.put("floorName", floorsBean.floorName);
				map.put("floorSort", floorsBean.floorSort);
				map.put("roomName", roomsBean.roomTitle);
				map.put("roomWebURL", roomsBean.action);
				map.put("roomAppURL", roomsBean.nativeAction);
				map.put("roomSort", roomsBean.roomSort);
				int productId = 0;
				// A product code that cannot be parsed, including null, is caught and reported as
				// 0. For example, "123" yields 123 and "123", and "abc" yields 0 and "0".
				try {
						productId = Integer.valueOf(roomsBean.productCode);
				} catch (Exception e) {
						e.printStackTrace();
				}
				map.put("roomProductId", productId);
				map.put("currentPage_EN", "HomePageFragment");
				map.put("currentPage_CH", "首页");
				map.put("currentPage_title", "首页");
				map.put("productId", "" + productId);
				AnalyticsHelper.trackEvent("home_channelModelClick", map);
		}


		/**
		 * Reports a click on a help-you product as a fixed "abreast" floor, using the product code
		 * exactly as given.
		 */
		public static void helpYouAnalytics(HelpYouProductListResponse.ProductsBean bean) {
				if (bean == null) {
						return;
				}

				Map map = new HashMap();
				map.put("currentPage", "首页");
				map.put("floorModelType", "abreast");
				map.put("floorName", "可能帮到你");
				map.put("roomProductId", bean.productCode);
				map.put("currentPage_EN", "HomePageFragment");
				map.put("currentPage_CH", "首页");
				map.put("currentPage_title", "首页");
				map.put("productId", "" + bean.productCode);
				AnalyticsHelper.trackEvent("home_channelModelClick", map);
		}

		@OnClick({2131298474, 2131298477, 2131298368, 2131296558, 2131297701, 2131297532})
		public void onViewClicked(View view) {
				// Each branch is chosen by the clicked view's id. Ids that match no case do
				// nothing.
				switch (view.getId()) {
						case R.id.ly_search_homepage:// 搜索模块
								if (mContext == null) return;
								Map map = new HashMap();
								map.put("currentPage", "首页");
								map.put("moduleType", "搜索框");
								AnalyticsHelper.trackEvent("moduleClick", map);
								// 首页点击搜索,触发埋点
								CommonUtils2.onEvent(ActivityStackManager.getInstance().getTopActivity(), "home_search");
								Bundle b = new Bundle();
								b.putString("searchFrom", "main");
								// The hint currently shown in the search bar is passed along as
								// the search word.
								b.putString("searchWord", mTitleSearchTv.getText().toString());
								SearchComponentHelper.goSearchPage(mContext, b);
								break;
						case R.id.ly_scan_homepage:
								CommonUtils2.onEvent(ActivityStackManager.getInstance().getTopActivity(), "SEARCH_BY_SCAN");
								Map map3 = new HashMap();
								map3.put("currentPage", "首页");
								map3.put("moduleType", "扫一扫");
								AnalyticsHelper.trackEvent("moduleClick", map3);

								// The same map is cleared and reused for a second, separate
								// photo-shopping entrance event.
								map3.clear();
								map3.put("nodeType", "入口");
								map3.put("entrance", "首页_拍照购");
								AnalyticsHelper.trackEvent("module_pzg", map3);
								goToCaptureMainActivity();
								break;
						case R.id.iv_photo:
								Map mapRestart1 = new HashMap();
								mapRestart1.put("nodeType", "入口");
								mapRestart1.put("entrance", "首页_搜索框");
								AnalyticsHelper.trackEvent("module_pzg", mapRestart1);
								goToCaptureMainActivity();
								break;
						case R.id.btn_no_network_refresh:
								// The no-network button reruns the same requests as
								// pull-to-refresh.
								initData();
								break;
						case R.id.ly_news_homepage:
								if (mContext == null) return;
								Map map2 = new HashMap();
								map2.put("currentPage", "首页");
								map2.put("moduleType", "消息盒子");
								AnalyticsHelper.trackEvent("moduleClick", map2);
								// 触发埋点获取当前Activity
								CommonUtils2.onEvent(ActivityStackManager.getInstance().getTopActivity(), "home_news");
								startActivity(new Intent(mContext, ServiceMessageActivity.class));
								break;
						default:
								break;
				}
		}

		/**
		 * 增加角标
		 */
		private void toggleBadgeView() {
				// Each call builds a new BadgeView attached to the news layout. It stays hidden
				// while its colours, position and size are set, and is then shown.
				newsBadge = new BadgeView(getActivity(), mNewsHomepageLy);
				newsBadge.hide();
				newsBadge.setTextColor(Color.WHITE);
				newsBadge.setBadgePosition(2);
				newsBadge.setBadgeMargin(25, 20);
				newsBadge.setTextSize(9);
				newsBadge.setBadgeBackgroundColor(R.color.text_color_red_7);
				newsBadge.setAlpha(1);
				newsBadge.show();
		}

		/**
		 * 刷新消息未读标记
		 */
		private void refreshMsgRedPoint() {
				// The field is null before ButterKnife binds it and after unbind. The null check
				// guards listener callbacks that arrive outside that window.
				if (mRedpointNewsIv == null) return;
				MsgUnreadHelper.updateUnreadBadge(mContext, mRedpointNewsIv);
		}


		@Override
		public void onResume() {
				super.onResume();
				// initStatusBar does its work only on the first qualifying call, so later resumes
				// only refresh the unread badge.
				initStatusBar();
				//更新未读标记
				refreshMsgRedPoint();
		}

		@Override
		public void onDestroyView() {
				//停止轮子
				stopAutoSwitch();
				super.onDestroyView();

				if (mHomepageSv != null) {
						mHomepageSv.release();
				}

				if (mHomePageViewModel != null) {
						// The view model is cleared and dropped, so later callbacks find a null
						// field. It is created again only by initEvent in a new onCreateView.
						mHomePageViewModel.clear();
						mHomePageViewModel = null;
				}

				if (myMsgReceiveListener != null) {
						ReceiverNotifier.removeReceiver(myMsgReceiveListener);
				}

				EventBus.getDefault().unregister(this);
		}

		@Override
		public void onDestroy() {
				super.onDestroy();
				// Unbinding here, after onDestroyView, sets the ButterKnife-bound view fields to
				// null.
				unbinder.unbind();

		}

		/**
		 * 重写setUserVisibleHint()方法，监听当前Fragment是否可见
		 *
		 * @param isVisibleToUser true，当前Fragment可见，false反之
		 */
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
				super.setUserVisibleHint(isVisibleToUser);
				// This does nothing until onCreateView has finished. After that it reapplies the
				// status-bar colour for the current isUp state, which relies on mWindow and
				// mTintManager that initStatusBar creates.
				if (isVisibleToUser && isCreated) {
						initStatusBar();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
								&& mWindow != null && mTintManager != null) {
								if (isUp) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
												mWindow.setStatusBarColor(Color.BLACK);
										} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
												mTintManager = new TintManager(getActivity());
												CommonUtils2.setTranslucentStatus(true, mWindow);
												mTintManager.setStatusBarTintEnabled(true);
												mTintManager.setStatusBarTintColor(Color.BLACK);
										}
								} else {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
												mWindow.setStatusBarColor(Color.TRANSPARENT);
										} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
												mTintManager = new TintManager(getActivity());
												mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
												mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
										}
								}
						}
						CommonUtils.showSearchScanNewTip(getActivity(), mScanNew);
						setScanText();
				}
		}

		private void setScanText() {
				// The photo-scan label is fetched from a service found through ARouter. If no
				// provider is found, the current text is kept.
				ServiceProvider provider = (ServiceProvider) ARouter.getInstance().build("/searchproducts/JKSearchProductsService").navigation();
				if (provider == null) {
						return;
				}
				if (mTvScan != null) {
						mTvScan.setText((String) provider.lookupService("jksearchproducts_showphotoscan_name"));
				}
		}

		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onEventToMainThread(TextPairEvent event) {
				if (event == null) {
						return;
				}
				// The case-insensitive match is against the event's second value. It refreshes
				// both the scan label and the search-bar photo.
				if ("jksearchproducts_showphotoscan_name".equalsIgnoreCase(event.second)) {
						setScanText();
						setSearchPhoto();
				}
		}

		public void setSearchPhoto() {
				JKSettingManager.setSearchPhoto(mPhoto);
		}

		private void goToCaptureMainActivity() {
				if (mContext == null) return;
				// If the camera is not available, a toast asks the user to enable camera
				// permission and nothing else happens.
				if (!CommonUtils2.isCameraAvailable()) {
						ToastUtils.show(mContext, "请到设置界面开启摄像头权限！");
						return;
				}
				CommonUtils.onClickSearchScanNewTip(getActivity(), mScanNew);
				Intent i = new Intent(mContext, CaptureMainActivity.class);
				// The result is delivered to the host activity's onActivityResult, because the
				// activity, not this fragment, starts the capture screen.
				getActivity().startActivityForResult(i, 0x123);
		}

		/**
		 * Only the main banner and the last broadcast adapter kept from rendering are stopped.
		 * Other adapters are not tracked.
		 */
		private void stopAutoSwitch() {
				if(mHomePageBannerAdapter != null){
						mHomePageBannerAdapter.stopAutoSwitch();
				}
				if(mHomePageBroadCastAdapter != null){
						mHomePageBroadCastAdapter.stopAutoSwitch();
				}
		}
}
