/*
 * Shows a paged list of prize records fetched through MyPrizePresenter, along with a lottery
 * banner and empty-list and no-network screens. onCreate builds the list with a header and
 * adapter, then requests page 1. The presenter answers through the CommonViewCallBack methods, and
 * onSuccess advances currentPage before handing the MyAwardModel to updateUI. Scrolling to the
 * bottom requests the next page while isFinish shows no request is pending, and a footer stays
 * visible until a callback removes it. Each page's awards go into valid and invalid lists that
 * keep growing across pages, and dataList is rebuilt from them after every page so that valid
 * prizes come first.
 */
package com.garrevik.jiankemall.newmodule.myprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.Award;
import com.garrevik.jiankemall.domain.MyAwardModel;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonViewCallBack;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.modulemanager.ShoppingCartComponentHelper;
import com.garrevik.jiankemall.newmodule.utils.JKMainDataManager;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MyPrizeActivity extends BaseActivity implements CommonViewCallBack {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btnMenu)
    ImageView btnMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_my_prize)
    ListView myPrizeLv;
    @BindView(R.id.ll_my_prize_no_recode)
    LinearLayout myPrizeNoRecodeLly;
    @BindView(R.id.tv_hint)
    TextView hintTv;
    @BindView(R.id.btn_sure)
    Button sureBtn;
    @BindView(R.id.ly_shoppingcart_no_network)
    LinearLayout noNetworkLly;
    @BindView(R.id.btn_no_network_refresh)
    Button noNetworkRefreshBtn;
    @BindView(R.id.iv_go_to_shopping_car)
    ImageView goToShoppingCarBtn;
    @BindView(R.id.tv_lucky_draw_count)
    TextView luckyDrawCountTv;
    @BindView(R.id.tv_prize_send_tip)
    TextView prizeSendTipTv;
    @BindView(R.id.tv_go_to_lucky_draw)
    TextView goToLuckyDrawTv;
    @BindView(R.id.rl_lucky_draw)
    RelativeLayout luckyDrawRly;

    /**
     * Prizes from all loaded pages, split by invalidType; they keep growing across pages and only
     * initData clears them, so updateUI can rebuild dataList in full after each page.
     */
    List<MyPrizeBean> awardListsValid;
    List<MyPrizeBean> awardListsInValid;

    private MyPrizeAdapter mAdapter;
    /**
     * The same list object the adapter was built with; updateUI clears and refills it rather than
     * replacing it, and its size decides whether the empty-state screen may appear.
     */
    private ArrayList<MyPrizeBean> dataList;
    private MyPrizePresenter mMyPrizePresenter;
    /**
     * Request type that onSuccess requires before treating a response as prize data.
     */
    public static final int GET_PRIZE_DATA = 1;
    private View mFootView;
    /**
     * Starts at 1 so the first request always passes the check in getData; updateUI overwrites it
     * only when the response holds a number.
     */
    private int totalPager = 1; // 总页数
    /**
     * Page to request next; onSuccess increments it after each prize page, so after page 1 loads
     * it holds 2.
     */
    private int currentPage = 1;
    private int pagerows = 10;// 每页条目数
    /**
     * True once a callback has answered the last request, and the scroll listener needs it before
     * starting another load; it starts false, so no scroll load can begin before the first
     * response.
     */
    private boolean isFinish;
    /**
     * Holds the latest numeric lotteryCount; with a non-empty lottery action, a value above 0
     * makes btn_sure open the lottery page.
     */
    private int luckyDrawCount; // 抽奖次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_price);
        mMyPrizePresenter = new MyPrizePresenter(this, this);
        // Views must be bound before initView and registerListener touch them.
        ButterKnife.bind(this);
        initView();
        registerListener();

        // The header is added before setAdapter, as older ListView versions require, and it shifts
        // item positions by one for the click listener.
        addHeaderView();
        setAdapter();
        // Runs last because getData and the callbacks it leads to use the lists and adapter that
        // setAdapter creates.
        initData();
    }

    private void initData() {
        // When online, loading restarts at page 1 with empty lists; when offline, only the
        // no-network layout is shown and nothing is requested.
        if (NetworkUtils.isNetworkAvailable(this)) {
            currentPage = 1;
            if (null != dataList) {
                dataList.clear();
            }
            if (null != awardListsValid) {
                awardListsValid.clear();
            }
            if (null != awardListsInValid) {
                awardListsInValid.clear();
            }
            getData();
        } else {
            noNetwork();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        tvTitle.setText("我的奖品");
    }

    /**
     * 注册事件监听
     */
    private void registerListener() {
        /**
         * ListView Item点击监听
         */
        myPrizeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so list row n maps to dataList index n - 1; for
                // example, position 1 opens dataList.get(0), and a position past dataList.size(),
                // such as the footer, opens nothing.
                if (position > 0 && position <= dataList.size()) {
                    MyPrizeBean current = dataList.get(position - 1);
                    if (current == null) {
                        // Tracking still runs on this early return, so every click is reported.
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", current.getProductCode());
                    ProductDetailComponentHelper.goProductDetailActivity(MyPrizeActivity.this, bundle);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        /**
         * 下滑加载监听
         */
        myPrizeLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the last row visible (getCount
                // includes the header and footer) and no request is pending; clearing isFinish
                // first keeps repeated idle events from sending duplicate requests.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && isFinish) {
                    isFinish = false;
                    addFooterView();
                    // With nothing loaded yet, loading restarts from page 1 instead of a stale
                    // page.
                    if (null == dataList || dataList.size() == 0) {
                        currentPage = 1;
                    }
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 添加顶部轮播图
     */
    private void addHeaderView() {
        View view = View.inflate(this, R.layout.slide_show_layout, null);
        // Passing isSelectable false keeps the header out of item clicks.
        myPrizeLv.addHeaderView(view, null, false);
    }

    /**
     * 添加加载更多View
     */
    private void addFooterView() {
        // One footer view is inflated once and reused, and the count check keeps repeated loads
        // from stacking footers.
        if (mFootView == null) {
            mFootView = LayoutInflater.from(this).inflate(R.layout.listview_footer_item, null);
        }
        if (myPrizeLv.getFooterViewsCount() < 1) {
            myPrizeLv.addFooterView(mFootView);
            myPrizeLv.requestLayout();
            myPrizeLv.postInvalidate();
        }
    }

    /**
     * 移除加载更多View
     */
    private void removeFooterView() {
        // Callbacks call this even when no footer is attached; these guards make it do nothing
        // then.
        if (myPrizeLv == null || mFootView == null) {
            return;
        }
        if (myPrizeLv.getFooterViewsCount() < 1) {
            return;
        }
        myPrizeLv.removeFooterView(mFootView);
    }

    /**
     * 获取奖品数据
     */
    private void getData() {
        // Only pages within totalPager are requested: with totalPager 3, pages 1 to 3 are sent,
        // and a fourth attempt shows the all-loaded toast and drops the footer.
        if (currentPage <= totalPager) {
            // Only the first page shows the loading dialog, since later pages show the footer
            // instead.
            if (1 == currentPage) {
                loadingDialogShow();
            }
            // Page number and page size are sent as strings, 10 rows per page.
            mMyPrizePresenter.getPrizeData(currentPage + "", pagerows + "");
        } else {
            ToastUtils.show(this, "已加载完全部内容!");
            removeFooterView();
        }
    }

    /**
     * 更新UI
     *
     * @param bean
     */
    private void updateUI(MyAwardModel bean) {
        // A non-numeric value leaves the previous totalPager, and likewise luckyDrawCount below,
        // unchanged.
        if (StringUtils.isNumber(bean.getTotalpager())) {
            totalPager = Integer.parseInt(bean.getTotalpager());
        }

        if (StringUtils.isNumber(bean.getLotteryCount())) {
            luckyDrawCount = Integer.parseInt(bean.getLotteryCount());
        }

        // The banner appears only when a lottery action is set: with chances left it shows the
        // count, otherwise only the send tip.
        if (isLotteriesShow()) {
            if (luckyDrawCount > 0) {
                luckyDrawCountTv.setText("您还有" + luckyDrawCount + "次抽奖机会，奖品将在您下单后一起发出");
                luckyDrawRly.setVisibility(View.VISIBLE);
                prizeSendTipTv.setVisibility(View.GONE);
            } else {
                luckyDrawCountTv.setVisibility(View.GONE);
                goToLuckyDrawTv.setVisibility(View.GONE);
                prizeSendTipTv.setVisibility(View.VISIBLE);
                luckyDrawRly.setVisibility(View.VISIBLE);
            }
        } else {
            luckyDrawCountTv.setVisibility(View.GONE);
            goToLuckyDrawTv.setVisibility(View.GONE);
            prizeSendTipTv.setVisibility(View.GONE);
            luckyDrawRly.setVisibility(View.GONE);
        }

        // An empty page shows the no-record state through noRecord only when no earlier page
        // loaded. noRecord hides the list but fills the empty layout only when dataList is empty.
        List<Award> awards = bean.getAwardLists();
        if (awards != null && awards.size() > 0) {
            myPrizeNoRecodeLly.setVisibility(View.GONE);
            myPrizeLv.setVisibility(View.VISIBLE);
            for (int i = 0; i < awards.size(); i++) {
                MyPrizeBean addBean = new MyPrizeBean();
                addBean.setAwardId(awards.get(i).getAwardId());
                addBean.setPicUrl(RequestUrlUtils.getImgUrl(awards.get(i).getImageUrl()));
                addBean.setPrizeName(awards.get(i).getAwardName());
                addBean.setPrizeCount(awards.get(i).getAwardNum());
                addBean.setPrizeDeadline(awards.get(i).getExpiredTime());
                addBean.setProductCode(awards.get(i).productCode);

                int invalidType;
                // A missing or non-numeric invalidType counts as 2 (valid); 0 marks an expired
                // prize, 1 a used one, and any other number goes into the invalid list with
                // neither flag set.
                if (StringUtils.isNotEmpty(awards.get(i).getInvalidType()) && StringUtils.isNumber(awards.get(i).getInvalidType())) {
                    invalidType = Integer.parseInt(awards.get(i).getInvalidType());
                } else {
                    invalidType = 2;
                }

                addBean.setInvalidType(awards.get(i).getInvalidType());

                if (invalidType == 2) {
                    awardListsValid.add(addBean);
                    continue;
                } else {
                    if (invalidType == 0) {
                        addBean.setDeadline(true);
                    } else if (invalidType == 1) {
                        addBean.setUsed(true);
                    }
                }
                awardListsInValid.add(addBean);
            }
            // dataList is rebuilt from the cumulative lists rather than appended to, so valid
            // prizes from every page come before invalid ones: page 1 giving valid A and invalid
            // B, then page 2 giving valid C, yields A, C, B.
            if (dataList.size() > 0) {
                dataList.clear();
            }
            dataList.addAll(awardListsValid);
            dataList.addAll(awardListsInValid);

            mAdapter.setData(dataList);
        } else if (dataList.size() == 0) {
            noRecord(1);
        }
    }

    /**
     * 设置无网络
     */
    private void noNetwork() {
        if (noNetworkLly != null) {
            noNetworkLly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置有网络
     */
    private void hasNetwork() {
        if (null != noNetworkLly) {
            noNetworkLly.setVisibility(View.GONE);
        }
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        dataList = new ArrayList<>();
        awardListsValid = new ArrayList<>();
        awardListsInValid = new ArrayList<>();
        mAdapter = new MyPrizeAdapter(this, dataList);
        mAdapter.setOnShoppingCartClickListener(new MyPrizeAdapter.OnShoppingCartClickListener() {
            @Override
            public void click(MyPrizeBean bean) {
            }
        });
        myPrizeLv.setAdapter(mAdapter);
    }

    @OnClick({R.id.btnMenu, R.id.btn_back, R.id.btn_no_network_refresh, R.id.btn_sure, R.id.iv_go_to_shopping_car,
            R.id.tv_go_to_lucky_draw})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, btnMenu, "type7");
                break;
            case R.id.btn_no_network_refresh:
                // Retry requests currentPage again without resetting it, unlike initData.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    hasNetwork();
                    getData();
                } else {
                    noNetwork();
                }
                break;
            case R.id.btn_sure:
                // 跳转抽奖页面
                if (luckyDrawCount > 0 && isLotteriesShow()) {
                    gotoLotteryActivity();
                } else {
                    // 跳转首页
                    if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                        ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
                        // The home tab is selected and the other activities are closed only if
                        // MainActivity is still in the stack; otherwise this branch does nothing.
                        ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                    }
                }
                break;
            case R.id.iv_go_to_shopping_car:
                ShoppingCartFragment.isNeedMeasure = true;
                ShoppingCartComponentHelper.goShoppingCartPage(null);
                break;
            case R.id.tv_go_to_lucky_draw:
                gotoLotteryActivity();
                break;
            default:
                break;
        }
        // Tracking runs after every branch, including the default one.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onUpdateUI(Object t, int requestType) {

    }

    @Override
    public void noRecord(int requestType) {
        // Ends the pending request the same way the other callbacks do, because updateUI calls
        // this directly after an empty first page.
        loadingDialogDismiss();
        isFinish = true;
        removeFooterView();
        // A later page with no record keeps the prizes that earlier pages loaded.
        if (dataList.size() > 0) {
            return;
        }
        // The hint and button text depend on lottery availability and remaining chances, matching
        // the conditions btn_sure checks in onClick.
        myPrizeLv.setVisibility(View.GONE);
        luckyDrawRly.setVisibility(View.GONE);
        if (isLotteriesShow()) {
            if (luckyDrawCount > 0 && dataList.size() == 0) {
                hintTv.setText("您还没有奖品");
                sureBtn.setText("去抽奖");
                myPrizeNoRecodeLly.setVisibility(View.VISIBLE);
            } else if (luckyDrawCount == 0 && dataList.size() == 0) {
                hintTv.setText("确认收货可获得抽奖机会哦~");
                sureBtn.setText("去首页");
                myPrizeNoRecodeLly.setVisibility(View.VISIBLE);
            }
        } else {
            hintTv.setText("您还没有奖品");
            sureBtn.setText("去首页");
            myPrizeNoRecodeLly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String errMsg, int requestType) {
        loadingDialogDismiss();
        isFinish = true;
        removeFooterView();
        // A failed later page keeps the loaded list; only an empty list falls through to the
        // no-record screen.
        if (null == dataList || dataList.size() == 0) {
            noRecord(requestType);
        }
    }

    @Override
    public void onError(String errMsg, int requestType) {
        loadingDialogDismiss();
        isFinish = true;
        removeFooterView();
        // Handled the same way as onFailure.
        if (null == dataList || dataList.size() == 0) {
            noRecord(requestType);
        }
    }

    @Override
    public void onSuccess(Object t, int requestType) {
        // isFinish and the footer are reset for any request type, but only GET_PRIZE_DATA
        // dismisses the dialog and advances the page.
        isFinish = true;
        removeFooterView();
        if (GET_PRIZE_DATA == requestType) {
            loadingDialogDismiss();
            // Incrementing before updateUI means the next scroll load asks for the following page:
            // after page 1 succeeds with totalPager 1, currentPage becomes 2 and getData shows the
            // all-loaded toast.
            currentPage++;
            MyAwardModel myAwardModel = (MyAwardModel) t; // 获取的数据
            updateUI(myAwardModel);
        }
    }

    /**
     * The lottery action string both gates the lottery UI (non-empty means shown) and, in
     * gotoLotteryActivity, is sent as the url extra to HPAdvertiseDetialsActivity.
     */
    private boolean isLotteriesShow() {
        if (StringUtils.isNotEmpty(JKMainDataManager.getLotteryAction())) {
            return true;
        } else {
            return false;
        }
    }

    private void gotoLotteryActivity() {
        Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
        intent.putExtra("url", JKMainDataManager.getLotteryAction());
        startActivity(intent);
    }
}
