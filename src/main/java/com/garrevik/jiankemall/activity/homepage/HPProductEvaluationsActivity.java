/*
 * Shows a product's user reviews in a list that loads more when pulled up from the bottom, ten
 * reviews per request. loadNextPage asks for page loadedPage + 1 while loadedPage is below
 * maxPage. Each successful response updates the totals and the rating, appends its items to the
 * evaluations list that the adapter shares, and moves loadedPage forward. The handler redraws the
 * list 50 ms after each response or completed pull. Only the first load shows the base class's
 * loading dialog.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.EvaluationAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.ProductEvaluateInfo;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPProductEvaluationsActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private ImageView menuButton;

    TextView totalEvaluationText;
    TextView totalStarText;
    RatingBar ratingBar;
    PullToRefreshListView refreshListView;
    ListView listView;
    EvaluationAdapter evaluationAdapter;
    List<ProductEvaluateInfo> evaluations;// 用于显示评价
    /**
     * The page number that the next successful response is recorded as; it moves forward together
     * with loadedPage.
     */
    int currentPage = 1;
    boolean hasMore = false;
    /**
     * Upper bound until the first successful response replaces it with totalpage.
     */
    int maxPage = 1000;
    int loadedPage = 0;

    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_product_evaluations);
        /*获取传入参数id*/
        productId = getIntent().getStringExtra("productId");
        initViews();
        /*第一次自动更新*/
        loadNextPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("用户评论");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        /*评论部分*/
        totalEvaluationText = (TextView) findViewById(R.id.tvTotlalEvaluation);
        totalStarText = (TextView) findViewById(R.id.tvTotalStar);
        ratingBar = (RatingBar) findViewById(R.id.rbEvaluationBar);
        // Starting rating shown until a successful response sets it from totalstar.
        ratingBar.setRating(4.5f);
        /*评论列表部分*/
        // 设置上拉模式
        refreshListView = (PullToRefreshListView) findViewById(R.id.lvEvaluations);
        // PULL_FROM_END means only a pull up at the bottom of the list fires onRefresh, which
        // loads the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        evaluations = new ArrayList<>();
        evaluationAdapter = new EvaluationAdapter(this, evaluations);
        refreshListView.setAdapter(evaluationAdapter);
    }

    final void loadNextPage() {
        //loadedPage < maxPage,初始时 loadedPage = 0,maxPage = 1000
        if (loadedPage < maxPage) {
            // For example, with loadedPage at 2 this requests page 3 with 10 rows.
            int targetPage = loadedPage + 1;
            String host = getResources().getString(R.string.host);
            String url = host + "/HomePage/getProductEvaluation?priductId=" + productId + "&currentpage=" + targetPage + "&pagerows=10";
            LogUtils.debug("url", "获取产品评论url-----" + url);
            // Only the first load, when loadedPage is still 0, shows the dialog; later pages rely
            // on the pull indicator.
            if (loadedPage < 1) {
                loadingDialog.show();
            }
            executeRequest(new JsonObjectRequest(Method.GET, url, null, createEvaluationListener(), errorListener()));
        } else {
            // When past the last page, no request is sent: the pull indicator is completed here
            // and the handler just refreshes the list after 50 ms.
            refreshListView.onRefreshComplete();
            handler.sendEmptyMessageDelayed(1, 50L);
        }
    }

    private Response.Listener<JSONObject> createEvaluationListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                refreshListView.onRefreshComplete();
                // 获取评价成功
                handler.sendEmptyMessageDelayed(1, 50);
                String totalCount = "", totalStar = "", totalPage = "", code = "";
                code = response.optString("code");
                // The total review count is read from the "data" key.
                totalCount = response.optString("data");
                totalPage = response.optString("totalpage");
                totalStar = response.optString("totalstar");
                // Any code other than "1" shows the server's result text and leaves the list and
                // the page counters unchanged.
                if (!"1".equals(code)) {
                    ToastUtils.show(HPProductEvaluationsActivity.this, response.optString("result"));
                } else {
                    totalEvaluationText.setText("总共评论" + totalCount + "条");
                    totalStarText.setText(totalStar + "分");

                    try {
                        // A missing or non-numeric totalstar or totalpage throws here. The items
                        // are then skipped and loadedPage stays the same, so the next pull asks
                        // for the same page again.
                        ratingBar.setRating(Float.parseFloat(totalStar));
                        maxPage = Integer.parseInt(totalPage);
                        JSONArray pids = response.getJSONArray("pids");
                        for (int i = 0; i < pids.length(); i++) {
                            JSONObject item = pids.getJSONObject(i);
                            ProductEvaluateInfo evaluation = new ProductEvaluateInfo();

                            evaluation.setId(item.optString("id"));
                            evaluation.setDetailContent(item.optString("detailContent"));
                            evaluation.setUserName(item.optString("userName"));
                            evaluation.setProductImage(item.optString("productImage"));
                            evaluation.setRecordDate(item.optString("recordDate"));
                            evaluation.setProductId(item.optString("productId"));
                            evaluation.setEvaluateStar(item.optString("evaluateStar"));
                            evaluation.setProductName(item.optString("productName"));
                            evaluation.setProductScale(item.optString("productScale"));
                            evaluation.setProductCompany(item.optString("productCompany"));

                            evaluations.add(evaluation);
                        }
                        // Post-increment: the first success sets loadedPage to 1 and currentPage
                        // to 2, so the next call requests page 2.
                        loadedPage = currentPage++;
                    } catch (JSONException | NumberFormatException e) {
                    }

                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            default:
                break;
        }

    }

    /**
     * Created with the activity on the main thread, so its messages run there; every message,
     * whatever its what value, only refreshes the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            evaluationAdapter.notifyDataSetChanged();
        }
    };

}
