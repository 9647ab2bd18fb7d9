/*
 * Shows the user's available points and a paged list of point records, with links to the rules
 * page, the points mall, the earning screen and the full details screen. Each onResume clears the
 * list, resets paging and calls loadIntegrals, which sends a Volley GET for page currentPage+1.
 * The response listener takes the current page, page count and balance from the server and appends
 * up to 10 records to integralList, which the adapter shows. Pulling from the end of the list
 * calls loadIntegrals again for the next page. When no pages remain, or a page comes back empty,
 * dismissHandler ends the refresh and disables pulling.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.IntegralAdapter;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新版我的积分界面
 */

@NBSInstrumented
public class PCNewMyIntegralActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView rulesView;
    private ImageView menuButton;
    private ImageView backButton;
    private TextView myIntegralView; // 可用积分
    private TextView integralMallView; // 积分商城
    private LinearLayout earnIntegralLayout; // 赚取积分
    private RelativeLayout integralDetailLayout; // 积分明细
    private PullToRefreshListView detailListView; // 积分明细列表
    private View noResultView;

    /**
     * Starts high only so the first currentPage < totalPages check passes. The server's totalpager
     * value replaces it after the first successful response, and onResume sets it back.
     */
    int totalPages = 1000;
    /**
     * 0 means nothing is loaded yet. After a response it holds the server's currentpage, so the
     * next request asks for the following page.
     */
    int currentPage = 0;

    private IntegralAdapter integralAdapter;
    /**
     * This list is passed to the adapter, and every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<JSONObject> integralList;
    private int integralCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_my_integral_new);
        noResultView = LayoutInflater.from(this).inflate(R.layout.item_no_result_tips, null);

        // onResume runs after onCreate, so the list and adapter created here already exist when
        // onResume clears them.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The list is cleared and reloaded from the first page so the rows
        // and the balance are current.
        currentPage = 0;
        totalPages = 1000;
        integralList.clear();
        integralAdapter.notifyDataSetChanged();
        // Pulling must be re-enabled here because dismissHandler may have set the mode to DISABLED
        // on an earlier visit.
        detailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadIntegrals();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("我的积分");
        rulesView = (TextView) findViewById(R.id.tvMenu);
        rulesView.setText("使用规则");
        rulesView.setVisibility(View.VISIBLE);
        rulesView.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        myIntegralView = (TextView) findViewById(R.id.tvMyIntegral);
        integralMallView = (TextView) findViewById(R.id.llIntegralMall);
        integralMallView.setOnClickListener(this);
        earnIntegralLayout = (LinearLayout) findViewById(R.id.llEarnIntegral);
        earnIntegralLayout.setOnClickListener(this);
        integralDetailLayout = (RelativeLayout) findViewById(R.id.rlMyIntegralDetial);
        integralDetailLayout.setOnClickListener(this);
        detailListView = (PullToRefreshListView) findViewById(R.id.lvMyIntegralDetails);
        detailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        detailListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadIntegrals();
            }
        });
        integralList = new ArrayList<JSONObject>();
        integralList.clear();
        integralAdapter = new IntegralAdapter(PCNewMyIntegralActivity.this, integralList);
        detailListView.setAdapter(integralAdapter);
    }

    private void loadIntegrals() {
        // Example: after a response with currentpage 2 and totalpager 2, the check 2 < 2 fails. No
        // request is sent and the finish path runs instead.
        if (currentPage < totalPages) {
            // Server pages are 1-based. currentPage 0 requests page 1.
            String url = ApiUrls.IntegralUrls.getAllMyIntegralsUrl(this, currentPage + 1);
            LogUtils.log("url", "积分url-----" + url);
            // The blocking dialog appears only for the first page. Later pages show only the
            // pull-to-refresh indicator.
            if (currentPage < 1) {
                loadingDialog.show();
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    null, createResponseListener(), errorListener());
            executeRequest(request);
        } else {
            // The finish is posted through the handler with a 50 ms delay rather than run inline.
            // It closes the dialog, ends the refresh and disables pulling.
            dismissHandler.sendEmptyMessageDelayed(1, 50);
        }
    }

    /**
     * 处理积分详细返回数据
     */
    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The check is needed because the dialog is shown only for the first page.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The pull indicator is ended on every response, whatever its result code.
                detailListView.onRefreshComplete();
                int result = response.optInt("result");
                // Any result other than 0 leaves the list, balance and paging unchanged. The next
                // pull therefore requests the same page again.
                if (result == 0) {
                    JSONObject info = response.optJSONObject("info");
                    // Both values default to "1" when the key is missing. A non-numeric string
                    // makes parseInt throw NumberFormatException.
                    currentPage = Integer.parseInt(info.optString("currentpage", "1"));
                    totalPages = Integer.parseInt(info.optString("totalpager", "1"));
                    String canUseIntegral = info.optString("canUseIntegral");
                    myIntegralView.setText(canUseIntegral);
                    JSONArray jsonArray = info.optJSONArray("allIngetrals");
                    int len = jsonArray.length();
                    if (len > 0) {
                        // At most 10 records are added per page. For example, a page of 12 adds
                        // only the first 10.
                        len = len > 10 ? 10 : len;
                        for (int i = 0; i < len; i++) {
                            integralList.add(jsonArray.optJSONObject(i));
                        }
                        integralAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging the same way as running out of pages.
                        dismissHandler.sendEmptyMessageDelayed(1, 50);
                    }
                }
            }
        };
    }

    /**
     * Message 1 closes the dialog, ends the refresh and disables pulling. Only onResume turns
     * pulling back on.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    loadingDialog.dismiss();
                    detailListView.onRefreshComplete();
                    detailListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnBack: // 返回
                PCNewMyIntegralActivity.this.finish();
                break;
            case R.id.tvMenu: // 使用规则
                intent = new Intent(this, HPAdvertiseDetialsActivity.class);
                intent.putExtra("url", "http://app.mall.example/help/wdjf.html");
                intent.putExtra("title", "积分规则");
                startActivity(intent);
                break;
            case R.id.llIntegralMall: // 积分商城
                CommonUtils.onEvent(this, "integral_integral_mall");
                intent = new Intent(this, PCIntegralMallActivity.class);
                // Passes the balance text currently shown. Before the first successful response,
                // this is whatever text the layout started with.
                intent.putExtra("integral", myIntegralView.getText());
                startActivity(intent);
                break;
            case R.id.llEarnIntegral: // 赚取积分
                CommonUtils.onEvent(this, "integral_earn_points_integral");
                startActivity(new Intent(PCNewMyIntegralActivity.this, PCEarnIntegralActivity.class));
                break;
            case R.id.rlMyIntegralDetial: // 积分明细
                CommonUtils.onEvent(this, "integral_the_integral_subsidiary");
                startActivity(new Intent(PCNewMyIntegralActivity.this, PCMyIntegralDetailsActivity.class));
                break;
            default:
                break;
        }
    }
}
