/*
 * Shows the user's coupons on three swipeable tabs: usable now, becoming active soon, and expired.
 * Each time the screen resumes, it resets three page counters and, if the network is available,
 * posts three coupon queries with a bearer token. Each callback goes by status and active flag to
 * one update method. That method turns the response beans into list models, hands the list to its
 * fragment and rebuilds the tab titles with the server totals. onCreate must run initList,
 * initFragment and setAdapter in that order, because each step uses the lists or fragments built
 * by the one before.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.RequestClient;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.ResultCallback;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon.GetCouponCentreActivity;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean.request.MyCouponParam;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean.response.MyCouponBean;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean.response.MyCouponDetailBean;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.invalid.InValidCouponFragment;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.invalid.InValidCouponModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid.ValidCouponFragment;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid.ValidCouponModel;
import com.garrevik.jiankemall.newmodule.shoppingcart.adapter.ViewPagerAdapter;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the TabLayout listener, so a tapped tab moves the ViewPager to the same position.
 */
public class MyCouponActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.btn_edit)
    Button editBtn;
    @BindView(R.id.tly_my_coupon)
    TabLayout myCouponTly;
    @BindView(R.id.vp_my_coupon)
    ViewPager myCouponVp;
    @BindView(R.id.rly_coupon_failure_bottom)
    RelativeLayout mCouponFailureBottomRly;
    @BindView(R.id.btn_more_coupon)
    public Button mMoreCouponBtn;
    @BindView(R.id.ly_shoppingcart_no_network)
    LinearLayout noNetworkLy; // 无网络状况

    /**
     * The last three constants are tab-label prefixes; updateTabLayout and initList append the
     * current total in parentheses, e.g. a prefix followed by "(12)".
     */
    public static final String MY_COUPON = "我的补贴券", USE_RULE = "使用规则", VALID_COUPON = "当前可用", VALIDING_COUPON = "即将生效", INVALID_COUPON = "已失效";

    /**
     * mValidingData is not created in initList; initFragment creates it when it is still null.
     */
    private ArrayList<ValidCouponModel> mValidData, mValidingData;
    private ArrayList<InValidCouponModel> mInValidData;
    private ViewPagerAdapter mAdapter;
    /**
     * Both usable-now and soon-active tabs use the same fragment class, told apart only by the
     * intent_active_flag argument.
     */
    private ValidCouponFragment mValidCouponFragment, mValidingCouponFragment;
    private InValidCouponFragment mInValidCouponFragment;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    private int validCouponCount = 0;
    private int validingCouponCount = 0;
    private int invalidCouponCount = 0;
    /**
     * Per-tab counters of pages already loaded; a value of 0 means the next non-empty response
     * replaces the list instead of appending to it.
     */
    public int mValidPage = 0, mInValidPage = 0, mValidingPage = 0;

    /**
     * Index of the page the pager shows (0 to 2), read when deciding whether the more-coupons
     * button applies.
     */
    private int mCurrentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Views must be bound before initView sets their text and setAdapter wires the pager and
        // tabs.
        ButterKnife.bind(this);
        initView();
        initList();
        initFragment();
        setAdapter();
    }

    /**
     * 每次回到本页面时重置分页并重新请求数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Counters go back to 0 before the requests so that the first page of each response clears
        // the old list rather than adding to it.
        mValidPage = 0;
        mValidingPage = 0;
        mInValidPage = 0;
        // When offline, only the no-network overlay is shown and the lists keep whatever they held
        // before.
        if (NetworkUtils.isNetworkAvailable(MyCouponActivity.this)) {
            getData();
        } else {
            noNetwork();
        }
    }

    private void getData() {
        // Status "0" with flag true fills the first tab, "0" with false the second, and "3" the
        // third; the three responses may arrive in any order, and each touches only its own list
        // and count.
        requestMyCoupon("0", true, 1);
        requestMyCoupon("0", false, 1);
        requestMyCoupon("3", false, 1);
    }

    /**
     * On a non-empty response, adds one page to the usable-now list, stores the server total,
     * refreshes the fragment and ends its pull-to-refresh.
     */
    private void updateValidUi(MyCouponBean dataBean) {
        // An empty or null response for the first page clears the list and the count; otherwise it
        // returns without touching the list. If this tab is showing and one page has already
        // loaded, the more-coupons button is hidden.
        if (dataBean == null || CollectionUtils.isListEmpty(dataBean.content)) {
            if (mValidPage == 0 && mValidData != null) {
                mValidData.clear();
                validCouponCount = 0;
                if (mValidCouponFragment != null) mValidCouponFragment.refreshData(mValidData);
                updateTabLayout();
            }
            // A counter of 1 here means one page is already loaded and a later page came back
            // empty.
            if (mValidPage == 1 && mCurrentIndex == 0) {
                showMoreCoupon(false);
            }
            return;
        }
        // The first page replaces the list and resets the fragment's pull state before new rows
        // are added.
        if (mValidPage == 0) {
            if (mValidData != null) {
                mValidData.clear();
            }
            if (mValidCouponFragment != null) {
                mValidCouponFragment.resetPull();
            }
        }
        mValidPage++;
        // The total is overwritten on every page with the server's totalElements, not counted
        // locally.
        validCouponCount = dataBean.totalElements;
        transValidData(mValidData, dataBean);
        if (mValidCouponFragment != null) {
            mValidCouponFragment.refreshData(mValidData);
        }
        if (mValidCouponFragment != null && mValidCouponFragment.myCouponLv != null) {
            mValidCouponFragment.myCouponLv.onRefreshComplete();
        }
        // Titles are rebuilt only when the first page arrives; later pages leave the labels as
        // they are.
        if (mValidPage == 1) {
            updateTabLayout();
        }
        // With the page size of 10, a total of 20 reached after the second page gives 2*10 == 20,
        // so the counter moves on from 2 to 3.
        if (mValidPage * 10 == validCouponCount) {
            mValidPage++;
        }
    }

    private void updateValidingUi(MyCouponBean dataBean) {
        // Unlike the usable-now path, an empty response here never clears the list or the count,
        // even on the first page.
        if (dataBean == null || CollectionUtils.isListEmpty(dataBean.content)) {
            if (mValidingPage == 1 && mCurrentIndex == 1) {
                showMoreCoupon(false);
            }
            return;
        }
        if (mValidingPage == 0) {
            if (mValidingData != null) {
                mValidingData.clear();
            }
            if (mValidingCouponFragment != null) {
                mValidingCouponFragment.resetPull();
            }
        }
        mValidingPage++;
        validingCouponCount = dataBean.totalElements;
        transValidData(mValidingData, dataBean);
        if (mValidingCouponFragment != null) {
            mValidingCouponFragment.refreshData(mValidingData);
            if (mValidingCouponFragment.myCouponLv != null) mValidingCouponFragment.myCouponLv.onRefreshComplete();
        }
        if (mValidingPage == 1) {
            updateTabLayout();
        }
        if (mValidingPage * 10 == validingCouponCount) {
            mValidingPage++;
        }
    }

    /**
     * An empty or null response returns with no change at all, so the list and count keep their
     * previous values.
     */
    private void updateInValidUi(MyCouponBean dataBean) {
        if (dataBean == null || CollectionUtils.isListEmpty(dataBean.content)) {
            return;
        }
        if (mInValidPage == 0) {
            if (mInValidData != null) {
                mInValidData.clear();
            }
            if (mInValidCouponFragment != null) {
                mInValidCouponFragment.resetPull();
            }
        }
        mInValidPage++;
        // Rows are built straight from the beans here rather than through transValidData, because
        // expired coupons use a different model that carries a status.
        int size = dataBean.content.size();
        invalidCouponCount = dataBean.totalElements;
        for (int i = 0; i < size; i++) {
            MyCouponDetailBean content = dataBean.content.get(i);
            if (content == null) {
                continue;
            }
            InValidCouponModel coupon = new InValidCouponModel();
            // A field left empty in the response keeps the model's default value instead of being
            // overwritten.
            if (!TextUtils.isEmpty(content.id)) coupon.couponId = content.id;
            if (!TextUtils.isEmpty(content.couponName)) coupon.couponSortName = content.couponName;
            // Amounts come in cents: a minConsume of "2500" gives 2500 / 100 = 25 in the label,
            // and integer division drops the remainder.
            if (StringUtils.isNumeric(content.minConsume)) {
                coupon.couponRangeValue = "满" + (Integer.parseInt(content.minConsume) / 100) + "可用";
            }
            if (StringUtils.isNumeric(content.couponValue))
                coupon.couponValue = Integer.parseInt(content.couponValue) / 100;
            if (!TextUtils.isEmpty(content.usingRange)) coupon.couponRangeGroup = content.usingRange;
            coupon.couponType = content.couponType;
            // For coupon type 4, the using-range text moves into the range-value slot and the
            // group text is cleared.
            if (4 == coupon.couponType) {
                coupon.couponRangeValue = coupon.couponRangeGroup;
                coupon.couponRangeGroup = "";
            }
            // status is copied only when it is numeric.
            if (StringUtils.isNumeric(content.status)) coupon.status = content.status;
            // Builds "start - end" from the two timestamps parsed as longs and formatted with the
            // dot date pattern; a missing side leaves only the separator and the other date.
            StringBuilder validDate = new StringBuilder();
            if (!TextUtils.isEmpty(content.activeDate))
                validDate.append(DateUtils.formatTime(Long.parseLong(content.activeDate), DateUtils.DOT_DATE_PATTERN));
            validDate.append(" - ");
            if (!TextUtils.isEmpty(content.expiredDate))
                validDate.append(DateUtils.formatTime(Long.parseLong(content.expiredDate), DateUtils.DOT_DATE_PATTERN));
            coupon.couponValidDate = validDate.toString();
            // Rows are appended to mInValidData, the same list the fragment was given at creation.
            mInValidData.add(coupon);
        }
        if (mInValidCouponFragment != null) {
            mInValidCouponFragment.refreshData(mInValidData);
        }
        if (mInValidCouponFragment != null && mInValidCouponFragment.myCouponLv != null) {
            mInValidCouponFragment.myCouponLv.onRefreshComplete();
        }
        if (mInValidPage == 1) {
            updateTabLayout();
        }
        if (mInValidPage * 10 == invalidCouponCount) {
            mInValidPage++;
        }
    }

    /**
     * Does nothing until setAdapter has created the adapter; setupWithViewPager is called again so
     * the tabs are rebuilt from the new titles.
     */
    private void updateTabLayout() {
        if (mAdapter != null) {
            mTitleList.clear();
            mTitleList.add(VALID_COUPON + "(" + validCouponCount + ")");
            mTitleList.add(VALIDING_COUPON + "(" + validingCouponCount + ")");
            mTitleList.add(INVALID_COUPON + "(" + invalidCouponCount + ")");
            mAdapter.setTitleList(mTitleList);
            mAdapter.notifyDataSetChanged();
            myCouponTly.setupWithViewPager(myCouponVp);
        }
    }

    /**
     * Shared by the usable-now and soon-active paths: it appends converted rows to the given list
     * and never clears it, so clearing on the first page is the caller's job.
     */
    private void transValidData(List<ValidCouponModel> dataList, MyCouponBean dataBean) {
        if (dataBean == null || CollectionUtils.isListEmpty(dataBean.content))
            return;
        if (dataList == null) return;

        int size = dataBean.content.size();
        for (int i = 0; i < size; i++) {
            MyCouponDetailBean content = dataBean.content.get(i);
            if (content == null)
                continue;
            ValidCouponModel coupon = new ValidCouponModel();
            // Unlike the expired path, id and name are copied even when empty.
            coupon.couponId = content.id;
            coupon.couponSortName = content.couponName;
            if (!TextUtils.isEmpty(content.usingRange)) coupon.couponRangeGroup = content.usingRange;
            // minConsume is parsed only when numeric, as in the invalid-coupon path; otherwise the
            // model default is kept. Money is in cents: "1000"
            // becomes "满10可用", and integer division drops any remainder.
            if (StringUtils.isNumeric(content.minConsume))
                coupon.couponRangeValue = "满" + (Integer.parseInt(content.minConsume) / 100) + "可用";
            coupon.couponType = content.couponType;
            if (4 == coupon.couponType) {
                coupon.couponRangeValue = coupon.couponRangeGroup;
                coupon.couponRangeGroup = "";
            }
            if (!TextUtils.isEmpty(content.activityId)) coupon.activityId = content.activityId;
            if (!TextUtils.isEmpty(content.deviceType)) coupon.deviceType = content.deviceType;
            // couponValue is also in cents and is divided by 100, e.g. "500" becomes 5.
            if (!TextUtils.isEmpty(content.couponValue))
                coupon.couponValue = Integer.parseInt(content.couponValue) / 100;
            StringBuilder validDate = new StringBuilder();
            if (!TextUtils.isEmpty(content.activeDate))
                validDate.append(DateUtils.formatTime(Long.parseLong(content.activeDate), DateUtils.DOT_DATE_PATTERN));
            validDate.append(" - ");
            if (!TextUtils.isEmpty(content.expiredDate))
                validDate.append(DateUtils.formatTime(Long.parseLong(content.expiredDate), DateUtils.DOT_DATE_PATTERN));
            coupon.couponValidDate = validDate.toString();
            // 五天内过期时显示提示
            if (!TextUtils.isEmpty(content.expiredDate)
                    && Long.parseLong(content.expiredDate) - System.currentTimeMillis() < 1000 * 60 * 60 * 24 * 5) {
                // Five days is 1000*60*60*24*5 = 432,000,000 ms, which fits in an int; an expiry
                // already in the past gives a negative difference and also sets the tip.
                coupon.isOverdueTipShow = true;
            }
            // Rows with a null bean are skipped, so the list can end up shorter than the page's
            // content.
            dataList.add(coupon);
        }
    }

    /**
     * An empty status sends no request; the page size of 10 set below is the same 10 the update
     * methods use in their page arithmetic.
     */
    public void requestMyCoupon(final String status, boolean activeFlag, int page) {
        if (TextUtils.isEmpty(status)) return;

        MyCouponParam myCouponParam = new MyCouponParam();
        myCouponParam.status = status;
        myCouponParam.activeFlag = activeFlag;
        myCouponParam.page = page;
        myCouponParam.size = 10;
        Type type = new TypeToken<MyCouponBean>() {
        }.getType();
        Map<String, String> headers = new HashMap<>();
        String headerAccessToken = AppPreferences.getHeaderAccessToken(this);
        // The stored access token goes in an Authorization header as "Bearer <token>" on every
        // request.
        headers.put("Authorization", "Bearer " + headerAccessToken);
        RequestClient.newDefault().post(
                MyCouponActivity.this, RequestUrlUtils.ORDER_HOST + "/coupon/v2/coupons", myCouponParam.toMap(),
                type, new ResultCallback<MyCouponBean>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opens when each request starts; it is dismissed in
                        // both onFail and onFinish, so three parallel requests each open and close
                        // it.
                        loadingDialogShow();
                    }

                    @Override
                    public void onSuccess(MyCouponBean data) {
                        // The status string is parsed as an int: 0 splits by activeFlag between
                        // the first two tabs, and any other value goes to the expired handler.
                        if (Integer.parseInt(status) == 0) {
                            if (activeFlag) updateValidUi(data);
                            else updateValidingUi(data);
                        } else updateInValidUi(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        loadingDialogDismiss();
                    }

                    @Override
                    public void onFinish() {
                        loadingDialogDismiss();
                    }
                }, headers);
    }

    private void initView() {
        titleTv.setText(MY_COUPON);
        editBtn.setText(USE_RULE);
        backIv.setVisibility(View.VISIBLE);
    }

    private void initList() {
        // Creates the lists the fragments receive; they must exist before initFragment puts them
        // in the arguments.
        mValidData = new ArrayList<>();
        mInValidData = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        // Initial titles show zero counts until the first responses arrive.
        mTitleList.add(VALID_COUPON + "(" + validCouponCount + ")");
        mTitleList.add(VALIDING_COUPON + "(" + validingCouponCount + ")");
        mTitleList.add(INVALID_COUPON + "(" + invalidCouponCount + ")");
    }

    /**
     * Each fragment gets its list in its arguments, and the activity keeps its own reference, then
     * updates each fragment through refreshData.
     */
    private void initFragment() {
        mValidCouponFragment = new ValidCouponFragment();
        Bundle validCoupon = new Bundle();
        if (mValidData == null) mValidData = new ArrayList<>();
        validCoupon.putSerializable("intent_pass_valid_coupon_data", mValidData);
        mValidCouponFragment.setArguments(validCoupon);
        mFragmentList.add(mValidCouponFragment);

        mValidingCouponFragment = new ValidCouponFragment();
        Bundle validingCoupon = new Bundle();
        if (mValidingData == null) mValidingData = new ArrayList<>();
        validingCoupon.putSerializable("intent_pass_valid_coupon_data", mValidingData);
        // false marks this second fragment as the soon-active list; the first fragment gets no
        // flag.
        validingCoupon.putBoolean("intent_active_flag", false);
        mValidingCouponFragment.setArguments(validingCoupon);
        mFragmentList.add(mValidingCouponFragment);

        mInValidCouponFragment = new InValidCouponFragment();
        Bundle bundle2 = new Bundle();
        if (mInValidData == null) mInValidData = new ArrayList<>();
        bundle2.putSerializable("intent_pass_invalid_coupon_data", mInValidData);
        mInValidCouponFragment.setArguments(bundle2);
        mFragmentList.add(mInValidCouponFragment);
    }

    private void setAdapter() {
        // Uses the framework FragmentManager to match the android.app.Fragment instances in the
        // list.
        mAdapter = new ViewPagerAdapter(getFragmentManager(), mFragmentList, mTitleList);
        myCouponVp.setAdapter(mAdapter);
        // A limit of 3 is more than the two neighbours any of the three pages can have, so the
        // pager keeps every page once created and refreshData reaches off-screen tabs.
        myCouponVp.setOffscreenPageLimit(3);
        myCouponTly.setOnTabSelectedListener(this);
        // Linking the tabs to the pager makes the tab titles come from the adapter's title list.
        myCouponTly.setupWithViewPager(myCouponVp);
        myCouponVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Set before showMoreCoupon, because that method reads the index to choose between
                // INVISIBLE and GONE.
                mCurrentIndex = i;
                switch (i) {
                    case 0:
                        // The button appears on a list tab only when that tab's list has rows.
                        showMoreCoupon(CollectionUtils.isListNotEmpty(mValidData));
                        break;
                    case 1:
                        showMoreCoupon(CollectionUtils.isListNotEmpty(mValidingData));
                        break;
                    case 2:
                        // The expired tab never shows the button.
                        showMoreCoupon(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 更多优惠券
     *
     * @param isShow
     */
    public void showMoreCoupon(boolean isShow) {
        // INVISIBLE keeps the button's space in the layout; on the expired tab it becomes GONE and
        // frees that space.
        if (isShow) {
            mMoreCouponBtn.setVisibility(View.VISIBLE);
        } else {
            mMoreCouponBtn.setVisibility(View.INVISIBLE);
            if (mCurrentIndex == 2)
                mMoreCouponBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_edit, R.id.btn_more_coupon, R.id.btn_no_network_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Closes the top activity through the stack manager instead of calling finish
                // directly.
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.btn_edit:
                // Logs a page view, then opens the usage-rules page in the web detail activity,
                // with the URL domain rewritten by DomainHelper.
                CommonUtils2.logPageView(this, "my_coupon_use_rules");
                Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
                intent.putExtra("url", DomainHelper.replaceDomain("http://app.mall.example/help/wdyhq.html"));
                startActivity(intent);
                break;
            case R.id.btn_more_coupon:
                // Logs an exit and a page view against the current top activity, then opens the
                // coupon centre.
                CommonUtils2.logExit(ActivityStackManager.getInstance().getTopActivity(), "my_coupon_coupon_center");
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "my_coupon_coupon_center");
                startTargetActivity(GetCouponCentreActivity.class);
                break;
            case R.id.btn_no_network_refresh:
                // The retry button hides the overlay only when the network is back, then requests
                // all three tabs again.
                if (NetworkUtils.isNetworkAvailable(MyCouponActivity.this)) {
                    hasNetwork();
                    getData();
                } else {
                    noNetwork();
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab moves the pager, which in turn fires onPageSelected and updates the
        // button.
        myCouponVp.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Null checks cover the case where this view was not bound.
     */
    private void noNetwork() {
        if (noNetworkLy != null) {
            noNetworkLy.setVisibility(View.VISIBLE);
        }
    }

    private void hasNetwork() {
        if (noNetworkLy != null) {
            noNetworkLy.setVisibility(View.GONE);
        }
    }
}
