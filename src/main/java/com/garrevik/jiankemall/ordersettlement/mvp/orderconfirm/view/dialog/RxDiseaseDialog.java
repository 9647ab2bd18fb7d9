/*
 * Lets the user search diseases by keyword and pick one. The dialog is built by createDialog,
 * which must run first. Each edit to the keyword box stores the trimmed text and, if it is not
 * empty, logs an analytics event and starts a server search. Any earlier search is cancelled
 * before the new one starts. Results, failures and errors all flow into showDiseases, which
 * switches between the result list and a no-data message. Tapping a result passes its string to
 * the select listener, if one is set, and then dismisses the dialog.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmRxDiseaseResponse;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RxDiseaseDialog {

    private Context context;

    private Dialog dialog;

    private CommonAdapter2<String> adapter;
    private RecyclerView tagRecyclerView;
    private View errorView;
    private TextView noDataTv;

    /**
     * Receives the chosen disease name. When it is null, a tap only dismisses the dialog and skips
     * the analytics event.
     */
    private Callback2 selectListener;

    /**
     * Set by createDialog and sent as the products parameter. A search is never sent while it is
     * empty.
     */
    private String products;
    /**
     * The latest trimmed text from the box. showDiseases reads it too, so a reply that arrives
     * after the box was cleared is dropped.
     */
    private String keyword;

    /**
     * The search in flight, kept so the next keystroke can cancel it before sending its own.
     */
    private HttpRequest request;

    public RxDiseaseDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates and wires the layout, then returns the dialog without showing it. The context must
     * be an Activity, because requestDiseases casts it.
     */
    public Dialog createDialog(final String products) {
        this.products = products;

        View view = LayoutInflater.from(context).inflate(R.layout.orderconfirm_dialog_rx_tag_select, null);
        dialog = DialogHelper2.createDialog(context, view);

        tagRecyclerView = (RecyclerView) view.findViewById(R.id.rv_tags);
        EditText editText = (EditText) view.findViewById(R.id.et_keyword);
        errorView = view.findViewById(R.id.lyt_error_view);
        noDataTv = (TextView) view.findViewById(R.id.tv_no_data);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // Trimming makes input of only spaces count as empty, so it clears the list
                // instead of searching.
                keyword = s1.trim();

                if (StringUtils.isEmpty(keyword)) {
                    tagRecyclerView.setVisibility(View.VISIBLE);
                    // By the time the user types, createDialog has already assigned adapter, so
                    // the list is emptied rather than left holding old results.
                    adapter.setData(new ArrayList<String>());
                    errorView.setVisibility(View.GONE);
                    noDataTv.setText("");

                } else {
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("searchKeyWord", keyword);
                    AnalyticsHelper.trackEventAll("click_medicineman_searchdisease", properties);
                    // Every non-empty edit searches again. For example, typing "abc" sends three
                    // searches, and each one cancels the search before it.
                    requestDiseases();
                }
            }
        });

        tagRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter2<String>(context, R.layout.orderconfirm_dialog_item_rx_disease) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                convertDisease(holder, s, position);
            }

            protected void convertDisease(ViewHolder holder, String s, int position) {
                TextView diseaseTv = holder.getView(R.id.tv_rx_disease);
                diseaseTv.setText(s);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (selectListener != null) {
                    selectListener.call(adapter.getItemData(position));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("diseaseName", adapter.getItemData(position));
                    AnalyticsHelper.trackEventAll("click_medicineman_selectsearchdisease", map);
                }
                // Runs whether or not a listener is set, so any tap closes the dialog.
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        tagRecyclerView.setAdapter(adapter);

        return dialog;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showDiseases(OrderConfirmRxDiseaseResponse response) {
        // When the keyword is empty, the response is ignored so the cleared state set by
        // afterTextChanged stays.
        if (!StringUtils.isEmpty(keyword)) {
            if (response != null && !CollectionUtils.isListEmpty(response.content)) {
                tagRecyclerView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                noDataTv.setText("");

                if (adapter != null) {
                    adapter.setData(response.content);
                }

            } else {
                // Reached for a null response (failure, error or nothing parsed) or empty content.
                // The keyword is HTML-encoded before it goes into the string resource, so markup
                // typed by the user shows as literal text under Html.fromHtml.
                tagRecyclerView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                noDataTv.setText(Html.fromHtml(context.getResources().getString(R.string.orderconfirm_rx_disease_tag_no_data, TextUtils.htmlEncode(keyword))));
            }
        }
    }

    private void requestDiseases() {
        // Without products or a keyword no request is sent, and the current view is left as it is.
        if (context == null || StringUtils.isEmpty(products) || StringUtils.isEmpty(keyword)) {
            return;
        }
        if (request != null) {
            request.cancel();
        }

        String url = ApiEnvironment.baseUrl + "/v3/orders/diseases";
        Map<String, String> headers = new HashMap<>();
        // The bearer token is read from preferences on every search, so a token refreshed between
        // keystrokes is picked up.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("products", products);

        //一次性返回20条对应病症
        params.put("size", "20");

        // A context that is not an Activity makes this cast throw a ClassCastException.
        request = HttpRequest.create((Activity) context, url, headers, params, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String obj) {
                handleResponse(obj);
            }

            // Parses the JSON body into the response bean. A null result falls into the no-data
            // branch of showDiseases.
            public void handleResponse(String response) {
                OrderConfirmRxDiseaseResponse diseaseResponse =
                        (OrderConfirmRxDiseaseResponse) JsonUtils.fromJson(response, (Type) OrderConfirmRxDiseaseResponse.class);
                showDiseases(diseaseResponse);
            }

            @Override
            public void onFailure(String message) {
                showDiseases(null);
            }

            @Override
            public void onError(String message) {
                showDiseases(null);
            }
        });
    }

    /**
     * Can be called before or after createDialog, because the item click reads the field at tap
     * time.
     */
    public void setSelectListener(Callback2 listener) {
        this.selectListener = listener;
    }
}
