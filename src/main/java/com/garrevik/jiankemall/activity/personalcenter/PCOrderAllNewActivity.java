/*
 * Lists all of the user's orders, loading them page by page from the server as the list is pulled
 * up from its end. A public static isNeedRefresh flag controls full reloads: onCreate sets it, the
 * adapter's callbacks set it, and refreshIfNeeded consumes it on each resume and whenever a
 * callback fires. A full reload resets paging, clears the shared orders list and requests page 1.
 * Each successful response then appends rows and advances page. Errors and failed results end the
 * paging through onAllLoaded; a later full reload turns pulling back on.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.OrderListAdapter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.OrderInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心-我的订单-全部订单页
 *
 */
public class PCOrderAllNewActivity extends BaseActivity implements OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;
    private LinearLayout noNetLayout;
    private LayoutInflater inflater;
    private PullToRefreshListView listView;
    /**
     * Backs the adapter; responses append to it and only refreshIfNeeded clears it.
     */
    private List<OrderInfo> orders;
    private OrderListAdapter adapter;
    /**
     * Inflated once without a parent and added into container whenever no orders are available.
     */
    private View emptyView;
    private LinearLayout container;
    private int page = 1;

    /**
     * 判断是否查询新数据
     */
    public static boolean isNeedRefresh;

    /**
     * Both are overwritten by the server's pagerows and totalpager; 100 is only a placeholder that
     * lets the first request pass the page check.
     */
    protected int pageSize = 10;
    protected int totalPages = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all_new);
        initViews();
        // Set after the views exist; onResume always follows onCreate, so the first load happens
        // there.
        isNeedRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but reloads only when the static flag has been set, by onCreate, by
        // the adapter callbacks or by other code.
        refreshIfNeeded();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("全部订单");
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        inflater = LayoutInflater.from(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_order_all);
        container = (LinearLayout) findViewById(R.id.ll_order_all);
        emptyView = inflater.inflate(R.layout.item_no_data_tips_order, null);
        ((Button) emptyView.findViewById(R.id.btnNoData)).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
            	//返回首页
            	if(ActivityStackManager.getInstance().getActivity(MainActivity.class) != null){
            		((MainActivity)ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
            		// Selects the home tab, then finishes every other activity, this one included.
            		// If MainActivity is not on the stack, the click does nothing except the
            		// tracking call.
            		ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
            	}
            	SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        orders = new ArrayList<OrderInfo>();
        listView.setOnRefreshListener(new OnRefreshListener<ListView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders(false);
            }
        });
        listView.setMode(Mode.PULL_FROM_END);
        // onRefreshRequested reloads at once; onOrderUpdated first redraws the rows already held,
        // then reloads.
        adapter = new OrderListAdapter(this,orders,new OrderActionListener() {
            @Override
            public void onRefreshRequested() {
                isNeedRefresh = true;
                refreshIfNeeded();
            }
            @Override
            public void onOrderUpdated() {
                adapter.notifyDataSetChanged();
                isNeedRefresh = true;
                refreshIfNeeded();
            }
        });
        listView.setAdapter(adapter);
    }

    private void loadOrders(boolean isFirst){
        // With the placeholder total, the first request always passes; past the server's total,
        // loading ends through a posted onAllLoaded instead of a request.
        if (page <= totalPages){
            String url = ApiUrls.OrderUrls.getAllOrdersUrl(this,page + "", pageSize + "");
            executeJsonObjectRequest(url, createOrderResponseListener(), isFirst);

        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onAllLoaded();
                }
            });
        }
    }

    @Override
    protected void errorRespose(VolleyError error) {
        super.errorRespose(error);
        // Only a first-page failure hides the list behind the no-network layout; every failure
        // turns pulling off until the next full reload.
        if (page == 1){
            noNetLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        onAllLoaded();
    }

    private JsonResponseListener createOrderResponseListener(){
        return new JsonResponseListener(){
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // A result of 0 is success; the paging values from the server replace the local
                // ones before page is advanced.
                if (response.optInt("result") == 0){
                    JSONObject info = response.optJSONObject("info");
                    page = Integer.parseInt(info.optString("currentpage"));
                    pageSize = Integer.parseInt(info.optString("pagerows"));
                    totalPages = Integer.parseInt(info.optString("totalpager"));
                    JSONArray orderLists = info.optJSONArray("orderLists");
                    for (int i = 0; i < orderLists.length(); i++){
                        JSONObject orderInfo = orderLists.optJSONObject(i);
                        OrderInfo order = new OrderInfo();
                        order.setOrderId(orderInfo.optString("orderId"));
                        order.setOrderType(orderInfo.optString("orderType"));
                        order.setOrderPic(orderInfo.optString("productPic"));
                        // orderPrice is read as an integer. A decimal such as "9.90" is truncated
                        // and a missing field becomes 0.
                        order.setOrderPrice(orderInfo.optInt("orderPrice"));
                        order.setOrderState(orderInfo.optString("orderState"));
                        order.setOrderNum(orderInfo.optString("totalNumber"));
                        order.setOrderCreateTime(orderInfo.optString("orderTime"));
                        order.setPaymentType(orderInfo.optString("paymentType"));
                        order.setTrackingNum(orderInfo.optString("trackingNum"));
                        order.setDiscountType(orderInfo.optString("discountType"));
                        orders.add(order);
                    }
                    // An empty page with orders already loaded changes nothing on screen, but page
                    // is still advanced below.
                    if (orderLists.length()>0){
                    	listView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }else if (orders.isEmpty()){
						// Removing first keeps emptyView from being added twice, since adding a
						// view that already has a parent throws IllegalStateException.
						container.removeView(emptyView);
						container.addView(emptyView);
						listView.setVisibility(View.GONE);
                    }
                    if(page != 1){
                        listView.onRefreshComplete();
                    }
                    // Advances past the server's currentpage. For example, currentpage 2 makes the
                    // next pull request page 3.
                    page++;
                }else{
					// A non-zero result hides the list even when earlier pages loaded, turns
					// pulling off and shows the server's msg text.
					container.removeView(emptyView);
					container.addView(emptyView);
					listView.setVisibility(View.GONE);
                    onAllLoaded();
                    ToastUtils.show(getApplicationContext(), response.optString("msg"));
                }
            }
        };
    }

    /**
     * Ends the pull indicator, disables pulling and shows a toast. Only refreshIfNeeded restores
     * Mode.PULL_FROM_END.
     */
    private void onAllLoaded(){
        listView.onRefreshComplete();
        listView.setMode(Mode.DISABLED);
        ToastUtils.show(this,"已加载完全部内容!");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();

                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A full reload restarts from page 1 with the placeholder total of 100, and clears the old
     * rows first so they are not duplicated. Pull mode is restored, so a list disabled by
     * onAllLoaded can be pulled again after the reload.
     */
    private void refreshIfNeeded() {
        if (isNeedRefresh) {
            page = 1;
            totalPages = 100;
            listView.setMode(Mode.PULL_FROM_END);
            orders.clear();
            adapter.notifyDataSetChanged();
            loadOrders(true);
            // The flag is cleared after the request starts. Because it is static, setting it from
            // anywhere triggers another full reload on the next resume of any instance.
            isNeedRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 订单状态改变的监听
     *
     */
    public static interface OrderActionListener {

        /**
         * 需要刷新数据
         */
        public abstract void onRefreshRequested();

        /**
         * 自己数据已更新
         */
        public abstract void onOrderUpdated();
    }
}
