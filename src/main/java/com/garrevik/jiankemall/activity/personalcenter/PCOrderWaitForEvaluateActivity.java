/*
 * Lists the orders awaiting a rating, one page at a time. onResume resets paging and loads page 1
 * whenever the static isNeedRefresh flag is set; onCreate sets it, so the first resume loads.
 * Pulling from the list end calls loadNextPage for the page after currentPage. The response
 * listener stores the server's current and total page numbers, appends orders and shows either the
 * list or a no-data view. The handler ends the pull and disables it once paging ends or a reply
 * fails.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.adapter.OrderWaitEvaluateAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待评价订单
 */
public class PCOrderWaitForEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, menuButton;// 菜单按钮和返回按钮
    private TextView titleView;

    private PullToRefreshListView listView;
    private OrderWaitEvaluateAdapter orderAdapter;
    private List<OrderInfo> orderInfos;

    private View noDataView;
    private LinearLayout contentLayout, noNetLayout;

    /**
     * Large start value so that the first loadNextPage call always sends a request; each
     * successful reply replaces it with the server's page count.
     */
    int totalPages = 1000;
    /**
     * Number of the last page loaded. 0 means none has loaded yet, and the next request asks for
     * currentPage + 1.
     */
    int currentPage = 0;

    /**
     * Public and static, so other code can set it to make the next onResume reload from page 1.
     */
    public static boolean isNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_order_wait_for_evaluate);
        isNeedRefresh = true;
        initViews();

    }

    /**
     * Handler() with no argument binds to the looper of the thread that creates the activity.
     * Message 1 means the last page was already reached and also shows a toast; message 2 follows
     * a reply with a non-zero result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadingDialog.dismiss();
                    // onRefreshComplete() is the list view's own method. It is called on every response path,
                    // alongside ending the loading state.
                    listView.onRefreshComplete();
                    // Disabling the mode stops further pulls; onResume turns PULL_FROM_END back on
                    // when it reloads.
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    ToastUtils.show(getApplication(), "已经加载完全部内容");
                    break;
                case 2:
                    loadingDialog.dismiss();
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化界面
     **/
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("待评价订单");

        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);

        listView = (PullToRefreshListView) findViewById(R.id.lvWaitForEvaluate);
        // Stays hidden until a reply brings at least one order.
        listView.setVisibility(View.GONE);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }

        });
        orderInfos = new ArrayList<>();
        orderAdapter = new OrderWaitEvaluateAdapter(this, orderInfos);
        listView.setAdapter(orderAdapter);

        contentLayout = (LinearLayout) findViewById(R.id.llOrderWaitForEvaluate);
        // Inflated once here; the response listener adds it to contentLayout and removes it again.
        noDataView = LayoutInflater.from(this).inflate(R.layout.item_no_data_tips_order, null);
        Button noDataButton = (Button) noDataView.findViewById(R.id.btnNoData);
        noDataButton.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Acts only when MainActivity is on the stack: it selects "home" and closes every
                // other activity. Otherwise the click only reaches analytics.
                if(ActivityStackManager.getInstance().getActivity(MainActivity.class)!=null){
                    ((MainActivity)ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取待评价订单
     **/
    private void loadNextPage() {
        if (currentPage < totalPages) {
            String url = ApiUrls.OrderUrls.getAllOrderWaitForEvaluateUrl(this,
                    currentPage + 1);
            LogUtils2.debug("url", "待评价订单url-----" + url);
            // The loading dialog appears only for the first page; later pages show only the pull
            // indicator.
            if (currentPage < 1) {
                loadingDialog.show();
            }
            executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, createResponseListener(),
                    errorListener()));
        } else {
            // Past the last page no request is sent. Message 1, delayed 50 ms, ends the pull and
            // disables it. For example, after a reply with currentpage 3 and totalpager 3, the
            // next pull lands here.
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    /**
     * 获取待评价订单
     **/
    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                loadingDialog.dismiss();
                // Removed at the start of each reply so the view is never added twice.
                contentLayout.removeView(noDataView);
                listView.onRefreshComplete();
                LogUtils2.debug("url", "待评价订单result----" + result);
                if (result.optInt("result") == 0) {
                    JSONObject infoObject = result.optJSONObject("info");
                    // 返回的当前页,总页数
                    currentPage = Integer.parseInt(
                            infoObject.optString("currentpage", "1"));
                    totalPages = Integer
                            .parseInt(infoObject.optString("totalpager", "1"));
                    // Orders are appended to those already shown, since only onResume clears the
                    // list.
                    JSONArray orderArray = infoObject.optJSONArray("orderLists");
                    for (int i = 0; i < orderArray.length(); i++) {
                        JSONObject orderObject = orderArray.optJSONObject(i);
                        OrderInfo info = new OrderInfo();
                        info.setOrderId(orderObject.optString("orderId"));
                        info.setOrderType(orderObject.optString("orderType"));
                        info.setOrderPic(orderObject.optString("productPic"));
                        // orderPrice is read as an integer. A decimal value is truncated and an
                        // empty value becomes 0.
                        info.setOrderPrice(orderObject.optInt("orderPrice"));
                        info.setOrderState(orderObject.optString("orderState"));
                        info.setOrderNum(orderObject.optString("totalNumber"));
                        info.setOrderCreateTime(orderObject.optString("orderTime"));
                        info.setPaymentType(orderObject.optString("paymentType"));
                        info.setTrackingNum(orderObject.optString("trackingNum"));
                        orderInfos.add(info);
                    }
                    orderAdapter.notifyDataSetChanged();
                    // While the list is empty it stays hidden and the no-data view is shown in its
                    // place.
                    if (orderInfos.size() != 0) {
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        contentLayout.addView(noDataView);
                    }
                } else {
                    // A non-zero result shows the no-data view even when earlier pages are listed,
                    // and message 2 disables further pulls.
                    contentLayout.addView(noDataView);
                    handler.sendEmptyMessageDelayed(2, 50);
                }
            }
        };
    }

    @Override
    protected void errorRespose(VolleyError error) {
        super.errorRespose(error);
        // currentPage is still 0 only when no reply has succeeded, so the no-network panel
        // replaces the list only when the first page fails. Later failures only end the pull.
        if (currentPage == 0) {
            noNetLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        listView.onRefreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Resets paging to the same state as a fresh start. The flag is cleared before
            // loading, so one resume triggers one reload.
            totalPages = 1000;
            currentPage = 0;
            orderInfos.clear();
            orderAdapter.notifyDataSetChanged();
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            isNeedRefresh = false;
            loadNextPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
