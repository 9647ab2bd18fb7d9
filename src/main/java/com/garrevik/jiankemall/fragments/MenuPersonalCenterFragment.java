/*
 * Runs the personal-center tab. initView binds the header, asset, order and title-bar views, sends
 * their taps to one onClick, and sets up the middle floor list. onResume first fills these views
 * from values saved in AppPreferences. When the user is logged in, it then refreshes them through
 * several requests that send a bearer token; their callbacks write each result to both the view
 * and the preferences. The presenter's results reach the help-you floor and the middle list
 * through onUpdateUI, chosen by update type. EventBus subscribers, registered at the end of
 * initView and removed in onDestroyView, update the message red point and show pushed in-page ads.
 */
package com.garrevik.jiankemall.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.activity.homepage.HPMySettingActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCUserInfoActivity;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.event.IntEvent;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.msg.MsgUnreadHelper;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ACacheUtils;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.NewUserPackChecker;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.api.ApiOrder;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderCountResponse;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePageDataLoader;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.HelpYouFloorView;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.my.MinePresenter;
import com.garrevik.jiankemall.newmodule.my.MineView;
import com.garrevik.jiankemall.newmodule.my.bean.MineMayHelpYouFloorBean;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorHealthView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorImageView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorOneRowTwoView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorTitleView;
import com.garrevik.jiankemall.newmodule.my.floor.JKMineFloorToolNavView;
import com.garrevik.jiankemall.newmodule.myprice.MyPrizeActivity;
import com.garrevik.jiankemall.newmodule.personalcenter.PCDataBean;
import com.garrevik.jiankemall.newmodule.personalcenter.bean.UserVipLevel;
import com.garrevik.jiankemall.newmodule.utils.JKMineFloorAnalytics;
import com.garrevik.jiankemall.newmodule.utils.PersonalCenterAnalyticsUtils;
import com.garrevik.jiankemall.newmodule.view.PCHelpYouView;
import com.garrevik.jiankemall.utils.DateUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 个人中心
 */

@SuppressLint("ValidFragment")
public class MenuPersonalCenterFragment extends JKViewPageBaseFragment<MinePresenter> implements View.OnClickListener, MineView {
    private ImageView userHeadImage;//用户头像
    private RelativeLayout nameAddressLayout;//姓名电话背景
    private TextView userNameText;//用户名字
    private TextView titleText;//标题
    private TextView vipLevelText;//会员标识
    private TextView growthText;//成长值
    private TextView loginText;//登录按钮
    private LinearLayout fansLayout;//关注、粉丝
    private View newsLayout;//消息
    private TextView redPointText;//消息红点
    private LinearLayout settingLayout;//设置
    private LinearLayout integralLayout;//我的健康币
    private TextView integralNumText;//健康币数量
    private LinearLayout couponLayout;//优惠券
    private TextView couponNumText;//优惠券数量
    private LinearLayout redEnvelopeLayout;//我的奖品
    private TextView redEnvelopeNumText;//奖品数量
    private LinearLayout waitPayLayout;//待付款
    private TextView waitPayNumText;//待付款数量
    private LinearLayout waitSendLayout;//待发货
    private TextView waitSendNumText;//待发货数量
    private LinearLayout waitEvaluateLayout;//待评价
    private TextView waitEvaluateNumText;//待评价数量
    private TextView orderEvaluateText;//待收货、待评价
    private LinearLayout waitReceiveLayout;//待收货
    private TextView waitReceiveNumText;//待收货数量
    private RelativeLayout allOrderLayout;//所有订单
    private ImageView newUserGiftIcon;//新用户礼包
    private ImageView superMemberIcon;//超级会员
    private ImageView svipIcon;//超级会员
    private RecyclerView middleRecyclerView;
    private MultiItemAdapter<FloorItem> middleAdapter;
    /**
     * Set from mActivity in initView. Every network callback returns early when it is null, and it
     * is passed to preferences, image loading and navigation.
     */
    private Context context;
    /**
     * Created lazily by loadHelpYouData and handed to the presenter; onDestroyView calls
     * clearRefer on it.
     */
    private HomePageDataLoader helpYouDataHolder;
    /**
     * Built from the first help-you floor result and appended to outerLayout; later results rebind
     * it instead of adding another view.
     */
    private HelpYouFloorView helpYouView;
    private LinearLayout outerLayout;
    private NestedScrollView scrollView;
    private RelativeLayout titleBarLayout;
    private LinearLayout includedTitleBar;
    /**
     * Opened once, on the first logged-in onResume. It stores the last fetched level under the
     * user id followed by user_vip_level, so a level can be shown before the network answers.
     */
    private ACacheUtils vipLevelCache;
    private ImageView feedbackIcon;

    /**
     * Holds the URL passed to bindFansInfo.
     */
    private java.lang.String personalCenterUrl;
    private  View rootView;
    private ImageView backIcon;
    /**
     * Floating +N label driven by showIntegralIncrease; it starts invisible and is hidden again on
     * a logged-out resume.
     */
    private TextView addedCoinText;
    private FrameLayout rootMenuLayout;
    private LinearLayout contentLayout;

    @Override
    protected void initView(View view) {
        // Logs the page-browse analytics event before any view is bound.
        JKMineFloorAnalytics.mineModelBrow();
        rootView = view;
        context = mActivity;
        rootMenuLayout = (FrameLayout)rootView.findViewById(R.id.root_menu_personal_center);
        outerLayout = (LinearLayout) rootView.findViewById(R.id.ly_outter);
        scrollView = (NestedScrollView)rootView.findViewById(R.id.sv_personalcentr);
        superMemberIcon = (ImageView)rootView.findViewById(R.id.iv_super_member);
        // Each clickable view registers this fragment as its listener, so all taps meet in onClick
        // and are told apart by view id.
        superMemberIcon.setOnClickListener(this);
        svipIcon = (ImageView)rootView.findViewById(R.id.iv_user_svip);
        svipIcon.setOnClickListener(this);
        vipLevelText = (TextView)rootView.findViewById(R.id.tv_user_vip_level);
        growthText = (TextView)rootView.findViewById(R.id.tv_user_exp);
        vipLevelText.setOnClickListener(this);
        growthText.setOnClickListener(this);
        userHeadImage = (ImageView)rootView.findViewById(R.id.ivUserHead);
        userHeadImage.setOnClickListener(this);
        nameAddressLayout = (RelativeLayout) rootView.findViewById(R.id.llNameAndAddressBord);
        userNameText = (TextView) rootView.findViewById(R.id.tvUserName);
        userNameText.setOnClickListener(this);
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
        newUserGiftIcon = (ImageView) rootView.findViewById(R.id.iv_newuser_gift);
        loginText.setOnClickListener(this);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.lyt_fans);
        newsLayout = rootView.findViewById(R.id.rlNews);
        newsLayout.setOnClickListener(this);
        redPointText = (TextView)rootView.findViewById(R.id.iv_red_point);
        settingLayout = (LinearLayout)rootView.findViewById(R.id.llSetting);
        settingLayout.setOnClickListener(this);
        integralLayout = (LinearLayout)rootView.findViewById(R.id.llMyIntegral);
        integralLayout.setOnClickListener(this);
        integralNumText = (TextView)rootView.findViewById(R.id.tvMyIntegralNum);
        couponLayout = (LinearLayout)rootView.findViewById(R.id.llMyCoupon);
        couponLayout.setOnClickListener(this);
        couponNumText = (TextView)rootView.findViewById(R.id.tvMyCouponNum);
        redEnvelopeLayout = (LinearLayout)rootView.findViewById(R.id.llMyRedEnvelope);
        redEnvelopeLayout.setOnClickListener(this);
        redEnvelopeNumText = (TextView)rootView.findViewById(R.id.tvMyRedEnvelope);
        waitPayLayout = (LinearLayout)rootView.findViewById(R.id.llWaitForPay);
        waitPayLayout.setOnClickListener(this);
        waitPayNumText = (TextView)rootView.findViewById(R.id.tv_num_wait_for_pay);
        waitSendLayout = (LinearLayout)rootView.findViewById(R.id.llWaitForSend);
        waitSendNumText = (TextView)rootView.findViewById(R.id.tv_num_wait_for_send);
        waitSendLayout.setOnClickListener(this);
        waitEvaluateLayout = (LinearLayout)rootView.findViewById(R.id.llWaitForEvaluate);
        orderEvaluateText = (TextView) rootView.findViewById(R.id.tv_order_evaluate);
        // When remote config hides evaluation, the fourth order slot is relabelled as received,
        // and openOrderList sends type 4 to the plain order list instead of the comment list.
        if (!RemoteConfig.isEvaluateShown()){
            orderEvaluateText.setText("已收货");
        }
        waitEvaluateNumText = (TextView)rootView.findViewById(R.id.tv_num_wait_for_evaluate);
        waitEvaluateLayout.setOnClickListener(this);
        waitReceiveLayout = (LinearLayout)rootView.findViewById(R.id.llWaitForReciever);
        waitReceiveNumText = (TextView)rootView.findViewById(R.id.tv_num_wait_for_reciever);
        waitReceiveLayout.setOnClickListener(this);
        allOrderLayout = (RelativeLayout)rootView.findViewById(R.id.rlAllOrder);
        allOrderLayout.setOnClickListener(this);
        // include_title_bar matches no case in onClick, so this listener only makes the bar
        // consume taps instead of passing them to views beneath it.
        rootView.findViewById(R.id.include_title_bar).setOnClickListener(this);

        middleRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_middle_content);
        // The middle list is optional in the layout; when it is absent middleAdapter stays null
        // and floor-list updates in onUpdateUI are dropped.
        if (middleRecyclerView != null) {
            middleAdapter = new MultiItemAdapter<>(context, null);
            middleRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            middleRecyclerView.setAdapter(middleAdapter);
            middleRecyclerView.setFocusableInTouchMode(false);
            // Nested scrolling is off, so the list scrolls with the outer NestedScrollView rather
            // than on its own.
            middleRecyclerView.setNestedScrollingEnabled(false);
            // Delegates are added only after the adapter exists; addFloorDelegates does nothing
            // when it is null.
            addFloorDelegates();
        }

        // Follow and fan counts start at 0 here, and no other call in this class changes them.
        bindFansInfo(rootView,"0","0",RequestUrlUtils.HEALTHS_H5_BASE_HOST + "/personalCenter/myPersonalCenter");

        // helpYouView can outlive an earlier view of this fragment instance; dropping the
        // reference makes the next showHelpYouFloor build a fresh one inside the new outerLayout.
        if (helpYouView != null) {
            outerLayout.removeView(helpYouView.getContentView());
            helpYouView = null;
        }
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ly_content_menu);
        titleBarLayout  = (RelativeLayout) rootView.findViewById(R.id.rly_title_bar);
        includedTitleBar  = (LinearLayout) rootView.findViewById(R.id.include_title_bar);
        titleText = (TextView)includedTitleBar.findViewById(R.id.tv_title);
        backIcon = (ImageView)includedTitleBar.findViewById(R.id.iv_back);
        addedCoinText = (TextView)rootView.findViewById(R.id.tv_added_coin);
        // The coin increase label stays hidden until showIntegralIncrease finds a higher balance.
        addedCoinText.setVisibility(View.INVISIBLE);
        titleText.setText("我的");
        backIcon.setVisibility(View.GONE);
        // Swaps between two title bars while scrolling. While any part of the in-page title bar is
        // on screen, getLocalVisibleRect returns true and the overlay bar is hidden; once it has
        // scrolled out, the overlay bar appears.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect bounds = new Rect();
                scrollView.getHitRect(bounds);
                if (titleBarLayout.getLocalVisibleRect(bounds)) {
                    includedTitleBar.setVisibility(View.GONE);
                } else{
                    includedTitleBar.setVisibility(View.VISIBLE);
                }
            }
        });
        feedbackIcon = (ImageView)rootView.findViewById(R.id.iv_feedback);
        // The feedback entry exists only when remote config gives a URL. The captured value is
        // fixed when the view is created, so a later config change shows only after the view is
        // rebuilt.
        java.lang.String feedbackUrl = RemoteConfig.getFeedbackMyPageUrl();
        if (StringUtils.isNotEmpty(feedbackUrl)){
            feedbackIcon.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    RouteNavigator.dispatchLoadUrl(context, feedbackUrl, null, null);
                }
            });
            feedbackIcon.setVisibility(View.VISIBLE);
        } else {
            feedbackIcon.setVisibility(View.GONE);
        }

        // Registered last, after every view the subscribers touch has been bound; onDestroyView
        // unregisters it before the base teardown.
        registEventBus();
    }

    /**
     * Adds five view delegates to the middle adapter, each given the screen width in pixels; only
     * the image floor gets 3.0 as its second argument, the others 0.0.
     */
    private void addFloorDelegates() {
        if (middleAdapter != null) {
            int screenWith = getResources().getDisplayMetrics().widthPixels;
            middleAdapter.addItemViewDelegate(new JKMineFloorTitleView(mActivity, 0.0, screenWith));
            middleAdapter.addItemViewDelegate(new JKMineFloorImageView(mActivity, 3.0, screenWith));
            middleAdapter.addItemViewDelegate(new JKMineFloorOneRowTwoView(mActivity, 0.0, screenWith));
            middleAdapter.addItemViewDelegate(new JKMineFloorHealthView(mActivity, 0.0, screenWith));
            middleAdapter.addItemViewDelegate(new JKMineFloorToolNavView(mActivity, 0.0, screenWith));
        }
    }

    /**
     * Shows an order-count badge: 0 hides it, 1 to 99 show the number, and anything above 99 shows
     * 99+. For example, 150 becomes 99+ and 7 becomes 7, while a negative value is shown as is.
     * The text is rewritten only when it differs from what is already displayed.
     */
    public void setNumberBadge(TextView numberBadgeView, int number) {
        if (number == 0) {
            numberBadgeView.setVisibility(View.GONE);
        } else {
            java.lang.String badgeValue = numberBadgeView.getText().toString();
            if (numberBadgeView.getVisibility() != View.VISIBLE) {
                numberBadgeView.setVisibility(View.VISIBLE);
            }
            java.lang.String badgeText = "" + number;
            if (number > 99) {
                badgeText = "99+";
            }
            if (!badgeValue.equals(badgeText)) {
                numberBadgeView.setText(badgeText);
            }
        }
    }

    /**
     * Lets MsgUnreadHelper fill the red point from the unread count. It runs at the end of every
     * onResume, while updateMsgRedPoint handles pushed changes in between.
     */
    private void refreshRedPoint() {
        MsgUnreadHelper.showUnreadCount(context,redPointText);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_menu_personalcenter;
    }

    @Override
    protected void initData() {
        // Nothing loads without a presenter; otherwise the help-you floor is requested before the
        // user-center data.
        if (mPresenter != null) {
            loadHelpYouData();
            mPresenter.getUserCenterData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first so the header shows the right logged-in or logged-out controls before any
        // values are filled.
        refreshLoginState();
        // The logged-in branch shows the last values saved in preferences at once;
        // loadUserCenterData below replaces them when its requests succeed.
        if (AppPreferences.isLogin(getActivity())) {
            if (StringUtils.isNotEmpty(AppPreferences.getNickName(getActivity()))) {
                userNameText.setText(AppPreferences.getNickName(getActivity()));
            }
            ImageLoader2.getInstance().loadWithPlaceholders(getActivity(), userHeadImage, AppPreferences.getHeadPic(getActivity()), getActivity().getResources().getDrawable(R.drawable.default_headportrait), getActivity().getResources().getDrawable(R.drawable.default_headportrait), true);
            integralNumText.setText(AppPreferences.getMyCoinNum(getActivity()));
            couponNumText.setText(AppPreferences.getMyCouponNum(getActivity()));
            redEnvelopeNumText.setText(AppPreferences.getMyPrizeNum(getActivity()));
        } else {
            // When logged out, every badge and counter is reset so figures from an earlier session
            // are not left on screen.
            userHeadImage.setImageResource(R.drawable.default_headportrait);
            setNumberBadge(waitPayNumText, 0);
            setNumberBadge(waitSendNumText, 0);
            setNumberBadge(waitReceiveNumText, 0);
            setNumberBadge(waitEvaluateNumText, 0);
            integralNumText.setText("0");
            addedCoinText.setVisibility(View.INVISIBLE);
            couponNumText.setText("0");
            redEnvelopeNumText.setText("0");
        }
        if (AppPreferences.isLogin(getActivity())) {
            loadUserCenterData();
            // The cache is opened only once per fragment instance. A cached level is shown right
            // away and is later overwritten by the result of loadVipLevel.
            if (vipLevelCache == null) {
                vipLevelCache = ACacheUtils.get(context);
                UserVipLevel level = (UserVipLevel) vipLevelCache.getAsObject(AppPreferences.getUserId(context) + "user_vip_level");
                if (level != null) {
                    showVipLevel(level);
                }
            }
        }
        refreshRedPoint();
    }

    @Override
    public void onDestroyView() {
        // Clears the loader's references and unregisters from EventBus, pairing with
        // registEventBus in initView, before the base class tears down the view.
        if (helpYouDataHolder != null) {
            helpYouDataHolder.clearRefer();
        }
        unRegistEventBus();
        super.onDestroyView();
    }
    @Override
    protected void onUIVisible(boolean isUIAlive) {
        refreshSuperMemberEntry();
        if (newUserGiftIcon.getVisibility() == View.VISIBLE) {
            MainActivity.newUserAnalytics("入口出现", "个人中心登录");
        }
        StatusBarUtils.setStatusBarMode(mActivity,true);
    }

    /**
     * Starts four requests (profile, coupon count, prize count, coin balance) and then calls
     * loadOrderCount and loadVipLevel. Each callback updates only its own views and preference
     * keys, so one failed request leaves the others' figures intact.
     */
    private void loadUserCenterData() {
        java.lang.String accessToken = AppPreferences.getHeaderAccessToken(getActivity());
        Map headerMap = new HashMap<>();
        // The same header map, carrying the stored access token as a bearer Authorization header,
        // is reused for all four requests below.
        headerMap.put("Authorization", "bearer " + accessToken);
        //请求用户数据
        new HttpRequest.HttpRequestBuilder().url(RequestUrlUtils.ORDER_HOST + "/v2/member/vo").headers(headerMap).context(getActivity()).build().execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(java.lang.String value) {
                if (context == null) {
                    return ;
                }
                if (StringUtils.isEmpty(value)) {
                    return;
                }

                // When parsing yields null, nothing is saved and the views keep their current
                // values.
                PCDataBean pcDataBean = (PCDataBean) JsonUtils.fromJson(value, (Type) PCDataBean.class);
                if (pcDataBean == null) {
                    return;
                }

                //把获取到的用户信息保存到本地并显示
                java.lang.String nickName = pcDataBean.nickName;
                java.lang.String headPic = pcDataBean.avatar;
                // Relative avatar paths get the avatar base URL prepended after domain
                // replacement. For example, u/a.jpg becomes base plus u/a.jpg, while any value
                // containing http is used unchanged.
                if (StringUtils.isNotEmpty(headPic) && !headPic.contains("http")) {
                    headPic =  DomainHelper.replaceDomain("https://imgs.shop.example/memberavatar/") + headPic;
                }
                java.lang.String phoneNum = pcDataBean.consigneePhone;
                java.lang.String sex = pcDataBean.sex + "";
                long birthday = pcDataBean.birthday;
                java.lang.String birthdayStr = "";
                // Formatting errors are swallowed; birthdayStr stays empty and the other profile
                // fields are still saved.
                try {
                    birthdayStr = DateUtils.formatMillis(birthday, DateUtils.DATE_FORMAT);
                } catch (Exception e) {
                }

                AppPreferences.saveUserInfo(context, nickName, phoneNum, sex, birthdayStr);
                AppPreferences.setHeadPic(context, headPic);
                // The image loads from the preference just written, so the view and the stored
                // head picture agree.
                ImageLoader2.getInstance().loadWithPlaceholders(context, userHeadImage, AppPreferences.getHeadPic(getActivity()), context.getResources().getDrawable(R.drawable.default_headportrait), context.getResources().getDrawable(R.drawable.default_headportrait), true);
                userNameText.setText(nickName);

                // The SVIP flag and icon are reset before the scan, so a user with no matching
                // entry ends up with neither.
                AppPreferences.setSvip(context, false);
                svipIcon.setVisibility(View.GONE);
                if (CollectionUtils.isNotEmpty(pcDataBean.vips)) {
                    for ( PCDataBean.SvipInfo svipVo : pcDataBean.vips) {
                        // Any entry with vipType 3 marks the user as SVIP in preferences, but the
                        // icon appears only when that entry's vip field is true. For example, an
                        // entry with vipType 3 and vip false saves the flag and leaves the icon
                        // hidden.
                        if (svipVo !=null && svipVo.vipType == 3) { //Svip
                            AppPreferences.setSvip(context, true);
                            if (svipVo.vip) {
                                svipIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
        //获取用户可以使用的优惠券数量
        new HttpRequest.HttpRequestBuilder().url(RequestUrlUtils.ORDER_HOST + "/coupon/v2/available/couponCounts").headers(headerMap).context(getActivity()).build().execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(java.lang.String value) {
                if (context == null) {
                    return ;
                }
                // An empty body leaves the previous coupon count shown; otherwise the raw body is
                // both displayed and saved as the count.
                if (StringUtils.isEmpty(value)) {
                    return;
                }
                couponNumText.setText(value);
                AppPreferences.setMyCouponNum(context, value);
            }
        });

        //获取我的奖品数量
        new HttpRequest.HttpRequestBuilder().url(RequestUrlUtils.ORDER_HOST + "/prize/draws/prize_info/_count").headers(headerMap).context(getActivity()).build().execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(java.lang.String value) {
                if (context == null) {
                    return ;
                }
                // Unlike the coupon request, an empty body here counts as 0 and is still written
                // to the view and to preferences.
                if (StringUtils.isEmpty(value)) {
                    value = "0";
                }
                redEnvelopeNumText.setText(value);

                AppPreferences.setMyPrizeNum(context, value);
            }
        });
        //获取健康币余额
        new HttpRequest.HttpRequestBuilder().url(RequestUrlUtils.ORDER_HOST + "/v1/coin/balance").headers(headerMap).context(getActivity()).build().execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(java.lang.String value) {
                if (context == null) {
                    return ;
                }
                if (StringUtils.isEmpty(value)) {
                    return;
                }
                // balance stays 0 if the body is not valid JSON, while a valid object without a
                // balance key yields an empty string from optString.
                java.lang.String balance = "0";
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    balance = jsonObject.optString("balance");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The view is updated first because showIntegralIncrease compares this displayed
                // text with the saved value and then saves it.
                integralNumText.setText(balance);
                showIntegralIncrease();
            }
        });
        loadOrderCount();
        loadVipLevel();
    }

    /**
     * Fetches the member level, caches it under the user-specific key and shows it. Unlike the
     * requests above, it reads the token through the application instance and builds the request
     * with HttpRequest.create.
     */
    private void loadVipLevel() {
        java.lang.String accessToken = AppPreferences.getHeaderAccessToken(BaseApplication.getInstance());
        Map headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + accessToken);
        HttpRequest.create(getActivity(),RequestUrlUtils.ORDER_HOST + "/v1/member/level", headerMap, null, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String result) {
                        handleResponse(result);
                    }
                    public void handleResponse(java.lang.String vipLevel) {
                        // An empty body is not screened here; only a null parse result stops the
                        // cache write and the display.
                        if (vipLevel != null) {
                            UserVipLevel userVipLevel = (UserVipLevel) JsonUtils.fromJson(vipLevel, (Type) UserVipLevel.class);
                            if (userVipLevel != null) {
                                vipLevelCache.put(AppPreferences.getUserId(context) + "user_vip_level", userVipLevel);
                                showVipLevel(userVipLevel);
                            }
                        }
                    }
                });
    }

    /**
     * Writes the growth value after 成长值 and the level name, and places the level icon to the left
     * of the name. getLevelIcon must return a drawable resource id.
     */
    private void showVipLevel(UserVipLevel vipLevel) {
        if (vipLevel == null) {
            return;
        }
        growthText.setText("成长值" + vipLevel.getGrowth());
        vipLevelText.setText(vipLevel.getLevelName());

        Drawable drawable = context.getResources().getDrawable(vipLevel.getLevelIcon());
        vipLevelText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }



    /**
     * Fills the four order badges from one order-count response through setNumberBadge. Failures
     * and errors are ignored, so the badges keep their previous values.
     */
    private void loadOrderCount() {
        new ApiOrder().getOrderCount(getActivity(), new ApiCallback<OrderCountResponse>() {
            @Override
            public void onSuccess(OrderCountResponse result) {
                handleResponse(result);
            }
            public void handleResponse(OrderCountResponse response) {
                if (response == null) {
                    return;
                }
                setNumberBadge(waitPayNumText, response.waitPay);
                setNumberBadge(waitSendNumText, response.waitDelivery);
                setNumberBadge(waitReceiveNumText, response.waitReceiving);
                setNumberBadge(waitEvaluateNumText, response.waitEvaluate);
            }
            @Override
            public void onFailure() {

            }

            @Override
            public void onError(java.lang.String value) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps arriving within a second of the last accepted tap are dropped before any analytics
        // or navigation.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvUserName://个人信息
                JKMineFloorAnalytics.mineModelNicknameClick();
                startActivity(new Intent(getActivity(), PCUserInfoActivity.class));
                break;
            case R.id.ivUserHead://编辑头像
                PersonalCenterAnalyticsUtils.clickAnalytics("click_personalcenter_accountpic");
                // The user info screen opens only when the login callback's bundle is null.
                LoginRegistManager.getInstance(context,null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        if (bundle == null) {
                            startActivity(new Intent(getActivity(), PCUserInfoActivity.class));
                        }
                    }
                }).startService("start_login_activity");
                break;
            case R.id.iv_super_member:
                PersonalCenterAnalyticsUtils.clickAnalytics("click_personalcenter_membercenter");
                AnalyticsHelper.trackEvent("app_svipEntranceClick", new HashMap());
                // Opens the super-member page with MainActivity.superMemberUrl and an empty title
                // once the login callback fires, whatever bundle it passes.
                LoginRegistManager.getInstance(context,null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        Intent intent = new Intent(getActivity(), HPAdvertiseDetialsActivity.class);
                        intent.putExtra("url", MainActivity.superMemberUrl);
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                }).startService("start_login_activity");
                break;
            case R.id.iv_user_svip:
                JKMineFloorAnalytics.mineSvipClick();
                RouteNavigator.dispatchLoadUrl(context,AppPreferences.getSvipContentUrl(),"",null);
                break;
            case R.id.rlNews://消息
                JKMineFloorAnalytics.mineMsgClick();
                BroadcastManager.getInstance().sendAction("navmenu_msg_box");
                break;
            case R.id.rlAllOrder://全部订单
                JKMineFloorAnalytics.mineModelMyOrderClick("查看全部");
                // Order entries pass types 0 to 4 (all, to pay, to ship, to receive, to evaluate),
                // which openOrderList turns into navigation.
                openOrderList("全部订单", 0);
                break;
            case R.id.llWaitForPay://待付款
                JKMineFloorAnalytics.mineModelMyOrderClick("待付款");
                openOrderList("待付款",1);
                break;
            case R.id.llWaitForSend://待发货
                JKMineFloorAnalytics.mineModelMyOrderClick("待发货");
                openOrderList("待发货",2);
                break;
            case R.id.llWaitForReciever://待收货
                JKMineFloorAnalytics.mineModelMyOrderClick("待收货");
                openOrderList("待收货",3);
                break;
            case R.id.llWaitForEvaluate://待评价
                JKMineFloorAnalytics.mineModelMyOrderClick("待收货");
                openOrderList("待收货",4);
                break;
            case R.id.llMyIntegral://健康币
                JKMineFloorAnalytics.mineModelMyUserInfoClick("我的健康币");
                LoginRegistManager.getInstance(context,null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        Intent healthCoinIntent = new Intent(getActivity(), HPAdvertiseDetialsActivity.class);
                        healthCoinIntent.putExtra("url", RequestUrlUtils.LOGIN_H5_HOST_URL + "/coin");
                        startActivity(healthCoinIntent);
                    }
                }).startService("start_login_activity");
                break;
            case R.id.llMyCoupon://优惠券
                JKMineFloorAnalytics.mineModelMyUserInfoClick("我的卡券");
                // The callback bundle is reused when present, or created when null, and gets
                // coupon_tab 0 before routing to the coupon activity path.
                LoginRegistManager.getInstance(context,null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putInt("coupon_tab",0);
                        startModuleActivity("/jiankemall/MyCouponActivity", bundle);
                    }
                }).startService("start_login_activity");
                break;

            case R.id.llMyRedEnvelope://我的奖品
                JKMineFloorAnalytics.mineModelMyUserInfoClick("我的奖品");
                LoginRegistManager.getInstance(context,null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        startTargetActivity(MyPrizeActivity.class);
                    }
                }).startService("start_login_activity");
                break;

            case R.id.llSetting://设置
                JKMineFloorAnalytics.mineModelSettingClick();
                startActivity(new Intent(getActivity(), HPMySettingActivity.class));
                break;
            // There is no break, so a tap on the gift icon logs its own event and then runs the
            // same login path as the login text.
            case R.id.iv_newuser_gift:
                AnalyticsHelper.trackEventAll("click_personalcenter_newaccount",null);
            case R.id.tv_login:
                JKMineFloorAnalytics.mineModelLoginClick();
                MainActivity.newUserAnalytics("入口点击", "个人中心登录");
                // After login, the new-user pack check shows the popup only when it returns a
                // non-null result.
                isLogin(null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        NewUserPackChecker.checkNewUserPack(context, new Callback2() {
                            @Override
                            public void call(Object result) {
                                if (result != null) {
                                    NewUserPackChecker.showNewUserPopup(context);
                                }
                            }
                        });
                    }
                });
                break;
            // The level text and the growth text log the same two events, differing only in the
            // entrance parameter, and both open the member centre.
            case R.id.tv_user_vip_level://会员等级
                AnalyticsHelper.trackEventWithParam("module_memberLevelDetail", "entrance", "app我的-会员等级");
                AnalyticsHelper.trackEventWithParam("click_personalcenter_memberleveldetail", "entrance", "app我的-会员等级");
                JKMemberUtils.dealMemberAppAction(context, "memberCentre",null);
                break;
            case R.id.tv_user_exp://成长值
                AnalyticsHelper.trackEventWithParam("module_memberLevelDetail", "entrance", "app我的-成长值");
                AnalyticsHelper.trackEventWithParam("click_personalcenter_memberleveldetail", "entrance", "app我的-成长值");
                JKMemberUtils.dealMemberAppAction(context, "memberCentre", null);
                break;

            default:
                break;
        }
    }

    /**
     * Logs the click, then waits for the login callback. It opens the comment list for type 4
     * while evaluation is enabled; otherwise it opens the order list with from and orderType both
     * set to the type. For example, type 2 gives from=2 and orderType=2, and type 4 with
     * evaluation disabled takes the order-list path with 4.
     */
    private void openOrderList(final java.lang.String value, final int orderType) {
        PersonalCenterAnalyticsUtils.clickOrderlist(value);
        LoginRegistManager.getInstance(context,null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                if (orderType == 4  && RemoteConfig.isEvaluateShown()) {
                    AnalyticsHelper.trackEventWithParam("app_evaluate","entrance","待评价");
                    RouteNavigator.navigate("/ordersettlement/OrderCommentListActivity",null);
                } else {
                    Bundle bundleData = new Bundle();
                    bundleData.putInt("from", orderType);
                    bundleData.putInt("orderType", orderType);
                    OrderComponentHelper.startOrderListActivity(context, bundleData);
                }
            }
        }).startService("start_login_activity");
    }
    private void refreshSuperMemberEntry() {
        if (StringUtils.isNotEmpty(MainActivity.superMemberUrl) && AppPreferences.isLogin(context)) {
            superMemberIcon.setVisibility(View.GONE);
        } else {
            superMemberIcon.setVisibility(View.GONE);
        }
        // Also reruns the coin-increase check each time the tab is shown.
        showIntegralIncrease();
    }

    /**
     * Compares the coin count saved in preferences with the one now displayed and animates a +N
     * label when it grew. It acts only when logged in and when the fragment is visible to the
     * user. For example, saved 120 and shown 150 give +30, which slides up 120 pixels into place
     * over one second.
     */
    private void showIntegralIncrease() {
        if (AppPreferences.isLogin(context) && getUserVisibleHint()) {
            int oldCoinNum = NumberParser.parseInt(AppPreferences.getMyCoinNum(context));
            int newCoinNum = NumberParser.parseInt(integralNumText.getText().toString().trim());
            // Both values must be positive, so a zero or unparsable baseline is replaced without
            // any animation.
            if (oldCoinNum > 0 && newCoinNum > 0 && newCoinNum > oldCoinNum) {
                if (addedCoinText != null) {
                    addedCoinText.setText(java.lang.String.format("+%s","" + (newCoinNum -oldCoinNum)));
                    addedCoinText.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(addedCoinText,"translationY",120f,0f);
                    animator.setDuration(1000).start();
                }
            }
            // The displayed value becomes the new baseline, so the same increase is animated only
            // once.
            AppPreferences.setMyCoinNum(context,"" + newCoinNum);
        }
    }

    /**
     * Time of the last accepted click; a dropped tap does not move it.
     */
    private long lastClickTime=0;
    private final long clickIntervalMillis = 1000;
    /**
     * Debounce over a 1000 ms window measured from the last accepted tap. Taps at 0, 500 and 1200
     * ms are accepted, dropped and accepted, since 1200 minus 0 is not below 1000.
     */
    private boolean isFastClick() {
        boolean isIntervalTime = (System.currentTimeMillis() - lastClickTime) < clickIntervalMillis;
        if (isIntervalTime) {
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    private void refreshLoginState() {  //根据是否已经登录显示不同的用户信息
        if (AppPreferences.isLogin(context)) {
            userNameText.setVisibility(View.VISIBLE);
            vipLevelText.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            // Logging in turns the login-tip preference off; the logged-out branch does not turn
            // it back on.
            AppPreferences.setLoginTipVisible(context,false);
        } else {
            userNameText.setVisibility(View.GONE);
            vipLevelText.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
        }

        // Posted to the head image, so refreshNewUserGift runs later on the UI thread instead of
        // inside this call.
        userHeadImage.post(new Runnable() {
            @Override
            public void run() {
                refreshNewUserGift();
            }
        });
    }

    /**
     * Chooses between the new-user gift icon and the follow/fans row, making one visible and
     * hiding the other. When logged out, the no-login image alone decides. When logged in, a
     * non-empty person image also needs a non-null result from NewUserPackChecker, and both views
     * keep their state until that callback runs.
     */
    private void refreshNewUserGift() {
        java.lang.String entryImage;
        if (!AppPreferences.isLogin(context)) {
            entryImage = RemoteConfig.getNewAccountNoLoginImage();
            // An empty no-login image hides the gift and falls back to the fans row.
            if(!StringUtils.isNotEmpty(entryImage)){
                newUserGiftIcon.setVisibility(View.GONE);
                fansLayout.setVisibility(View.VISIBLE);
                return;
            }

            newUserGiftIcon.setVisibility(View.VISIBLE);
            fansLayout.setVisibility(View.GONE);
        } else {
            entryImage = RemoteConfig.getNewAccountPersonImage();
            if (StringUtils.isEmpty(entryImage)) {
                newUserGiftIcon.setVisibility(View.GONE);
                fansLayout.setVisibility(View.VISIBLE);
                return;
            }

            // Visibility here is decided inside the callback, which also applies the image, the
            // impression event and the click listener when the entry becomes visible.
            final java.lang.String personImage = entryImage;
            NewUserPackChecker.checkNewUserPack(context, new Callback2() {
                @Override
                public void call(Object result) {
                    if (result == null) {
                        newUserGiftIcon.setVisibility(View.GONE);
                        fansLayout.setVisibility(View.VISIBLE);
                    } else {
                        newUserGiftIcon.setVisibility(View.VISIBLE);
                        fansLayout.setVisibility(View.GONE);
                        showNewUserGiftEntry(personImage);
                    }
                }
            });
            return;
        }
        showNewUserGiftEntry(entryImage);
    }

    /**
     * Logs the impression, loads the remote image and routes taps to the iv_newuser_gift case in
     * onClick.
     */
    private void showNewUserGiftEntry(java.lang.String entryImage) {
        MainActivity.newUserAnalytics("入口出现", "个人中心登录");
        ImageLoader2.getInstance().load(context, newUserGiftIcon, entryImage);
        newUserGiftIcon.setOnClickListener(this);
    }

    /**
     * Writes the follow and fan labels with the given counts appended after a space, and stores
     * the URL in personalCenterUrl.
     */
    private void bindFansInfo(View view, java.lang.String followNum, java.lang.String fansNum, java.lang.String url){
        personalCenterUrl = url;
        TextView watchTextView = (TextView) view.findViewById(R.id.tv_focuson);
        TextView fansTextView = (TextView) view.findViewById(R.id.tv_fans);
        watchTextView.setText("关注 " + followNum);
        fansTextView.setText("粉丝 " + fansNum);
    }

    private void loadHelpYouData() {

        // The loader is reused across calls, so the presenter always gets the same instance that
        // onDestroyView later clears.
        if (helpYouDataHolder == null) {
            helpYouDataHolder = new HomePageDataLoader();
        }
        if (mPresenter != null) {
            mPresenter.getHeloYouData(helpYouDataHolder);
        }
    }

    private void showHelpYouFloor(HPFloorBean helpYouBean) {
        // Ignores calls made before outerLayout exists or with a null bean. The impression is
        // logged on every call, rebinds included.
        if (outerLayout == null || helpYouBean == null) {
            return;
        }
        JKMineFloorAnalytics.mineModelHelpYouImpressionBrow(helpYouBean);
        if (helpYouView == null) {
            helpYouView = new PCHelpYouView(context, helpYouBean);
            outerLayout.addView(helpYouView.getContentView());
        } else {
            helpYouView.setBindData(helpYouBean);
        }
    }

    @Override
    public void onUpdateUI(Object result, int updatetype) {
        switch (updatetype) {
            case 18:
                showHelpYouFloor((HPFloorBean) result);
                break;
            case 1:
                if (middleAdapter != null) {
                    middleAdapter.setData(((List<FloorItem>) result));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object dataSources, int updatetype) {

    }

    @Override
    public void setLoadMore(boolean hasMore) {
    }

    @Override
    public void noRecord(int updatetype) {

    }

    @Override
    public void onError(java.lang.String value, int updatetype) {

    }

    @Override
    public void onFailure(java.lang.String str, int updatetype) {

    }

    @Override
    public void onGetHelpYouData(MineMayHelpYouFloorBean helpYouData, int updatetype) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgRedPoint(IntEvent event){
        if (event == null){
            return;
        }
        if (event.value == 0){
            redPointText.setVisibility(View.GONE);
        }else{
            redPointText.setVisibility(View.VISIBLE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqmsg(JKMQEvent mqEvent) {
        if (mqEvent == null)
            return;
        MqttEventHelper.showInPageAd(context, mqEvent.msgBean, rootMenuLayout, "personalcenterpage");
    }
}
