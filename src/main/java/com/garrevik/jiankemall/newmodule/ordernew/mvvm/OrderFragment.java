/*
 * Shows one tab of the user's order list, fills it from an OrderViewModel and reacts to that
 * model's callbacks, which arrive through the CommonViewInterface methods. A load starts from
 * first entry, becoming visible, a pull on the scroll view, the refresh button, a returning
 * activity result or a successful order action; each resets the success flags and calls
 * setLotteries, then initData. onSuccess and onGetLotteriesCountSuccess meet through
 * getOrderDataSuccess, getLotteriesCountSuccess and the held orderResponse, so the list is drawn
 * once both results are ready. updateOrderUI inflates one item per order, points the shared
 * item-view fields at it and lets initItemEvent and initBottomButtonBoard fill it and attach the
 * actions for its status code. Pending-payment rows feed waitForPayList, mCheckBoxesList and the
 * select-all box, which keep the shown total in step.
 */
package com.garrevik.jiankemall.newmodule.ordernew.mvvm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.event.TextPairEvent;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.httprequest.httpresponse.BuyAgainFailListResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderDetailsResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.listener.Message2;
import com.garrevik.jiankemall.newmodule.logistics.mvp.LogisticsDetailsActivity;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.ordernew.CommonViewInterface;
import com.garrevik.jiankemall.newmodule.ordernew.OrderLoadingDialog;
import com.garrevik.jiankemall.newmodule.ordernew.ProductUtil;
import com.garrevik.jiankemall.newmodule.ordernew.bean.LatestLogistics;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;
import com.garrevik.jiankemall.newmodule.utils.JKMainDataManager;
import com.garrevik.jiankemall.utils.AddCartLoadingUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment implements View.OnClickListener, CommonViewInterface {

    /**
     * Argument key that must carry the tab index; onAttach reads it and every per-tab branch below
     * switches on the stored value.
     */
    public static final String KEY_TAB_TITLE = "key_tab_title";
    public static final boolean isShowProductGift = true;
    public static final boolean isShowTeamPdtGift = false;
    /**
     * Tab index read from the arguments (0 to 4 in the switches below); tab 3 is the only one that
     * fetches a lottery count, and tab 4 is the only one besides 0 with its own analytics wording.
     */
    private int key_tab_title;
    Unbinder unbinder;

    /**
     * Set in onCreateView and cleared in onDestroyView, so setUserVisibleHint does nothing while
     * there are no bound views to touch.
     */
    private boolean isViewCreated = false;
    /**
     * Set when a pull gesture starts a load and cleared by every result callback; nothing in the
     * shown code reads it.
     */
    private boolean isRefresh = false;
    public FragmentActivity mContext;
    @BindView(R.id.ly_no_net)
    LinearLayout mNoNetLy;
    @BindView(R.id.tv_no_net)
    TextView mNoNetTv;
    @BindView(R.id.ly_no_order)
    LinearLayout mNoOrderLy;
    @BindView(R.id.rly_pay_board)
    RelativeLayout mPayBoardRly;
    @BindView(R.id.sv_order_page)
    PullToRefreshScrollView mOrderPageSv;
    @BindView(R.id.ly_order_page)
    LinearLayout mOrderPageLy;

    //订单无订单对应的按钮
    @BindView(R.id.btn_no_order)
    Button mNoOrderBtn;

    //刷新的button
    @BindView(R.id.btn_refresh)
    Button mRefreshBtn;




    //支付相关变量
    @BindView(R.id.tv_go2lottery)
    TextView mGo2lotteryTv;                     //去抽奖
    @BindView(R.id.tv_indicate)
    TextView mIndicateTv;                       //提示
    @BindView(R.id.cb_select_all_pay)
    CheckBox mSelectAllPayCb;               //待付款的全选按钮
    @BindView(R.id.btn_pay)
    Button mPayBtn;                             //支付按钮
    @BindView(R.id.tv_total_price)
    TextView mTotalPriceTv;

    /**
     * Number of pages shown so far; pull-up increments it, while a pull-down or the refresh button
     * puts it back to 1.
     */
    private int mPageNum = 1;
    /**
     * Rows per page; a reload asks for mPageNum * mPageRow rows from page 1 so everything already
     * shown is fetched again in one request.
     */
    private int mPageRow = 10;

    //---------临时订单列表id----------
    public boolean isFirstIn = false;
    /**
     * Order id of the last remind-to-ship click, kept so the success dialog in onHandlingSuccess
     * can name the order.
     */
    public String mItemOrderid;
    //----------临时数据容器-------------
    private List<OrderInfo> waitForPayList = new ArrayList<>();   //待支付的orderInfo列表
    /**
     * Created in onCreateView and set to null in clearRefer; every load and order action goes
     * through it, and its results come back through the interface methods of this fragment.
     */
    private OrderViewModel mOrderViewModel;
    /**
     * Set by pull-up and cleared by pull-down and by updateOrderUI for each item it draws.
     */
    private boolean isPullUp = false;
    /**
     * Total order count from the last drawn response, parsed from its totalcount string.
     */
    private int mTotalCount;


    /**
     * Add-to-cart progress dialog shown by the buy-again buttons; onHandlingSuccess and
     * onHandlingFail dismiss it when the request ends.
     */
    public Dialog mLoading;

    //多付款标志
    private List<CheckBox> mCheckBoxesList = new ArrayList<>();

    /**
     * Guard raised by changeSelectState while it unticks the select-all box, so the select-all
     * listener returns early and leaves the item boxes as they are.
     */
    private boolean notChangeItemCb = false;
    /**
     * Response held between callbacks so a lottery count or logistics map that arrives later can
     * redraw the list; reset to null before each new load.
     */
    private OrderResponse orderResponse;
    /**
     * Latest logistics entry per order id; replaced only when a non-empty map arrives, so a later
     * empty map leaves the previous one in use.
     */
    private HashMap<String, LatestLogistics> mLatestLogisticsMap;
    /**
     * True only while a lottery count is being fetched for this load; onSuccess waits for that
     * count before drawing when this is set.
     */
    private boolean isNeedGetLotteriesCount = false;
    /**
     * Set by onSuccess and cleared before each load and on failure; tells
     * onGetLotteriesCountSuccess whether order data is already there to draw.
     */
    private boolean getOrderDataSuccess = false;
    /**
     * Set when the lottery count arrives; together with isNeedGetLotteriesCount it lets onSuccess
     * decide whether to draw now or wait.
     */
    private boolean getLotteriesCountSuccess = false;

    /**
     * Reads the tab index before any view exists, so the fragment must be created with an
     * arguments bundle; Bundle.getInt gives 0 (the first tab) if the key is absent.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        key_tab_title = bundle.getInt(KEY_TAB_TITLE);
    }

    /**
     * Binds the layout, builds the view model and subscribes to EventBus; the subscription is
     * undone in onDestroyView, so each created view registers exactly once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (FragmentActivity) getActivity();
        isViewCreated = true;
        // Inflated without a parent, so the root layout parameters come from the container the
        // fragment manager adds it to.
        View view = inflater.inflate(R.layout.fragment_order, null);
        // ButterKnife fills the @BindView fields and the @OnClick handler; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Needs mContext from the line above; if the activity is null no view model is created and
        // later loads have nothing to call.
        initOrderViewModel();
        // Registers the two onEventMainThread subscribers, which can finish the host activity for
        // this tab.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Builds the base class loading dialog on the host activity; no dialog is made if the fragment
     * is not attached.
     */
    @Override
    protected void initLoadingDialog() {
        if (getActivity()!= null) {
            loadingDialog = OrderLoadingDialog.createLoadingDialog(getActivity(), tag,
                    new OrderLoadingDialog.CancelListener() {
                        @Override
                        public void cancelDialog(Dialog dialog) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
            // Only turns off the default back-key cancel; the key listener below still decides
            // what a key press does.
            loadingDialog.setCancelable(false);  // 创建时，用户不能通过返回键取消对话框
            // Dismisses the dialog on any key event, down or up, and returns false so the event is
            // not marked as consumed.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    dialog.dismiss();
                    return false;
                }
            });
        }
    }

    /**
     * Wires the pull-to-refresh and select-all listeners first, since any load started here
     * reports back to views that need them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the first load so the scroll view's refresh listener and the select-all
        // listener exist when results arrive.
        initEvent();
        //获取订单列表
        if (isFirstIn) {
            // Only the fragment flagged as first shown loads here; other tabs wait until
            // setUserVisibleHint reports them visible.
            loadingDialogShow();  //显示加载框

            // Both flags are cleared before setLotteries so a count arriving before the order data
            // cannot draw an old response.
            getLotteriesCountSuccess = false;
            getOrderDataSuccess = false;
            // Decides whether this load must also wait for a lottery count and, on tab 3 with an
            // active lottery, starts that request.
            setLotteries();
            // Requests page 1 with one page of rows; the answer arrives in onSuccess, noRecord,
            // onFailure or onError.
            mOrderViewModel.initData(mPageNum, mPageRow);
        }
    }

    /**
     * 判断fragment是不是可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint can arrive before onCreateView, when the bound views are still null,
        // hence the guard below.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isViewCreated) {
            return;
        }
        // Each time the tab becomes visible it starts again from page 1 and drops the held
        // response and the select-all state.
        if (isVisibleToUser) {
            CommonUtils2.logSimpleEvent(mContext, "PageLoadStart", "page", "orderlist");
            loadingDialogShow();
            // Unticking select-all first runs its listener, which clears the selected flags of the
            // old pending-payment entries.
            mSelectAllPayCb.setChecked(false);
            mPageNum = 1;

            getLotteriesCountSuccess = false;
            getOrderDataSuccess = false;
            setLotteries();
            // Cleared so a late lottery or logistics callback cannot redraw the response from the
            // previous visit.
            orderResponse = null;
            mOrderViewModel.initData(mPageNum, mPageRow);
        }
    }


    /**
     * Any returning activity, such as payment, evaluation or the lottery page, triggers a reload;
     * the request and result codes are not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same reset sequence as a visibility change: loading dialog, cleared flags, lottery
        // check, cleared response, then the load.
        loadingDialogShow();
        getLotteriesCountSuccess = false;
        getOrderDataSuccess = false;
        setLotteries();
        orderResponse = null;
        mOrderViewModel.initData(mPageNum, mPageRow);

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Teardown mirrors onCreateView: EventBus off, visibility guard down, views unbound and the
     * view model released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; without it EventBus would keep delivering
        // events to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        // Lowered before unbinding so a visibility change arriving now returns before it reaches
        // the bound fields.
        isViewCreated = false;
        // After this the @BindView fields are null, which is why the result callbacks check
        // mOrderPageSv before touching views.
        unbinder.unbind();
        clearRefer();
    }

    /**
     * 清除view model的得引用
     */
    public void clearRefer() {
        // Lets the view model drop its own references before it is discarded; a null check keeps a
        // second call harmless.
        if (mOrderViewModel != null) {
            mOrderViewModel.clearRefer();
            mOrderViewModel = null;
        }
    }
    /**
     * 订单数据初始化类，获取订单数据
     */
    private void initOrderViewModel() {
        // The fragment is passed as the callback target together with the tab index, which the
        // view model uses for its own requests.
        if (mContext != null) {
            mOrderViewModel = new OrderViewModel(mContext, this,key_tab_title);
        }
    }

    /**
     * Sets up the two listeners that reset selection state; it must run before any load completes.
     */
    private void initEvent() {
        //设置双向滚动
        mOrderPageSv.setMode(PullToRefreshBase.Mode.BOTH);
        //设置底部上拉加载标签
        mOrderPageSv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        //滚动事件监听
        mOrderPageSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // Pull-down restarts from page 1 and, unlike the other reload paths, does not refetch
            // the lottery count.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Maps tab index 0..4 to the analytics type "1".."5"; any other index logs nothing
                // and the refresh still runs.
                switch (key_tab_title) {
                    case 0:
                        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_drop_refresh", "type", "1");
                        break;
                    case 1:
                        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_drop_refresh", "type", "2");
                        break;
                    case 2:
                        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_drop_refresh", "type", "3");
                        break;
                    case 3:
                        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_drop_refresh", "type", "4");
                        break;
                    case 4:
                        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_drop_refresh", "type", "5");
                        break;
                }

                // Clearing the pending list before unticking select-all means the listener finds
                // no entries to change, and changePriceAll then shows a total of 0.
                waitForPayList.clear();
                mSelectAllPayCb.setChecked(false);
                changePriceAll();
                isRefresh = true;
                isPullUp = false;
                mPageNum = 1;
                // Set false so onSuccess draws as soon as the order data arrives; the lottery
                // count held from the earlier load is reused.
                isNeedGetLotteriesCount = false;
                orderResponse = null;
                // Page 1, one page of rows; the previous extra pages are dropped.
                mOrderViewModel.initData(mPageNum, mPageRow);
            }

            // Pull-up loads one more page by refetching all pages from the start rather than
            // appending only the new one.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                waitForPayList.clear();
                mSelectAllPayCb.setChecked(false);
                changePriceAll();
                isRefresh = true;
                isPullUp = true;
                // Raised first so the row count below covers the new page.
                mPageNum++;
                isNeedGetLotteriesCount = false;
                orderResponse = null;
                // Example: with 10 rows per page and mPageNum going from 1 to 2, this asks for
                // page 1 with 20 rows, and updateOrderUI redraws all 20 items.
                mOrderViewModel.initData(1, mPageNum * mPageRow);
            }
        });

        // Ticking or unticking select-all copies the state onto every pending-payment entry and
        // every registered item checkbox.
        mSelectAllPayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set only while changeSelectState unticks this box because one item was unticked;
                // returning keeps the other items' choices.
                if (notChangeItemCb) {
                    return;
                }
                // Each setChecked below can fire that item's own listener, which in turn calls
                // changeSelectState and updates the shown total.
                if (isChecked) {
                    for (OrderInfo info : waitForPayList) {
                        info.setSelected(true);
                    }
                    for (int i = 0; i < mCheckBoxesList.size(); i++) {
                        mCheckBoxesList.get(i).setChecked(true);
                    }
                } else {
                    for (OrderInfo info : waitForPayList) {
                        info.setSelected(false);
                    }
                    for (int i = 0; i < mCheckBoxesList.size(); i++) {
                        mCheckBoxesList.get(i).setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Called when there are no orders, and by updateOrderUI when totalcount is "0"; it swaps the
     * list for the empty-order layout.
     */
    @Override
    public void noRecord() {
        // Ends both the loading dialog and the pull gesture so the user can pull again.
        loadingDialogDismiss();
        isRefresh = false;
        if (mOrderPageSv != null) {
            mOrderPageSv.onRefreshComplete();  //结束刷新
            hideLotteryIndicate();
            mNoNetLy.setVisibility(View.GONE);
            mPayBoardRly.setVisibility(View.GONE);
            mOrderPageSv.setVisibility(View.GONE);
            // Only the empty-order layout stays visible; the no-network layout, pay board and list
            // are hidden first.
            mNoOrderLy.setVisibility(View.VISIBLE);
            showLotteryIndicate();
        }
    }

    /**
     * Network failure, and also the path updateOrderUI takes when it is given no response: shows a
     * toast and the no-network layout with its refresh button.
     */
    @Override
    public void onFailure() {
        getOrderDataSuccess = false;
        loadingDialogDismiss();
        isRefresh = false;
        // Views are null after onDestroyView, so a late callback only resets the flags.
        if (mOrderPageSv != null) {
            mOrderPageSv.onRefreshComplete();
            ToastUtils.show(mContext, "网络错误");
            hideLotteryIndicate();
            mNoOrderLy.setVisibility(View.GONE);
            mPayBoardRly.setVisibility(View.GONE);
            mOrderPageSv.setVisibility(View.GONE);
            mNoNetLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A server-side error message is shown as a toast; unlike onFailure, the current layout is
     * left as it is.
     */
    @Override
    public void onError(String msg) {
        getOrderDataSuccess = false;
        loadingDialogDismiss();
        isRefresh = false;
        // Same post-teardown guard as in onFailure.
        if (mOrderPageSv != null) {
            mOrderPageSv.onRefreshComplete();
            ToastUtils.show(mContext, msg);
        }


    }


    /**
     * Handles the success reply of an order action (remind, buy again, confirm receipt, cancel,
     * delete); the action is told apart only by the exact text of the reply's msg field.
     */
    @Override
    public void onHandlingSuccess(JSONObject jsonObject) {
        if (mLoading != null) {
            mLoading.dismiss();
        }
        String msg = jsonObject.optString("msg");
        // Skips all UI work if the fragment's activity is no longer on the app's activity stack.
        if (mContext != null && ActivityStackManager.getInstance().containsActivity(mContext)) {
            ToastUtils.show(mContext, msg);
            // Remind-to-ship success shows a confirmation naming mItemOrderid and returns without
            // reloading, since the order status is unchanged.
            if ("提醒成功！".equals(msg)) {
                new DialogManager(mContext)
                        .showMsgIndicateDialog("", "亲！您的订单【" + mItemOrderid + "】发货提醒我们已经收到，我们会尽快为您发货！", "确定").show();
                return;
            } else if ("重新购买成功".equals(msg)) {
                try {
                    // The info field holds a JSON array of items that failed to re-add; an empty
                    // or missing array gives no warning, and a malformed one is only logged.
                    String info = jsonObject.optString("info");
                    Gson gson = new Gson();
                    List<BuyAgainFailListResponse> failList = gson.fromJson(info, new TypeToken<List<BuyAgainFailListResponse>>() {
                    }.getType());
                    // Any failed item shows a warning that some items are out of stock or
                    // delisted; the cart is still opened.
                    if (failList != null && failList.size() != 0) {
                        ToastUtils.show(mContext, "亲，您重新购买的商品部分缺货或下架哟");

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Flag read by the cart page, raised before opening it.
                ShoppingCartFragment.isNeedMeasure = true;
                ShoppingCartUtils.goShoppingCartPage(mContext, null);
                return;
            } else if ("确认收货成功！".equals(msg) && isLotteriesShow()) {
                //确认收货成功后抽奖
                lotteryCommonDialog = new DialogManager(getActivity()).showLotteryDialog(this);
                // Shown on top of the reload below; its buttons are handled in onClick because
                // this fragment is passed as their listener.
                lotteryCommonDialog.show();
            }

            //重新加载list
            getLotteriesCountSuccess = false;
            // Remaining actions and confirm-receipt fall through to a full reload, so the changed
            // order moves to its new status.
            getOrderDataSuccess = false;
            setLotteries();
            orderResponse = null;
            // Refetches every page shown so far in one request, e.g. mPageNum 3 with 10 rows asks
            // for 30 rows from page 1.
            mOrderViewModel.initData(1, mPageNum * mPageRow);
        }
    }

    /**
     * Dismisses the add-to-cart dialog if one was shown and toasts the server's message; the list
     * is left unchanged.
     */
    @Override
    public void onHandlingFail(JSONObject jsonObject) {
        if (mLoading != null) {
            mLoading.dismiss();
        }
        String msg = jsonObject.optString("msg");
        ToastUtils.show(mContext, msg);
    }

    /**
     * Lottery count result; it draws the list only if the order data has already arrived,
     * otherwise onSuccess will draw once the data comes.
     */
    @Override
    public void onGetLotteriesCountSuccess(Object obj) {
        getLotteriesCountSuccess = true;
        // A null result keeps the previous count text, which showLotteryIndicate then uses.
        if (obj != null) {
            mLotteryNum = (String) obj;
        }
        // Draws the held response, so whichever of the two requests finishes last triggers the
        // drawing.
        if (getOrderDataSuccess) {
            updateOrderUI(orderResponse);
        }
    }

    /**
     * Logistics details arrive separately from the order list; a non-empty map redraws the held
     * response so each item can show its latest entry.
     */
    @Override
    public void onGetLatestLogistics(HashMap<String, LatestLogistics> latestLogistics) {
        // Null or empty maps are ignored and cause no redraw.
        if (latestLogistics != null && latestLogistics.size() > 0) {
            mLatestLogisticsMap = latestLogistics;
            updateOrderUI(orderResponse);
        }
    }

    /**
     * Stores the response first so a lottery count arriving later can draw it.
     */
    @Override
    public void onSuccess(OrderResponse orderResponse) {
        getOrderDataSuccess = true;
        this.orderResponse = orderResponse;
        // Draws now if the count is already in or was not needed; on tab 3 with an active lottery
        // it otherwise waits for onGetLotteriesCountSuccess.
        if ((getLotteriesCountSuccess || !isNeedGetLotteriesCount)) {
            updateOrderUI(orderResponse);
        }
    }

    /**
     * Rebuilds the whole list from the response: it clears the pending-payment state, resets the
     * total and stops the refresh, then inflates one item view per order.
     */
    private void updateOrderUI(final OrderResponse orderResponse) {
        loadingDialogDismiss();
        isRefresh = false;
        // Cleared because initBottomButtonBoard adds a fresh entry for each pending-payment order
        // it draws.
        waitForPayList.clear();
        if (mSelectAllPayCb != null) {
            mSelectAllPayCb.setChecked(false);
            changePriceAll();
            if (mOrderPageSv != null) {
                mOrderPageSv.onRefreshComplete();
                // A null response, such as a redraw before any data arrived, takes the no-network
                // path.
                if (orderResponse == null) {
                    onFailure();
                    return;
                }
                mNoNetLy.setVisibility(View.GONE);
                mNoOrderLy.setVisibility(View.GONE);
                mPayBoardRly.setVisibility(View.GONE);
                String totalcount = orderResponse.totalcount;
                showLotteryIndicate();
                // totalcount is compared as text; "0" shows the empty layout and any other value
                // must be a decimal integer string for the parse below.
                if ("0".equals(totalcount)) {
                    noRecord();
                } else {
                    int orderCount = Integer.parseInt(totalcount);
                    mOrderPageSv.setVisibility(View.VISIBLE);
                    if (key_tab_title == 1) {
                        mPayBoardRly.setVisibility(View.GONE);
                    }
                    // Old item views are dropped; every load draws the full list again rather than
                    // adding to it.
                    if (mOrderPageLy.getChildCount() > 0) mOrderPageLy.removeAllViews();
                    if (mContext != null && orderResponse.orderLists != null && orderResponse.orderLists.size() > 0) {
                        for (int i = 0; i < orderResponse.orderLists.size(); i++) {
                            // Each item gets its own inflated view; a tap anywhere on it opens the
                            // order detail for that order.
                            View orderItemView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
                            final OrderResponse.OrderLists orderList = orderResponse.orderLists.get(i);
                            orderItemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoOrderDetail(orderList);
                                }
                            });
                            // Must come before initItemEvent: it points the shared item-view
                            // fields at this item's views, which initItemEvent then fills.
                            initItemView(orderItemView);
                            initItemEvent(orderList);
                            mOrderPageLy.addView(orderItemView);
                            isPullUp = false;
                        }
                    }
                    // Stored after drawing; showLotteryIndicate reads it.
                    mTotalCount = orderCount;
                }
            }
        }
    }

    /**
     * Opens the order detail page with the order's id, type, status, tab index and an "orderLeft"
     * value of "2", all passed as strings.
     */
    private void gotoOrderDetail(OrderResponse.OrderLists orderList) {
        String orderId = orderList.orderId;
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderId", orderId);
        bundle.putString("orderType", orderList.orderType);
        bundle.putString("orderStatusName", orderList.orderStatus);
        bundle.putString("key_tab_title", key_tab_title + "");
        bundle.putString("orderLeft", "2");
        OrderComponentHelper.startOrderDetailActivity(mContext, bundle);
    }

    /**
     * Fills the item whose views initItemView just bound; each text is set only when its source
     * value is present, otherwise the layout default stays.
     */
    private void initItemEvent(final OrderResponse.OrderLists orderList) {
        //店铺名
        if (StringUtils.isNotEmpty(orderList.getShopName()))
            mShopNameTv.setText(orderList.getShopName());

        //订单类型
        if (StringUtils.isNotEmpty(orderList.orderType)) {
            // A refund status, when present, is appended directly after the order type in the same
            // label.
            if (StringUtils.isNotEmpty(orderList.refundStatus)) {
                mOrderTypeTv.setText(orderList.orderType + orderList.refundStatus);
            } else {
                mOrderTypeTv.setText(orderList.orderType);
            }
        }

        //总数量
        if (StringUtils.isNotEmpty(orderList.totalNumber))
            mTotalNumberTv.setText("共" + orderList.totalNumber + "件商品");

        //订单总价
        if (StringUtils.isDigits(orderList.orderPrice) && StringUtils.isDigits(orderList.transportCost))
            mItemTotalPriceTv.setText("合计￥" + CommonUtils2.formatPrice(orderList.orderPrice) + "(含运费￥" + CommonUtils2.formatPrice(orderList.transportCost) + ")");

        //物流信息
        if (mLatestLogisticsMap != null && mLatestLogisticsMap.size() > 0) {
            // Looked up by order id; orders missing from the map have their logistics row hidden,
            // and with no map at all the row is left as inflated.
            LatestLogistics latestLogistics = mLatestLogisticsMap.get(orderList.orderId);
            // The operator, when given, is shown in brackets before the description; the time is
            // formatted with the minute pattern.
            if (latestLogistics != null) {
                mLatestLogisticsRyt.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(latestLogistics.getOperator())) {
                    mLatestLogisticsDesTv.setText("【" + latestLogistics.getOperator() + "】" + latestLogistics.getDescription());
                } else {
                    mLatestLogisticsDesTv.setText(latestLogistics.getDescription());
                }
                mLatestLogisticsTimeTv.setText(DateUtils.formatWithPattern(latestLogistics.getTime(), DateUtils.minuteFormat));
            } else {
                mLatestLogisticsRyt.setVisibility(View.GONE);
            }
        }

        //加入订单产品详情
        addProductInfo(orderList);

        //加入底部按钮
        initBottomButtonBoard(orderList);
    }

    /**
     * Binds this item's views into the shared fields; they stay pointed at the last drawn item
     * afterwards, so only code running during the build loop may use them.
     */
    private void initItemView(View itemView) {
        mSelectCb = itemView.findViewById(R.id.cb_select);   //订单左侧选择框

        mShopNameTv = itemView.findViewById(R.id.tv_shop_name);  //店铺名字
        mOrderTypeTv = itemView.findViewById(R.id.tv_order_type);  //订单名字
        mProductContentLy = itemView.findViewById(R.id.ly_product_content);  //商品容器

        mTotalNumberTv = itemView.findViewById(R.id.tv_total_number);  //商品件数
        mItemTotalPriceTv = itemView.findViewById(R.id.tv_total_price);  //商品总价
        //物流信息
        mLatestLogisticsRyt = itemView.findViewById(R.id.ryt_latest_logistics);
        mLatestLogisticsDesTv = itemView.findViewById(R.id.tv_logistics_des);
        mLatestLogisticsTimeTv = itemView.findViewById(R.id.tv_logistics_time);

        //待支付
        mWait2payLy = itemView.findViewById(R.id.ly_wait2pay);
        mPayCancelBtn = itemView.findViewById(R.id.btn_pay_cancel);
        mPayNowBtn = itemView.findViewById(R.id.btn_pay_now);
        //待发货(已支付)
        mWait2sendLy = itemView.findViewById(R.id.ly_wait2send);
        mRemind2sendBtn = itemView.findViewById(R.id.btn_remind2send);
        mGo2logisticsPayedBtn = itemView.findViewById(R.id.btn_go2logistics_wait2send);

        //待发货(未支付)
        mWait2sendUnpayLy = itemView.findViewById(R.id.ly_wait2send_unpay);
        mRemind2sendUnpayBtn = itemView.findViewById(R.id.btn_remind2send_unpay);
        mGo2logisticsUnPayBtn = itemView.findViewById(R.id.btn_go2logistics_unpay);
        //待收货
        mWait2recievedLy = itemView.findViewById(R.id.ly_wait2recieved);
        mGo2logisticsBtn = itemView.findViewById(R.id.btn_go2logistics);
        mEnsureReceivedBtn = itemView.findViewById(R.id.btn_ensure_received);

        //待评价
        mWait2evaluateLy = itemView.findViewById(R.id.ly_wait2evaluate);
        mOrderDeleteEvaluateBtn = itemView.findViewById(R.id.btn_order_delete_evaluate);
        mOrderEvaluateBtn = itemView.findViewById(R.id.btn_order_evaluate);
        mBuyAgainEvaluateBtn = itemView.findViewById(R.id.btn_buy_again_evaluate);
        //交易成功
        mDealSucceedLy = itemView.findViewById(R.id.ly_deal_succeed);
        mOrderDeleteDealSucceedBtn = itemView.findViewById(R.id.btn_order_delete_deal_succeed);
        mBuyAgainDealSucceedBtn = itemView.findViewById(R.id.btn_buy_again_deal_succeed);
        //订单取消
        mOrderCancelledLy = itemView.findViewById(R.id.ly_order_cancelled);
        mOrderDeleteOrderCancelledBtn = itemView.findViewById(R.id.btn_order_delete_order_cancelled);
        mBuyAgainOrderCancelledBtn = itemView.findViewById(R.id.btn_buy_again_order_cancelled);
        //RX待审核
        mRxWait2CheckLy = itemView.findViewById(R.id.ly_wait2check);
        mRxCheckCancelBtn = itemView.findViewById(R.id.btn_wait2check_cancel_order);
        mRxConsultBtn = itemView.findViewById(R.id.btn_wait2check_consult_doctor);
    }

    /**
     * 添加订单详情信息
     *
     * @param orderList
     */
    private void addProductInfo(final OrderResponse.OrderLists orderList) {
        // Orders without products leave the product container empty.
        if (orderList == null ||
                orderList.orderProducts == null || orderList.orderProducts.size() <= 0) return;
        for (int i = 0; i < orderList.orderProducts.size(); i++) {
            View productItemView = LayoutInflater.from(mContext).inflate(R.layout.item_product_detail, null);
            OrderResponse.OrderLists.OrderProducts orderProducts = orderList.orderProducts.get(i);
            if (orderProducts != null) {
                // Copies the order's global-order flag onto each product before it is drawn.
                orderProducts.isGlobal = orderList.isGlobalOrder;
                // Products with pMark "7" use the team-product layout and get no gift line; all
                // others use the standard layout plus a gift line unless the order hides it.
                if ("7".equals(orderList.orderProducts.get(i).pMark)) {
                    ProductUtil.addTeamProducts(productItemView, mContext, orderProducts);
                } else {
                    //确定是否隐藏商品赠品
                    ProductUtil.addProducts(productItemView, mContext, orderProducts);
                    // Gift lines are skipped when the order's isHideRx reports true.
                    if (!orderList.isHideRx()) {
                        ProductUtil.addProductGift(productItemView, mContext, orderProducts);
                    }
                }
                // Added to the container of the item currently being built, which is why this runs
                // before the next initItemView call.
                mProductContentLy.addView(productItemView);
                // Product rows take their own click so the tab-specific page view is logged before
                // the same detail page as the item click opens.
                productItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tabs 0 to 4 each log a different page name; any other index logs nothing
                        // and the detail still opens.
                        switch (key_tab_title) {
                            case 0:
                                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "all_orders_the_order_details");
                                break;
                            case 1:
                                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "pending_payment_the_order_details");
                                break;
                            case 2:
                                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "To_order_the_order_details");
                                break;
                            case 3:
                                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "order_wait_for_receiver_details");
                                break;
                            case 4:
                                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "order_wait_for_evaluate_details");
                                break;
                        }
                        gotoOrderDetail(orderList);
                    }
                });
            }
        }
    }

    /**
     * 设置底部订单栏的样式
     *
     * @param orderList
     */
    private void initBottomButtonBoard(final OrderResponse.OrderLists orderList) {
        //订单状态
        final String orderStatus = orderList.orderStatus;
        //订单ID
        final String orderId = orderList.orderId;
        //订单价格
        final String orderPrice = orderList.orderPrice;
        // A missing or empty status shows a toast and leaves every action layout of the item
        // hidden.
        if (!StringUtils.isEmpty(orderStatus)) {
            if (!StringUtils.isEmpty(orderStatus)) {
                // Status codes choose which button row is shown: 8 cancelled, 0 awaiting payment,
                // 1 awaiting shipment, 9 and 10 awaiting shipment unpaid, 2 shipped, 3 awaiting
                // review, 4 completed, 11 and 12 awaiting prescription review. Any other code
                // shows no button row.
                switch (orderStatus) {
                    // Cancelled order: delete and buy-again; orders with prescription items use
                    // the label texts from JKRXSettingManager.
                    case "8": {
                        //订单已取消
                        mOrderCancelledLy.setVisibility(View.VISIBLE);
                        if(orderList.isRxExist) {
                            mOrderDeleteOrderCancelledBtn.setText(JKRXSettingManager.getOrderDeleteText());
                        }
                        mOrderDeleteOrderCancelledBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "all_orders_the_order_delete", "type", "3");
                                // Asks for confirmation first; the delete request is sent only if
                                // the user confirms.
                                deleteOrder(orderId,orderList.isRxExist);
                            }
                        });
                        if(orderList.isRxExist) {
                            mBuyAgainOrderCancelledBtn.setText(JKRXSettingManager.getOrderSubmitText());
                        }
                        mBuyAgainOrderCancelledBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils2.logDetailedTimedEvent(ShareApplication.getInstance(), "add_to_shopping_cart", "from", "再次购买", "productId", orderId);
                                if (key_tab_title == 0) {
                                    CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "all_orders_buy_againt", "type", "5");
                                    eventCalculateByPosition("all_orders_buy_againt", "5");
                                }
                                // The dialog is kept in mLoading so the buy-again reply, success
                                // or failure, can dismiss it.
                                mLoading = AddCartLoadingUtils.showAddCartLoadingDialog(mContext, "正在加入购物车,请稍后...");
                                mLoading.show();
                                // The reply comes back through onHandlingSuccess, which opens the
                                // cart, or onHandlingFail.
                                mOrderViewModel.onBuyAgain(orderId);
                            }
                        });
                        break;
                    }
                    case "0": {
                        //待支付
                        OrderInfo orderInfo = new OrderInfo();
                        // Every pending order starts unselected, and its price is stored so
                        // changePriceAll can add it to the total.
                        orderInfo.setSelected(false);
                        orderInfo.setOrderId(orderId);
                        // Only an all-digit price is parsed; otherwise the entry keeps the
                        // OrderInfo default price.
                        if (StringUtils.isDigits(orderPrice)) {
                            orderInfo.setOrderPrice(Integer.parseInt(orderPrice));  //保存价格，用于计算总价
                        }
                        // Registered in the list that select-all and changePriceAll walk through.
                        waitForPayList.add(orderInfo);
                        // The per-item checkbox is hidden, though it is still wired and registered
                        // below, so select-all keeps driving it.
                        mSelectCb.setVisibility(View.GONE);
                        mSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    for (OrderInfo info : waitForPayList) {
                                        if (info.getOrderId() == orderId) {
                                            info.setSelected(true);
                                            changeSelectState();
                                            break;
                                        }
                                    }
                                } else {
                                    for (OrderInfo info : waitForPayList) {
                                        if (info.getOrderId() == orderId) {
                                            info.setSelected(false);
                                            changeSelectState();
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                        // Registered so the select-all listener can tick or untick this item's
                        // box.
                        mCheckBoxesList.add(mSelectCb); //添加checkbox对象，当全选时需要使用
                        mWait2payLy.setVisibility(View.VISIBLE);
                        if(orderList.isRxExist){
                            mPayCancelBtn.setText(JKRXSettingManager.getOrderCancelText());
                            mPayNowBtn.setText(JKRXSettingManager.getOrderPayText());
                        }
                        // Cancel asks for confirmation with wording chosen by whether the order
                        // has prescription items.
                        mPayCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(orderId,orderList.isRxExist);
                            }
                        });
                        // Pays only this order; the payment page is opened for a result so the
                        // list reloads on return.
                        mPayNowBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onPayNow(orderList);
                            }
                        });
                        break;
                    }
                    // Paid and awaiting shipment: remind-to-ship and view-logistics buttons.
                    case "1": {
                        //待发货
                        mWait2sendLy.setVisibility(View.VISIBLE);
                        mRemind2sendBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "all_orders_the_remind_to_send");
                                else CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "To_order_remind_to_send");
                                // Stored before the request so the success dialog can name this
                                // order.
                                mItemOrderid = orderId;
                                // Reply arrives in onHandlingSuccess, which shows the reminder
                                // dialog without reloading.
                                mOrderViewModel.onRemind2send(orderId);
                            }
                        });
                        mGo2logisticsPayedBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "all_orders_view_logistics");
                                else CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "To_order_view_logistics");
                                Intent allOrderIntent = new Intent(mContext, LogisticsDetailsActivity.class);
                                allOrderIntent.putExtra("orderId", orderId);
                                allOrderIntent.putExtra("orderStatusName", orderStatus);
                                mContext.startActivity(allOrderIntent);
                            }
                        });
                        break;
                    }
                    // Codes 9 and 10 share the unpaid awaiting-shipment row, with the same remind
                    // and logistics actions as code 1.
                    case "9":
                    case "10": {
                        //待发货（未支付）
                        mWait2sendUnpayLy.setVisibility(View.VISIBLE);
                        mRemind2sendUnpayBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "all_orders_the_remind_to_send");
                                else CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "To_order_view_logistics");
                                mItemOrderid = orderId;
                                mOrderViewModel.onRemind2send(orderId);
                            }
                        });
                        mGo2logisticsUnPayBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "all_orders_view_logistics");
                                Intent allOrderIntent = new Intent(mContext, LogisticsDetailsActivity.class);
                                allOrderIntent.putExtra("orderId", orderId);
                                allOrderIntent.putExtra("orderStatusName", orderStatus);
                                mContext.startActivity(allOrderIntent);
                            }
                        });
                        break;
                    }
                    // Shipped: view logistics, or confirm receipt after a confirmation dialog.
                    case "2": {
                        //已发货，待收货
                        mWait2recievedLy.setVisibility(View.VISIBLE);
                        mGo2logisticsBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "all_orders_view_logistics");
                                else CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "order_wait_for_receiver_logitics_detials");
                                Intent allOrderIntent = new Intent(mContext, LogisticsDetailsActivity.class);
                                allOrderIntent.putExtra("orderId", orderId);
                                allOrderIntent.putExtra("orderStatusName", orderStatus);
                                mContext.startActivity(allOrderIntent);
                            }
                        });
                        mEnsureReceivedBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "all_orders_order_sure_receiver");
                                else CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "order_wait_for_receiver_order_sure_receiver");
                                // The receipt request is sent only when the user confirms; its
                                // success message can open the lottery dialog in
                                // onHandlingSuccess.
                                DialogManager dialogManager = new DialogManager(getActivity());
                                dialogManager.setSureListener(new DialogManager.SureListener() {
                                    @Override
                                    public void onClick() {
                                        // Sent only after confirmation; on success the list
                                        // reloads through onHandlingSuccess.
                                        mOrderViewModel.onEnsureReceived(orderId);
                                    }
                                });
                                dialogManager.showNewVersionDialog("是否确认收货？").show();
                            }
                        });
                        break;
                    }
                    // Awaiting review: delete, write review and buy again.
                    case "3": {
                        //待评价
                        mWait2evaluateLy.setVisibility(View.VISIBLE);
                        if(orderList.isRxExist){
                            mOrderDeleteEvaluateBtn.setText(JKRXSettingManager.getOrderDeleteText());
                        }
                        mOrderDeleteEvaluateBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "all_orders_the_order_delete", "type", "1");
                                else CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "order_wait_for_evaluate_the_order_delete");
                                deleteOrder(orderId,orderList.isRxExist);
                            }
                        });
                        // Logs the review entrance for tab 0 or tab 4 only, then opens the review
                        // list for a result.
                        mOrderEvaluateBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0) {
                                    AnalyticsHelper.trackEventSingle("app_evaluate", "entrance", "全部订单");
                                } else if (key_tab_title == 4) {
                                    AnalyticsHelper.trackEventSingle("app_evaluate", "entrance", "待评价订单");
                                }
                                Bundle intent = new Bundle();
                                intent.putString("orderCode", orderId);
                                intent.putString("orderLeft", "2");
                                // Opened for a result with INTENT_REQUEST_CODE_EVALUATE so
                                // onActivityResult reloads the list when the user returns.
                                RouteNavigator.navigateFragmentForResult(mContext, OrderFragment.this, "/ordersettlement/OrderCommentListActivity", intent, INTENT_REQUEST_CODE_EVALUATE);
                            }
                        });
                        if(orderList.isRxExist){
                            mBuyAgainEvaluateBtn.setText(JKRXSettingManager.getOrderSubmitText());
                        }
                        mBuyAgainEvaluateBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils2.logDetailedTimedEvent(ShareApplication.getInstance(), "add_to_shopping_cart", "form", "再次购买", "productId", orderId);
                                if (key_tab_title == 0) {
                                    CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "all_orders_buy_againt", "type", "3");
                                    eventCalculateByPosition("all_orders_buy_againt", "3");
                                } else {
                                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "order_wait_for_evaluate_buy_againt");
                                    eventCalculate("order_wait_for_evaluate_buy_againt");
                                }
                                mLoading = AddCartLoadingUtils.showAddCartLoadingDialog(mContext, "正在加入购物车,请稍后...");
                                mLoading.show();
                                mOrderViewModel.onBuyAgain(orderId);
                            }
                        });
                        break;
                    }
                    // Completed: delete and buy again, each with the prescription labels when
                    // needed.
                    case "4": {
                        //交易成功
                        mDealSucceedLy.setVisibility(View.VISIBLE);
                        if(orderList.isRxExist){
                            mOrderDeleteDealSucceedBtn.setText(JKRXSettingManager.getOrderDeleteText());
                        }
                        mOrderDeleteDealSucceedBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (key_tab_title == 0)
                                    CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "all_orders_the_order_delete", "type", "2");
                                deleteOrder(orderId,orderList.isRxExist);
                            }
                        });
                        if(orderList.isRxExist){
                            mBuyAgainDealSucceedBtn.setText(JKRXSettingManager.getOrderSubmitText());
                        }
                        mBuyAgainDealSucceedBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils2.logDetailedTimedEvent(ShareApplication.getInstance(), "add_to_shopping_cart", "from", "再次购买", "productId", orderId);
                                if (key_tab_title == 0) {
                                    CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "all_orders_buy_againt", "type", "4");
                                    eventCalculateByPosition("all_orders_buy_againt", "4");
                                }
                                mLoading = AddCartLoadingUtils.showAddCartLoadingDialog(mContext, "正在加入购物车,请稍后...");
                                mLoading.show();
                                mOrderViewModel.onBuyAgain(orderId);
                            }
                        });
                        break;
                    }
                    // Status 12 hides the cancel button and then falls through, with no break,
                    // into the status 11 handling below.
                    case "12":
                        //隐藏取消按钮，再按RX待审核处理
                        mRxCheckCancelBtn.setVisibility(View.GONE);
                    // Prescription review pending: cancel and consult buttons with texts from
                    // JKRXSettingManager.
                    case "11": {
                        //RX待审核
                        mRxWait2CheckLy.setVisibility(View.VISIBLE);
                        // The cancel text is set even when status 12 has hidden the button.
                        mRxCheckCancelBtn.setText(JKRXSettingManager.getOrderCancelText());
                        mRxConsultBtn.setText(JKRXSettingManager.getOrderConsultText());
                        mRxCheckCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(orderId, true);
                            }
                        });
                        mRxConsultBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the chat as a prescription consultation, passing the order
                                // summary built by conver2OrderDetail.
                                Bundle bundle = new Bundle();
                                bundle.putString("jk_chat_title",ChatTexts.getServiceName(orderList.isRxExist));
                                bundle.putBoolean("isRx", true);
                                // The order summary goes into the bundle as a serializable
                                // OrderDetailsResponse.
                                bundle.putSerializable("intent_order_info", conver2OrderDetail(orderList));
                                startTargetActivity(JkChatActivity.class, bundle);
                            }
                        });
                        break;
                    }
                }
            } else {
                ToastUtils.show(mContext, "发生未知错误，请重试");
            }
        } else {
            ToastUtils.show(mContext, "发生未知错误，请重试");
        }
    }

    /**
     * Builds a minimal detail response from a list item for the chat page: code, status, pay
     * value, count and product list; a null input gives null.
     */
    private OrderDetailsResponse conver2OrderDetail(OrderResponse.OrderLists orderLists){
        if(orderLists == null){
            return null;
        }
        OrderDetailsResponse detailsResponse = new OrderDetailsResponse();
        detailsResponse.orderinfo = new OrderDetailsResponse.OrderInfo();
        detailsResponse.orderinfo.orderCode = orderLists.orderId;
        // The detail's status field takes the item's orderType text, not its status code.
        detailsResponse.orderinfo.orderStatus = orderLists.orderType;
        detailsResponse.orderinfo.payValue = orderLists.orderPrice;
        detailsResponse.orderinfo.totlaCount = orderLists.totalNumber;
        detailsResponse.productList = orderLists.orderProducts;
        return detailsResponse;
    }

    /**
     * 订单支付界面的取消订单
     *
     * @param orderId
     */
    private void cancelOrder(final String orderId,boolean isOrderRxExist) {
        // Default cancel prompt; orders with prescription items use the configured cancel wording
        // instead.
        String message = "您确定取消该订单？";
        if(isOrderRxExist) {
            message = "您确定"+JKRXSettingManager.getOrderCancelText()+"？";
        }
        if (key_tab_title == 0)
            CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "all_orders_the_order_cancel");
        // The cancel request is sent only from the dialog's confirm button.
        DialogManager midleConfirDialog = new DialogManager(mContext);
        midleConfirDialog.setSureListener(new DialogManager.SureListener() {
            @Override
            public void onClick() {
                // On success the reply reaches onHandlingSuccess, which reloads the list.
                mOrderViewModel.onCancleOrder(orderId);
            }
        });
        midleConfirDialog.showNewVersionDialog(message).show();
    }

    /**
     * Same confirmation flow as cancelOrder, with delete wording and the delete request.
     */
    private void deleteOrder(final String orderId,boolean isOrderRxExist) {
        String message = "您确定删除该订单？";
        if(isOrderRxExist){
            message = "您确定"+JKRXSettingManager.getOrderDeleteText()+"？";
        }
        DialogManager midleConfirDialog = new DialogManager(mContext);
        midleConfirDialog.setSureListener(new DialogManager.SureListener() {
            @Override
            public void onClick() {
                // Sent only after confirmation; success reloads the list through
                // onHandlingSuccess.
                mOrderViewModel.onDeleteOrder(orderId);
            }
        });
        midleConfirDialog.showNewVersionDialog(message).show();
    }

    /**
     * Starts payment for one order; null input does nothing.
     */
    private void onPayNow(OrderResponse.OrderLists orderList) {
        if (orderList == null) {
            return;
        }
        // Builds a one-element array such as [{"orderId":"123"}]; the same string is passed both
        // into the payment bean and as the orderIds extra.
        JSONArray orderArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderList.orderId);
            orderArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Payment info carries the order JSON, price, shipping cost and the prescription, global
        // and ChangAn flags of the order.
        JKOrderPaymentBean paymentBean = OrderComponentHelper.createOrderPaymentInfo(orderArray.toString(),
                orderList.orderPrice,
                orderList.transportCost,
                orderList.isRxExist,
                orderList.isGlobalOrder,
                orderList.isChangAnExist);
        // isPayOnline marks the payment as online; the page also receives the order ids and the
        // payment bean.
        Bundle extra = new Bundle();
        //提交类型
        extra.putBoolean("isPayOnline", true);
        //提交的订单
        extra.putString("orderIds", orderArray.toString());
        //提交订单的基本信息
        extra.putSerializable("order_pay_info", paymentBean);
        // Started for a result with INTENT_REQUEST_CODE_PAY, so the list reloads when payment
        // returns.
        OrderComponentHelper.startPayActivity(getActivity(), extra, INTENT_REQUEST_CODE_PAY);
    }

    /**
     * 改变全选的状态
     */
    private void changeSelectState() {
        // Any unselected entry unticks select-all with the guard raised, so the other items keep
        // their state.
        for (OrderInfo info : waitForPayList) {
            if (!info.isSelected()) {
                // Raised before setChecked so the select-all listener returns at once instead of
                // unticking every item.
                notChangeItemCb = true;
                mSelectAllPayCb.setChecked(false);
            }
        }
        // Still false only when every entry is selected (or the list is empty), so select-all is
        // ticked; its listener then marks every entry selected, which they already are.
        if (!notChangeItemCb) {
            mSelectAllPayCb.setChecked(true);
        }
        // Recomputes the total after the selection change.
        changePriceAll();
        // Lowered last so later select-all taps by the user act on all items again.
        notChangeItemCb = false;
    }

    /**
     * 选择了我们的商品后，发生变化
     */
    private void changePriceAll() {
        // Sums the integer prices of selected pending entries; e.g. selected prices 1200 and 350
        // give 1550, passed as "1550" to formatPrice.
        int total = 0;
        for (OrderInfo info : waitForPayList) {
            if (info.isSelected()) {
                total += info.getOrderPrice();
            }
        }
        // With no entries or none selected the total shown is formatPrice("0").
        mTotalPriceTv.setText("总计:￥" + CommonUtils2.formatPrice("" + total));
    }

    /**
     * 抽奖texts
     */
    private void showLotteryIndicate() {
        // Tab 3 shows lottery hints while the lottery is active; tab 4 hides both hint views;
        // other tabs leave them as they are.
        if (key_tab_title == 3) {
            //待收货
            if (isLotteriesShow()) {
                // With no known count yet, the hint views keep their current state.
                if (StringUtils.isNotEmpty(mLotteryNum)) {
                    if ("0".equals(mLotteryNum) && "0".equals(mTotalCount)) {
                        mIndicateTv.setText("确认收货可获得抽奖机会，快去买买买吧~");
                        mIndicateTv.setGravity(Gravity.START);
                        mIndicateTv.setVisibility(View.VISIBLE);
                        mGo2lotteryTv.setVisibility(View.GONE);
                    } else if ("0".equals(mLotteryNum) && !"0".equals(mTotalCount)) {
                        mIndicateTv.setText("确认收货可获得抽奖机会哦~");
                        mIndicateTv.setGravity(Gravity.START);
                        mIndicateTv.setVisibility(View.VISIBLE);
                        mGo2lotteryTv.setVisibility(View.GONE);
                    } else {
                        // A count other than "0" is shown with the go-to-lottery link; a count of
                        // "0" shows a prompt to confirm receipt with the link hidden.
                        mIndicateTv.setText("您已获得" + mLotteryNum + "次抽奖机会");
                        mIndicateTv.setVisibility(View.VISIBLE);
                        mIndicateTv.setGravity(Gravity.LEFT);
                        mGo2lotteryTv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mIndicateTv.setVisibility(View.GONE);
                mGo2lotteryTv.setVisibility(View.GONE);
            }
        } else if (key_tab_title == 4) {
            // Every branch on tab 4 leaves both the hint and the lottery link hidden.
            mIndicateTv.setVisibility(View.GONE);
            mGo2lotteryTv.setVisibility(View.GONE);
            //待评价
            if ("0".equals(mTotalCount)) {
                mIndicateTv.setVisibility(View.GONE);
                mGo2lotteryTv.setVisibility(View.GONE);
            } else {
                mIndicateTv.setText("评价赚取健康币，直接抵现");
                mIndicateTv.setGravity(Gravity.START);
                mIndicateTv.setVisibility(View.GONE);
                mGo2lotteryTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the hint text and the lottery link; used before the empty and no-network layouts are
     * shown.
     */
    private void hideLotteryIndicate() {
        mIndicateTv.setVisibility(View.GONE);
        mGo2lotteryTv.setVisibility(View.GONE);
    }

    /**
     * ButterKnife click handler bound in onCreateView; the pay button's case does nothing here.
     */
    @OnClick({R.id.btn_refresh, R.id.btn_no_order, R.id.btn_pay, R.id.tv_go2lottery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                break;
            // Refresh from the no-network layout restarts at page 1 with the full reset sequence,
            // lottery check included.
            case R.id.btn_refresh:
                //刷新订单数据
                loadingDialogShow();
                // Reset so the refreshed list begins again from the first page.
                mPageNum = 1;

                getLotteriesCountSuccess = false;
                getOrderDataSuccess = false;
                setLotteries();
                orderResponse = null;
                mOrderViewModel.initData(mPageNum, mPageRow);
                break;
            case R.id.btn_no_order:
                // Returns to the main activity on its home menu and closes everything above it. A
                // MainActivity is started instead if none is found.
                if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                    ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class))
                            .setMenuSelected("home");
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                } else {
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                }
                break;
            // Opens the lottery page for a result, so the list reloads on return.
            case R.id.tv_go2lottery:
                //去抽奖
                gotoLotteryActivity();
                break;
        }
    }

    /**
     * Handles the buttons of the lottery dialog created in onHandlingSuccess, which was given this
     * fragment as its listener.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons close the dialog; only the lottery button then opens the lottery page.
        switch (v.getId()) {
            case R.id.btnClose:
                if (lotteryCommonDialog != null) {
                    lotteryCommonDialog.dismiss();
                }
                break;

            case R.id.btnLottery:
                if (lotteryCommonDialog != null) {
                    lotteryCommonDialog.dismiss();
                }
                //去抽奖
                gotoLotteryActivity();

                break;
        }
        // Reports the click to the Sensors analytics SDK after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Finishes the host activity when the event text equals this fragment's tab index as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message2 event) {
        // event.text must not be null, since equals is called on it.
        if (event.text.equals(key_tab_title + "")) {
            getActivity().finish();
        }
    }

    /**
     * Same as the Message2 handler, but only for pairs whose first value is "order_list" and whose
     * second is this tab's index; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextPairEvent event) {
        if (event == null) {
            return;
        }
        // Both strings must be non-null for these equals calls.
        if (event.first.equals("order_list") && event.second.equals(key_tab_title + "")) {
            getActivity().finish();
        }
    }

    /*************************************抽奖使用**************************************************/
    /**
     * 去抽奖活动
     */
    private void gotoLotteryActivity() {
        // Opens the advertisement detail page on the configured lottery URL.
        Intent hpAdIntent = new Intent(mContext, HPAdvertiseDetialsActivity.class);
        hpAdIntent.putExtra("url", JKMainDataManager.getLotteryAction());
        // Started for a result so onActivityResult reloads orders and lottery count afterwards.
        startActivityForResult(hpAdIntent, INTENT_REQUEST_CODE_LOTTERY);
    }

    /**
     * 活动是否有效的标志
     */
    private boolean isLotteriesShow() {
        // The lottery counts as active exactly when its action URL is a non-empty string.
        if (StringUtils.isNotEmpty(JKMainDataManager.getLotteryAction())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides per load whether the lottery count is needed and, if so, requests it; onSuccess then
     * waits for it.
     */
    private void setLotteries() {
        // Only tab 3 with an active lottery fetches the count; other tabs clear the flag so order
        // data draws without waiting.
        if (key_tab_title == 3 && isLotteriesShow()) {
            isNeedGetLotteriesCount = true;
            mOrderViewModel.getLotteriesCount();
        } else {
            isNeedGetLotteriesCount = false;
        }
    }

    /**
     * Request codes for payment, lottery and review; onActivityResult reloads the same way for
     * each of them.
     */
    public static final int INTENT_REQUEST_CODE_PAY = 0x110;
    public static final int INTENT_REQUEST_CODE_LOTTERY = 0x111;
    public static final int INTENT_REQUEST_CODE_EVALUATE = 0x112;
    /**
     * Lottery dialog shown after a confirmed receipt; onClick dismisses it.
     */
    private Dialog lotteryCommonDialog;

    /**
     * Shared item-view fields: initItemView rebinds them for each item in turn, and the click
     * listeners capture local values rather than these fields.
     */
    Button mPayCancelBtn;
    Button mPayNowBtn;
    Button mGo2logisticsUnPayBtn;
    Button mRemind2sendUnpayBtn;
    Button mSendCancelUnpayBtn;
    LinearLayout mWait2payLy;
    CheckBox mSelectCb;
    Button mGo2logisticsPayedBtn;
    Button mRemind2sendBtn;
    LinearLayout mOrderCancelledLy;
    Button mRxCheckCancelBtn;
    Button mRxConsultBtn;
    Button mEnsureReceivedBtn;
    Button mGo2logisticsBtn;
    LinearLayout mWait2recievedLy;
    Button mOrderDeleteDealSucceedBtn;
    Button mBuyAgainDealSucceedBtn;
    TextView mOrderTypeTv;
    TextView mTotalNumberTv;
    TextView mItemTotalPriceTv;
    LinearLayout mWait2sendUnpayLy;
    LinearLayout mProductContentLy;
    LinearLayout mWait2sendLy;

    Button mBuyAgainEvaluateBtn;
    Button mOrderDeleteEvaluateBtn;
    Button mOrderEvaluateBtn;
    Button mOrderDeleteOrderCancelledBtn;
    Button mBuyAgainOrderCancelledBtn;
    LinearLayout mRxWait2CheckLy;
    LinearLayout mWait2evaluateLy;
    LinearLayout mDealSucceedLy;
    TextView mShopNameTv;
    private RelativeLayout mLatestLogisticsRyt;
    private TextView mLatestLogisticsDesTv;
    private TextView mLatestLogisticsTimeTv;
    /**
     * Lottery count text from the last count result; showLotteryIndicate compares it with "0" and
     * displays it.
     */
    private String mLotteryNum;

}
