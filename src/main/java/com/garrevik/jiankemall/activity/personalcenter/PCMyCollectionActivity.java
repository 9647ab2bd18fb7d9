/*
 * Shows the signed-in user's favourite products in a list that loads ten rows per page. onResume
 * clears the list and calls requestCollections, which fetches one page using the stored access
 * token. bindCollections appends that page's rows and then requests their team prices, and
 * parseTeamPrices sets each row's ourPrice before refreshing the adapter. Pulling from the end
 * fetches the next page. Paging stops through loadHandler once totalCount fits within currentPage
 * times ten, or when a page comes back empty. A long press deletes a row through the adapter,
 * which reports back to onFreshDeleteData via DeleteCallback.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MyCollectionAdapter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.homepage.HPProductRegister;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.MyCollectionInfo;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.personalcenter.MyCollectionBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PCMyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;
    private LinearLayout noNetLayout;
    private PullToRefreshListView listView;
    private LinearLayout collectionContainer;
    private MyCollectionAdapter adapter;
    /**
     * Created once in initViews and handed to the adapter. Every later change clears or mutates it
     * in place and then calls notifyDataSetChanged.
     */
    private List<MyCollectionInfo> collectionList;
    private View noDataView;

    //先设置较大，然后根据请求之后获取的值来修改值
    int totalCount = 0;
    int totalPages = 1000;
    /**
     * currentPage holds the last page number the server reported, and the next request asks for
     * currentPage + 1. totalCount is only written from a non-zero server total and is never reset
     * here. Paging decisions compare it with currentPage * 10.
     */
    int currentPage = 0;

    /**
     * Message 2 ends paging: it stops the pull spinner and disables pulling, so no further page
     * can be requested until onResume restores PULL_FROM_END. It is always posted with a 50 ms
     * delay. The toast shows only when currentPage is at least 2, so a list that fits on one page
     * ends quietly.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                if (currentPage >= 2) {
                    ToastUtils.show(PCMyCollectionActivity.this, "已经加载完全部内容");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_my_collection);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (collectionList != null) {
            collectionList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        totalPages = 1000;
        currentPage = 0;
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        requestCollections();

        // Shows the restock confirmation whenever the static flag on HPProductRegister is set.
        // Nothing in this class clears it, so it reappears on each resume while the flag stays
        // true.
        if (HPProductRegister.isRegisterSucess) {
            new DialogManager(this)
                    .showMsgIndicateDialog("成功添加到货通知", "我们将在有货的时候以消息推送或者邮件的形式通知您!", "我知道了").show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("我的收藏");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        listView = (PullToRefreshListView) findViewById(R.id.lvMyCollection);

        // Hidden until a page is bound. The price callbacks or parseTeamPrices make it visible
        // again.
        listView.setVisibility(View.GONE);

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestCollections();
            }
        });

        collectionList = new ArrayList<>();
        adapter = new MyCollectionAdapter(this, collectionList, new DeleteCallback() {
            @Override
            public void onItemDelete(int position) {
                onFreshDeleteData(position);
            }
        });
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                // The inner ListView reports positions one higher than the collectionList index,
                // so pos 1 is row 0. The bounds check below drops positions past the end, for
                // example after the list shrank while the dialog was open.
                final int position = pos - 1;

                CommonUtils2.logPageView(PCMyCollectionActivity.this, "delete_one_buy_medication_remind");

                DialogManager dialog = new DialogManager(PCMyCollectionActivity.this);
                dialog.setSureListener(new DialogManager.SureListener() {
                    @Override
                    public void onClick() {
                        if (position < collectionList.size()) {
                            // Only asks the adapter to delete; the row leaves collectionList in
                            // onFreshDeleteData, which the adapter reaches through the
                            // DeleteCallback given above.
                            adapter.deleteFavorite(collectionList.get(position).id, position);
                        }
                    }
                });
                dialog.showNewVersionDialog("您确定要删除该收藏？").show();
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        collectionContainer = (LinearLayout) findViewById(R.id.llMyCollection);
        noDataView = LayoutInflater.from(this).inflate(R.layout.item_no_data_tips_coupon, null);
        Button btnNoData = noDataView.findViewById(R.id.btnNoData);
        btnNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Switches MainActivity to its home tab and closes every other activity. When
                // MainActivity is not in the stack the button only records the click.
                if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                    ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void requestCollections() {
        // Example: with totalCount 25 and currentPage 3, 25 < 30 holds, so no request is sent and
        // message 2 ends paging. With totalCount 25 and currentPage 2, 25 < 20 fails, so page 3 is
        // requested.
        if (totalCount < currentPage * 10 && loadHandler != null) { //加载完毕 自动返回
            loadHandler.sendEmptyMessageDelayed(2, 50);
            return;
        }
        // Detaches any no-data view left from an earlier empty or error result before loading.
        // removeView has no effect when the view is not attached.
        collectionContainer.removeView(noDataView);

        loadingDialog.show();

        final int loadPage = currentPage + 1;

        Map<String, String> headers = new HashMap<String, String>();
        // The saved token is sent as a bearer Authorization header. The page number is 1-based
        // here: loadPage is 1 right after onResume.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(this));

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + loadPage);
        params.put("size", "10");

        new HttpRequest.HttpRequestBuilder().url(RequestUrlUtils.ORDER_HOST + "/v2/users/myFavorites").headers(headers).params(params).context(this).build()
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        loadingDialog.dismiss();
                        noNetLayout.setVisibility(View.GONE);

                        // Completes the pull before the empty-body check, so the spinner stops
                        // even when the body is empty. An empty body then returns with the list
                        // and views left unchanged.
                        listView.onRefreshComplete();

                        if (StringUtils.isEmpty(response)) {
                            return;
                        }

                        MyCollectionBean collectionBean = (MyCollectionBean) JsonUtils.fromJson(response, (Type) MyCollectionBean.class);
                        if (collectionBean != null && collectionBean.content != null && collectionBean.content.size() != 0) {
                            bindCollections(collectionBean);
                        } else {
                            // An empty page is treated as the end: the no-data view replaces the
                            // list only when no rows have loaded, and paging stops.
                            if (collectionList.isEmpty()) {
                                showEmptyView();
                                listView.setVisibility(View.GONE);
                            }
                            if (loadHandler != null) {
                                loadHandler.sendEmptyMessageDelayed(2, 50);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A server error replaces the list with the no-data view. A network
                        // failure below shows the no-network layout instead.
                        loadingDialog.dismiss();
                        ToastUtils.show(getApplication(), message);
                        showEmptyView();
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingDialog.dismiss();
                        ToastUtils.show(getApplication(), error);
                        noNetLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * A view can have only one parent, so noDataView is detached first. Without that, a second
     * call would make addView throw; with it, repeated calls leave one copy in
     * collectionContainer.
     */
    private void showEmptyView() {
        if (noDataView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) noDataView.getParent();
        if (parent != null) {
            parent.removeView(noDataView);
        }
        collectionContainer.addView(noDataView);
    }

    /**
     * 绑定收藏
     */
    private void bindCollections(MyCollectionBean collectionBean) {
        List<String> productKeys;
        StringBuilder codes;

        // Zero fields are treated as absent and keep the previous values. For example, a page
        // reporting totalElements 0 leaves totalCount as set by an earlier page.
        if (collectionBean.totalElements != 0) {
            totalCount = collectionBean.totalElements;
        }
        if (collectionBean.number != 0) {
            currentPage = collectionBean.number;
        }
        if (collectionBean.totalPages != 0) {
            totalPages = collectionBean.totalPages;
        }

        // codes becomes the request string of this page's products, each as code-1 joined by
        // commas, for example A-1,B-1. productKeys keeps the same keys one per entry for matching
        // the price reply.
        codes = new StringBuilder();
        productKeys = new ArrayList<>();

        if (collectionBean.content != null && collectionBean.content.size() != 0) {

            for (int i = 0; i < collectionBean.content.size(); i++) {
                MyCollectionInfo collectionInfo = collectionBean.content.get(i);
                if (collectionInfo != null && StringUtils.isNotEmpty(collectionInfo.productCode + "")) {
                    if (i == 0) {
                        codes.append(collectionInfo.productCode);
                        codes.append("-");
                        codes.append(1);
                    } else {
                        codes.append("," + collectionInfo.productCode);
                        codes.append("-");
                        codes.append(1);
                    }

                    productKeys.add(collectionInfo.productCode + "-" + 1);
                    // Rows are appended to the list kept across pages; they appear on screen once
                    // the price request below answers, with or without prices, and refreshes the
                    // adapter.
                    collectionList.add(collectionInfo);
                }
            }
        }

        // Tests the whole accumulated list, not just this page, so rows from earlier pages are
        // enough to trigger the price request.
        if (collectionList != null && collectionList.size() != 0) {
            String productParamsCodes = codes.toString();

            // Every outcome except a JSON parse error ends by making the list visible and
            // refreshing the adapter. Error and failure show the rows without updated prices.
            new ApiHandlePD("teamProductPrice").getAllTeamProductPrice(productParamsCodes, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    parseTeamPrices((String) object);
                }

                @Override
                public void onError(String error) {
                    if (PCMyCollectionActivity.this != null) {
                        ToastUtils.show(PCMyCollectionActivity.this, error);
                    }
                    listView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure() {
                    if (PCMyCollectionActivity.this != null) {
                        ToastUtils.show(PCMyCollectionActivity.this, "网络不给力哟,请稍后重试");
                    }
                    listView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }

                /**
                 * 解析返回的套餐价格
                 */
                private void parseTeamPrices(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Each key from this page is matched against every row in the list, so an
                        // earlier row with the same product code is repriced too.
                        for (int i = 0; i < productKeys.size(); i++) {
                            String key = productKeys.get(i);

                            for (int j = 0; j < collectionList.size(); j++) {
                                MyCollectionInfo collectionInfo = collectionList.get(j);
                                if (collectionInfo == null) {
                                    continue;
                                }
                                String productKey = collectionInfo.productCode + "-1";

                                if (productKey.equalsIgnoreCase(key)) {
                                    // 解析item
                                    JSONObject entryObject = jsonObject.optJSONObject(key);
                                    JSONObject itemObject = entryObject != null ? entryObject.optJSONObject("item") : null;
                                    if (itemObject == null) {
                                        continue;
                                    }

                                    String realPrice = "" + itemObject.optInt("price");
                                    int promotionPrice = itemObject.optInt("promotionPrice");

                                    // 有促销用促销 否则用健客价
                                    if (promotionPrice != 0) {
                                        collectionInfo.ourPrice = promotionPrice;
                                    } else {
                                        collectionInfo.ourPrice = collectionInfo.jkPrice;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Returns before the visibility and adapter updates below, so rows added
                        // from this page stay off screen until something else refreshes the
                        // adapter.
                        ToastUtils.show(PCMyCollectionActivity.this, "商品套餐促销价格获取有误");
                        return;
                    }

                    if (collectionList.size() != 0) {
                        collectionContainer.removeView(noDataView);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        showEmptyView();
                        listView.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();

                    // Example: with totalCount 25, after page 2 the test 25 > 20 returns and
                    // pulling stays enabled. After page 3, 25 > 30 fails, so message 2 disables
                    // pulling.
                    if (totalCount > currentPage * 10 || loadHandler == null) { //如果没有加载完毕，继续执行
                        return;
                    } else { //加载完毕 自动返回
                        loadHandler.sendEmptyMessageDelayed(2, 50);
                    }
                }
            }, this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // 返回键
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
     * Implemented in initViews and passed to MyCollectionAdapter, which is how a delete reaches
     * onFreshDeleteData.
     */
    public interface DeleteCallback {
        public void onItemDelete(int position);
    }

    /**
     * Removes the row at position when it is in range; an out-of-range position removes nothing.
     * The adapter is notified in either case.
     */
    public void onFreshDeleteData(int position) {
        if (collectionList != null) {
            if (position < collectionList.size()) {
                collectionList.remove(position);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Has AddShoppingCartUtil drop its dialog before the activity is torn down.
        AddShoppingCartUtil.getInstance().removeDialog();
        super.onDestroy();
    }
}
