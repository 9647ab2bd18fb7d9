/*
 * Shows the products of one order that still wait for an evaluation. initView sets up the list and
 * its click handler. initData reads the order code and fetches the products with the stored access
 * token. Each product in the response is copied into the list's own bean type, and a tap passes
 * that bean to the evaluation screen. A failed request only shows its message as a toast and
 * leaves the list unchanged.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;


import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.adapter.OrderCommentAdapter;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean.OrderCommentProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean.OrderCommentProductOriginal;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean.OrderCommentsResponse;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价晒单: the products of one order ("orderCode") that can still be evaluated; tapping one opens
 * its evaluation page with the product as ORDER_COMMENT_BUNDLE_DATA.
 */
public class OrderCommentListActivity extends JKTitleBarBaseActivity {

    private ListView mListView;

    /**
     * The callback in loadProducts writes to this field, so the adapter must exist before the
     * response arrives.
     */
    private OrderCommentAdapter adapter;
    /**
     * Set only in initData, just before the request that puts it into the URL path.
     */
    private String orderCode;

    @Override
    public int getChildrenViewId() {
        return R.layout.ordersettlement_activity_order_comment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("评价晒单");
        mListView = (ListView) findViewById(R.id.lv_order_comment);
        adapter = new OrderCommentAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The adapter item is cast to the list bean; the evaluation screen reads it under
                // this exact key.
                bundle.putSerializable("ORDER_COMMENT_BUNDLE_DATA", (OrderCommentProduct) adapter.getItem(position));
                startModuleActivity("/ordersettlement/OrderCommentActivity", bundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        orderCode = getIntent().getStringExtra("orderCode");
        loadProducts();
    }

    private void loadProducts() {
        // The order code becomes the last path segment, so order 12345 requests payUrl +
        // "/v4/orders/evaluate/12345".
        String url = ApiEnvironment.payUrl + "/v4/orders/evaluate/" + orderCode;
        Map<String, String> headers = new HashMap<>();
        // The token is read on every call, so a newer login is used, and it is sent with the
        // "bearer " prefix of the bearer-token scheme.
        headers.put("Authorization", "bearer " + AppPreferences.getAccessToken(BaseApplication.getInstance()));
        HttpRequest.create(this, url, headers, null, null).send(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String result) {
                OrderCommentsResponse response = (OrderCommentsResponse) JsonUtils.fromJson(result, (Type) OrderCommentsResponse.class);
                // A list is always handed to the adapter. An empty or unparseable response
                // therefore clears the rows instead of keeping the old ones.
                List<OrderCommentProduct> products = new ArrayList<>();
                if (response != null && response.content != null) {
                    for (OrderCommentProductOriginal original : response.content) {
                        OrderCommentProduct product = new OrderCommentProduct();
                        product.pCode = original.productCode;
                        product.pName = original.productName;
                        product.pPacking = original.packing;
                        product.pPicture = original.productImageUrl;
                        // Each product takes its order code from the response item, not from the
                        // activity's orderCode field.
                        product.setmOrderCode(original.ordersCode);
                        products.add(product);
                    }
                }
                adapter.setData(products);
            }

            @Override
            public void onError(String message) {
                // An error only shows a toast; the adapter is not touched, so earlier rows stay.
                ToastUtils.show(message);
            }
        });
    }
}
