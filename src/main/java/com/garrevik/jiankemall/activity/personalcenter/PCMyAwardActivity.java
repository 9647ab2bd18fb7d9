/*
 * Shows the user's prizes in two lists, one for usable entries and one for entries marked invalid,
 * loaded page by page from the award API when the user pulls up at the end of the scroll view.
 * onResume resets paging and reloads whenever the static isNeedRefresh flag is set, and onCreate
 * sets that flag so the first resume fetches page 1. loadAwards sorts each returned Award by its
 * invalid type into validAwards or invalidAwards, takes paging and the remaining lottery count
 * from the response, and notifies the adapters. Both adapters render rows through bindAwardItem.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ScrollingListAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.Award;
import com.garrevik.jiankemall.domain.MyAwardModel;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.ViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;

/**
 * 我的奖品
 */
@Deprecated
public class PCMyAwardActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_LOTTERY = 0x21;//抽奖
    public static final int RESULT_CODE_LOTTERY = 0x21A;

    /**
     * Static and public, so it outlives this instance and can be set from other classes; onResume
     * reloads only while it is true, then clears it.
     */
    public static boolean isNeedRefresh = false;
    private static final int grayColor = Color.parseColor("#aaaaaa");
    private Button actionButton;
    private RelativeLayout noDataLayout;
    private TextView titleView;
    private TextView lotteryEntryView;
    private ImageView backButton;
    private ImageView menuButton;
    private ListView validListView, invalidListView;
    private TextView expiredTipsView;
    private LinkedList<Award> validAwards = new LinkedList<Award>();
    private LinkedList<Award> invalidAwards = new LinkedList<Award>();
    /**
     * The page the next request asks for; after each successful load it becomes the server's
     * current page plus one.
     */
    private int currentPage = 1;
    private int pageRows = 10;
    /**
     * Starts at 100 so the page check in loadAwards lets the first request through; after that it
     * holds the server's total page count.
     */
    private int totalPages = 100;
    private int lotteryCount;
    private PullToRefreshScrollView refreshScrollView;
    private ScrollingListAdapter<Award> validAdapter;
    private ScrollingListAdapter<Award> invalidAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_my_award);
        isNeedRefresh = true;
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("我的奖品");
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        actionButton = (Button) findViewById(R.id.btn_action);
        actionButton.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        expiredTipsView = (TextView) findViewById(R.id.tv_expired_tips);

        lotteryEntryView = (TextView) findViewById(R.id.tvGoToLottery);
        lotteryEntryView.setOnClickListener(this);
        validListView = (ListView) findViewById(R.id.lv_my_award_valid);
        invalidListView = (ListView) findViewById(R.id.lv_my_award_invalid);

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_pull_up);
        // Only a pull up from the bottom triggers loading of the next page; showAllLoaded switches
        // this off and onResume turns it back on.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadAwards();
            }
        });
        validAdapter = new ScrollingListAdapter<Award>(this, validAwards, R.layout.listview_item_my_award, validListView) {
            @Override
            public void bindView(ViewHolder helper,
                                       Award item) {
                bindAwardItem(helper, item);
            }
        };
        invalidAdapter = new ScrollingListAdapter<Award>(this, invalidAwards, R.layout.listview_item_my_award, invalidListView) {
            @Override
            public void bindView(ViewHolder helper,
                                       Award item) {
                bindAwardItem(helper, item);
            }
        };
        validListView.setAdapter(validAdapter);
        invalidListView.setAdapter(invalidAdapter);
        validAdapter.notifyDataSetChanged();
        invalidAdapter.notifyDataSetChanged();
    }

    private void loadAwards() {
        // Stops requests past the last page: e.g. with totalPages 3, once page 3 has loaded
        // currentPage is 4, so the next pull takes the else branch instead of the network.
        if (currentPage <= totalPages) {
            loadingDialogShow();
            String url = ApiUrls.AwardUrls.getMyAwardUrl(this, "" + currentPage, "" + pageRows);
            OkHttpRequestUtils.getInstance().requestByGet(url, null, MyAwardModel.class, "request_id_two", this, new ApiCallback() {

                @Override
                public void onSuccess(Object response) {
                    loadingDialogDismiss();
                    if (response != null) {
                        MyAwardModel model = (MyAwardModel) response;
                        for (Award award : model.getAwardLists()) {
                            // An empty invalid type defaults to 2, which counts as valid; any
                            // other value is parsed as an int, so a non-numeric value throws
                            // NumberFormatException.
                            int status = 2;
                            if (!"".equals(award.getInvalidType())) {
                                status = Integer.parseInt(award.getInvalidType());
                            }
                            if (status == 2) {
                                validAwards.add(award);
                            } else {
                                invalidAwards.add(award);
                            }
                        }
                        // Both lists accumulate across pages, so this check only fires when
                        // nothing has arrived since the last reset; it shows the no-data layout
                        // and returns before the paging fields and the lottery entry are updated.
                        if (invalidAwards.size() == 0 && validAwards.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                        }
                        // The expired tip and the invalid list are made visible once at least one
                        // invalid award exists; nothing in this class hides them again.
                        if (invalidAwards.size() > 0) {
                            expiredTipsView.setVisibility(View.VISIBLE);
                            invalidListView.setVisibility(View.VISIBLE);
                            invalidAdapter.notifyDataSetChanged();
                        }
                        // Paging values arrive as strings and are parsed; currentPage takes the
                        // page number the server says it returned.
                        totalPages = Integer.parseInt(model.getTotalpager());
                        currentPage = Integer.parseInt(model.getCurrentpage());
                        pageRows = Integer.parseInt(model.getPagerows());
                        lotteryCount = Integer.parseInt(model.getLotteryCount());
                        lotteryEntryView.setVisibility(View.VISIBLE);
                        lotteryEntryView.setText("您还有" + lotteryCount + "次抽奖机会");

                        validAdapter.notifyDataSetChanged();
                        // Page 1 is loaded from onResume rather than by a pull, so only later
                        // pages end a pull in progress; this test runs before the increment, so it
                        // checks the page just returned.
                        if (currentPage != 1) {
                            refreshScrollView.onRefreshComplete();
                        }
                        currentPage += 1;
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    loadingDialogDismiss();
                    // Errors and failures end the refresh indicator but leave currentPage
                    // unchanged, so the next pull asks for the same page again.
                    refreshScrollView.onRefreshComplete();
                }

                @Override
                public void onFailure() {
                    loadingDialogDismiss();
                    refreshScrollView.onRefreshComplete();
                }
            });
        } else {
            // The all-loaded handling is posted to a Handler on the current thread's looper, so it
            // runs after the refresh callback has returned rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    showAllLoaded();
                }
            });
        }
    }

    @Override
    protected void errorRespose(VolleyError volleyError) {
        super.errorRespose(volleyError);
        if (currentPage == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            refreshScrollView.setVisibility(View.GONE);
            lotteryEntryView.setVisibility(View.GONE);
        }
        refreshScrollView.onRefreshComplete();
    }

    private void showAllLoaded() {
        refreshScrollView.onRefreshComplete();
        // Turns pulling off so that no further requests are made until onResume restores
        // PULL_FROM_END.
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        ToastUtils.show(this, "已加载完全部内容!");
    }

    /**
     * Fills one row with the name, quantity, both prices formatted through
     * CommonUtils2.formatPrice, the expiry text and the delivery way, and loads the small-size
     * image only when an image URL is present.
     */
    private void bindAwardItem(ViewHolder helper,
                               Award item) {
        helper.setText2(R.id.tv_award_name,
                item.getAwardName());
        helper.setText2(R.id.tv_award_num, "数量：" + item.getAwardNum());
        helper.setText2(R.id.tv_award_origin_price, "原价："
                + CommonUtils2.formatPrice(item.getOriginPrice()) + "元");
        helper.setText2(R.id.tv_award_current_price, "金额："
                + CommonUtils2.formatPrice(item.getCurrentPrice()) + "元");
        helper.setText2(R.id.tv_award_expired_date,
                item.getExpiredTime());
        TextView deliverWay = (TextView) helper.findView(R.id.tv_award_deliver_way);
        deliverWay.setText(item.getDeliverWay());
        ImageView expiredSign = (ImageView) helper.findView(R.id.tv_expired_sign);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            ImageUtils.loadImage(this, (ImageView) helper.findView(R.id.iv_award_pic), ImageUrlHelper.getSmallUrl(item.getImageUrl()), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
        }
        // an empty type counts as valid, as when the list is loaded
        int invalidStatus = "".equals(item.getInvalidType()) ? 2 : Integer.parseInt(item.getInvalidType());
        // An empty type or 2 hides the sign, 0 shows the timeout drawable and 1 the used drawable,
        // and the last two also gray the delivery text; any other value matches no branch and
        // leaves the sign and the text color untouched.
        if (invalidStatus == 2) {
            expiredSign.setVisibility(View.GONE);
        } else if (invalidStatus == 0) {
            expiredSign.setVisibility(View.VISIBLE);
            expiredSign.setImageDrawable(getResources().getDrawable(R.drawable.hp_personal_center_timeout_coupon));
            deliverWay.setTextColor(grayColor);
        } else if (invalidStatus == 1) {
            expiredSign.setVisibility(View.VISIBLE);
            expiredSign.setImageDrawable(getResources().getDrawable(R.drawable.hp_personal_center_used_coupon));
            deliverWay.setTextColor(grayColor);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                finish();
                break;
            }
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            // The no-data action button and the lottery-count text both lead to the same lottery
            // screen.
            case R.id.btn_action:
                openLottery();
                break;
            case R.id.tvGoToLottery:
                openLottery();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openLottery() {
        Intent lotteryIntent = new Intent(this, PCLotteryActivity.class);
        lotteryIntent.putExtra("from_my_award", true);
        // Launched with startActivity, so no result returns here; the lists reload only if
        // isNeedRefresh is true when this screen resumes.
        startActivity(lotteryIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Restores the first-start paging values, clears both lists and re-enables pulling
            // before loading, so a reload never mixes old and new pages.
            currentPage = 1;
            totalPages = 100;
            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            validAwards.clear();
            invalidAwards.clear();
            loadAwards();
            // Cleared once the load has been started, not when it completes, so a later resume
            // does not repeat the load even if this one failed.
            isNeedRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
