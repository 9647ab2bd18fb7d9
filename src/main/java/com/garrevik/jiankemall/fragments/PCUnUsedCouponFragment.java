/*
 * Shows the user's unused coupons, one page at a time, in a list. onCreateView builds the views
 * and then calls loadCoupons, which sends a Volley GET for the page after the last one received.
 * On success, the response listener appends that page's coupons to the list behind the adapter and
 * stores the new paging bounds. If a successful reply leaves the list empty, the list board stays
 * hidden and a no-data view is added to the details board.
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

import com.android.volley.Request;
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

/**
 * 个人中心 未使用优惠券
 */
@SuppressLint("ValidFragment")
public class PCUnUsedCouponFragment extends BaseFragment {

    private Context context;

    private View rootView;
    private RelativeLayout detailsBoard;
    private LinearLayout couponBoard;
    private ListView couponListView;

    LayoutInflater layoutInflater;

    private CouponAdapter couponAdapter;
    private List<JSONObject> coupons;

    private static View noDataView;

    /**
     * Starts at 1 and changes only when a successful reply leaves the list empty, which lets
     * showNoDataView add the tip view.
     */
    private int itemCount = 1;

    /**
     * currentPage is the last page received and totalPages is the server's page count; the large
     * starting value lets the first request through before the real count is known.
     */
    int totalPages = 1000;
    int currentPage = 0;

    public static int pageItemCount;

    /**
     * Public static values written on every successful reply: pageItemCount holds the size of the
     * newest page, and initialLoad becomes false after the first reply.
     */
    public static boolean initialLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personalcenter_unused_coupon, null);
        context = getActivity();

        layoutInflater = inflater;
        initViews();
        loadCoupons();

        return rootView;
    }

    private void initViews() {
        detailsBoard = (RelativeLayout) rootView.findViewById(R.id.rlDetailsBoard);
        // Inflated here but not attached; only showNoDataView adds it to detailsBoard.
        noDataView = layoutInflater.inflate(R.layout.item_no_data_tips_coupon, null);
        noDataView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Button btn = (Button)noDataView.findViewById(R.id.btnNoData);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityStackManager.getInstance().getActivity(MainActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        couponBoard = (LinearLayout) rootView.findViewById(R.id.llCouponUnUsed);
        couponBoard.setVisibility(View.GONE);
        couponListView = (ListView) rootView.findViewById(R.id.lvCouponUnUsed);

        // The response listener appends to this list and then calls notifyDataSetChanged on the
        // adapter built from it.
        coupons = new ArrayList<JSONObject>();
        // Reset here so each newly built view starts paging again from page 1.
        currentPage = 0;
        totalPages = 1000;

        couponAdapter = new CouponAdapter(getActivity(), coupons, true);
        couponListView.setAdapter(couponAdapter);

    }

    public void loadCoupons(){
        requestPage();
    }

    private void requestPage(){
        // Example: with currentPage 2 and totalPages 3, page 3 is requested; once that reply sets
        // currentPage to 3, the check fails and later calls send nothing.
        int page = currentPage;
        if (page < totalPages){
            page++;
            String myCouponUnusedUrl = ApiUrls.IntegralUrls.getMyCouponValidUrl(context, page);

            LogUtils2.error("url", "未使积分用优惠劵url-----" + myCouponUnusedUrl);
            loadingDialog.show();
            // errorListener and executeRequest are inherited; a new success listener is built for
            // each request.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, myCouponUnusedUrl, null,  createResponseListener(), errorListener());
            executeRequest(request);
        }
    }

    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                LogUtils2.error("url", "未使用优积分惠劵result----" + response);
                // Only result 0 is handled; any other result just dismisses the dialog.
                if (response.optInt("result")== 0){
                    JSONObject jsonInfo = response.optJSONObject("info");
                    // Both paging values arrive as strings and default to "1"; Integer.parseInt
                    // needs plain integer text.
                    currentPage = Integer.parseInt(jsonInfo.optString("currentpage", "1"));
                    totalPages = Integer.parseInt(jsonInfo.optString("totalpager", "1"));

                    JSONArray jsonCoupons = jsonInfo.optJSONArray("couponLists");
                    pageItemCount = jsonCoupons.length();
                    initialLoad = false;
                    for (int i = 0; i < jsonCoupons.length(); i++){
                        JSONObject aCoupon = jsonCoupons.optJSONObject(i);
                        coupons.add(aCoupon);
                    }
                    if (coupons.size() != 0){
                        couponBoard.setVisibility(View.VISIBLE);
                    } else{
                        // Reached only when no coupon has arrived; itemCount drops to 0, so
                        // showNoDataView adds the tip.
                        itemCount = coupons.size();

                        couponBoard.setVisibility(View.GONE);
                        showNoDataView();
                    }
                    couponAdapter.notifyDataSetChanged();

                }
            }
        };
    }
    //无数据显示
    protected void showNoDataView(){
        if (itemCount == 0){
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
