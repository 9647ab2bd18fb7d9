/*
 * Shows the user's expired coupons in a list fetched from the server. onCreateView inflates the
 * layout, initViews wires the list to a CouponAdapter over the shared coupons list and builds a
 * no-data view, then loadCoupons issues the first page request. The response listener appends each
 * received coupon to that list and refreshes the adapter, revealing the historical section when
 * anything is present. When the list is still empty after a response, the section stays hidden and
 * showNoDataView puts the no-data view onto the details board, whose button returns to the home
 * tab.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.CouponAdapter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PCHistoricalCouponFragment extends BaseFragment {
    /**
     * Built in initViews; showNoDataView adds it to detailsBoard when a response leaves the coupon
     * list empty.
     */
    private static View noDataView;
    private View rootView;
    private ListView couponListView;
    private List<JSONObject> coupons;
    private CouponAdapter adapter;
    /**
     * Starts at 1, so showNoDataView adds nothing until a response with an empty list sets it to
     * 0.
     */
    private int couponCount = 1;// 记录优惠券的数量
    private LinearLayout historicalLayout;
    private Context context;
    LayoutInflater inflater;
    private RelativeLayout detailsBoard;

    /**
     * Paging cursor: currentPage is the last page the server reported, and a request asks for
     * currentPage + 1 while it is below totalPages; 1000 only lets the first request through
     * before the server sends the real count.
     */
    int totalPages = 1000;
    int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personalcenter_historical_coupon, null);
        this.inflater = inflater;
        context = getActivity();
        initViews();
        loadCoupons();
        return rootView;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        detailsBoard = (RelativeLayout) rootView.findViewById(R.id.rlDetailsBoard);
        noDataView = inflater.inflate(R.layout.item_no_data_tips_coupon, null);
        noDataView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((Button) noDataView.findViewById(R.id.btnNoData)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 切换到首页
                if (ActivityStackManager.getInstance().getActivity(
                        MainActivity.class) != null) {
                    ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
                    // Runs only when MainActivity is on the stack: the home tab is selected first,
                    // then every other activity is finished, leaving MainActivity.
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        historicalLayout = (LinearLayout) rootView.findViewById(R.id.llHistoricalCoupon);
        // Hidden until a response brings at least one coupon.
        historicalLayout.setVisibility(View.GONE);
        couponListView = (ListView) rootView.findViewById(R.id.lvCouponTimeOut);
        coupons = new ArrayList<JSONObject>();
        // Reset here so a freshly created view starts again from page 1.
        currentPage = 0;
        totalPages = 1000;
        // The adapter holds the same list object that the response listener appends to, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new CouponAdapter(getActivity(), coupons, false);
        couponListView.setAdapter(adapter);
    }

    /**
     * 加载历史优惠券信息
     */
    private void loadCoupons() {
        requestPage();
    }

    private void requestPage() {
        if (currentPage < totalPages) {
            // Example: with currentPage 0 the URL is built for page 1.
            String url = ApiUrls.IntegralUrls.getMyCouponInvalidUrl(context, currentPage + 1);
            LogUtils2.debug("url", "历史优惠劵url-----" + url);
            // The dialog is dismissed in onResponse; failures go to the errorListener supplied by
            // BaseFragment.
            loadingDialog.show();
            executeRequest(new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null, createResponseListener(), errorListener()));
        }
    }

    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                LogUtils2.debug("url", "历史优惠劵result----" + response);
                // A result other than 0 changes nothing but closing the dialog: the list and
                // section visibility stay as they were.
                if (response.optInt("result") == 0) {
                    JSONObject object = response.optJSONObject("info");
                    // Missing page fields default to "1", and a non-numeric value makes parseInt
                    // throw. Example: {"currentpage":"2","totalpager":"5"} sets currentPage 2 and
                    // totalPages 5, so a further request would ask for page 3.
                    currentPage = Integer.parseInt(object.optString("currentpage", "1"));
                    totalPages = Integer.parseInt(object.optString("totalpager", "1"));
                    JSONArray array = object.optJSONArray("couponLists");
                    for (int i = 0; i < array.length(); i++) {
                        coupons.add(array.optJSONObject(i));
                    }
                    // Checks the accumulated list rather than this page alone.
                    if (coupons.size() != 0) {
                        historicalLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Reaching here means the size is 0, which sets couponCount to 0 so that
                        // showNoDataView adds the no-data view.
                        couponCount = coupons.size();
                        historicalLayout.setVisibility(View.GONE);
                        showNoDataView();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * description：无数据时展示
     **/
    protected void showNoDataView() {
        if (couponCount == 0) {
            detailsBoard.addView(noDataView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
