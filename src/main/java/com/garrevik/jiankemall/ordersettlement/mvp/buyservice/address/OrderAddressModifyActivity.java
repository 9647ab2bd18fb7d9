/*
 * Lets the user pick another delivery address for an existing order and submit it. initData reads
 * the order details from the intent, keeps their order code, and loads the user's addresses with a
 * bearer-token request. bindAddresses refills addressList, pre-checks the address returned by the
 * add or edit screen, and installs a single-choice click handler. Returning with result code 178
 * or 179 reloads the list. Submitting posts the checked address id to the order's delivery
 * endpoint, and on success it broadcasts an EventState over EventBus and closes the screen.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.buyservice.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKResultResponse;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.event.EventState;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.garrevik.jiankemall.ordersettlement.utils.ChatLauncher;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此页面用于修改地址
 */
public class OrderAddressModifyActivity extends JKTitleBarBaseActivity {

    @BindView(R2.id.rv_address)
    RecyclerView mAddressRv;

    private AddressModifyAdapter addressAdapter;
    /**
     * This is the backing list given to the adapter. It is created once and then cleared and
     * refilled on each load, so the adapter keeps the same instance.
     */
    private List<JKAddressBean> addressList;
    /**
     * Holds the id handed back by the add or edit screen. bindAddresses uses it once to pre-check
     * the matching entry and then resets it to "".
     */
    private String selectedAddressId;
    /**
     * Stays null when the intent carried no order details, and submitAddress then refuses to send.
     */
    private String orderCode;
    private OrderDetails orderDetails;

    @Override
    public int getChildrenViewId() {
        return R.layout.oc_activity_order_address_modify;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("修改收货地址");
    }

    @Override
    protected void initData() {
        super.initData();
        // Without the order extra, addresses still load, but consult does nothing and submit stops
        // with an error toast.
        if (getIntent() != null) {
            orderDetails = (OrderDetails) getIntent().getSerializableExtra("key_order_details");
            if(orderDetails!=null){
                orderCode = orderDetails.ordersCode;
            }
        }

        loadAddresses();
    }

    @OnClick({R2.id.tv_add, R2.id.tv_consult, R2.id.tv_commit})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.tv_add) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromOrder", true);
            // A new address is requested with only the fromOrder flag and no address extra.
            RouteNavigator.navigateForResult((Activity) mContext, "/jiankemall/AddressAddActivity", bundle, 7);
        } else if (id == R.id.tv_consult) {
            if (orderDetails != null) {
                ChatLauncher.openOnlineConsult(orderDetails.isGlobalOrder, orderDetails);
            }
        } else if (id == R.id.tv_commit) {
            submitAddress();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that carries no extras, such as when the user backs out, is ignored.
        if(data==null || data.getExtras()==null){
            return;
        }
        JKAddressBean addressModel = (JKAddressBean) data.getExtras().getSerializable("intent_extra_address_model");
        if (addressModel == null) return;
        // The id is stored before the result code is checked, so with any other result code it
        // stays set and is applied on the next load.
        selectedAddressId = addressModel.addressId;
        switch (resultCode) {
            case 178:
            case 179:
                // The list is reloaded from the server rather than patched locally, and
                // bindAddresses then checks the returned address.
                loadAddresses();
                break;
        }
    }

    private void loadAddresses() {
        showLoadingDialog();
        String url = ApiEnvironment.baseUrl + "/deliveryAddresses";

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
        HttpRequest.create((Activity) mContext, url, headerMap, null,null).execute(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String responseObject) {
                String response = responseObject;
                handleResponse(response);
            }

            public void handleResponse(String response) {
                // An empty body leaves the current list as it is.
                if (StringUtils.isEmpty(response)) return;
                List<JKAddressBean> addressResult = JsonUtils.fromJsonList(response, JKAddressBean.class);
                bindAddresses(addressResult);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void submitAddress() {
        // Validation runs in order: first an address must be selected, then the order code must be
        // present. Either failure shows a toast and sends nothing.
        String addressId = getSelectedAddressId();
        if (StringUtils.isEmpty(addressId)){
            ToastUtils.show("请选择一个地址");
            return;
        }
        if (StringUtils.isEmpty(orderCode)){
            ToastUtils.show("提交异常，请返回重试");
            return;
        }
        showLoadingDialog();
        // The order code goes in the path, and the chosen address id goes in the body as
        // deliveryId.
        String url = ApiEnvironment.baseUrl + "/delivery/apply/" + orderCode;
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));

        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("deliveryId",addressId);

        HttpRequest.create((Activity) mContext, url, headerMap, null, RequestBodies.mapToBody(bodyMap)).enqueue(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String responseObject) {
                String response = responseObject;
                handleResult(response);
            }

            public void handleResult(String response) {
                JKResultResponse resultResponse = (JKResultResponse) JsonUtils.fromJson(response, (Type) JKResultResponse.class);
                // A response that cannot be parsed shows no toast and keeps the screen open.
                if (resultResponse == null) return;
                if(resultResponse.result){
                    EventState eventState = new EventState();
                    eventState.setStateOne();
                    eventState.flag = true;
                    // Posted so that subscribers elsewhere learn the delivery address was applied.
                    EventBus.getDefault().post(eventState);

                    finish();
                }
                // The server message is shown in both cases. On success finish has already been
                // called, and on failure the user stays on the screen to retry.
                ToastUtils.show(resultResponse.msg);
            }

            @Override
            protected void errorBack(String error) {
                super.errorBack(error);
                ToastUtils.show(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Example: with selectedAddressId "a2" and server results A1, A2, A3, only A2 gets isChecked
     * set. The match ignores case. The id is then cleared, so a later reload keeps whatever
     * isChecked the server data carries.
     */
    private void bindAddresses(List<JKAddressBean> addressResult) {
        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        addressList.clear();
        if (StringUtils.isNotEmpty(selectedAddressId)) {
            for (JKAddressBean addressBean : addressResult) {
                if (addressBean.getAddressId().equalsIgnoreCase(selectedAddressId))
                    addressBean.isChecked = true;
                addressList.add(addressBean);
            }
            selectedAddressId = "";
        } else {
            addressList.addAll(addressResult);
        }

        if (addressAdapter == null) {
            addressAdapter = new AddressModifyAdapter(mContext);
        }
        // The layout manager and adapter are set again on every load, but the adapter instance is
        // reused.
        mAddressRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAddressRv.setAdapter(addressAdapter);
        addressAdapter.setData(addressList);

        // A tap clears isChecked on every non-null entry, sets it on the tapped position, and
        // redraws all rows, so one entry is checked afterwards. Example: with row 0 checked,
        // tapping row 2 unchecks row 0 and checks row 2.
        addressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                JKAddressBean mCurrentBean;
                for (JKAddressBean mAddressBean : addressAdapter.getDatas()) {
                    if (mAddressBean == null) {
                        continue;
                    }
                    mAddressBean.isChecked = false;
                }
                mCurrentBean = addressAdapter.getDatas().get(position);
                mCurrentBean.isChecked = true;
                addressAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Returns the id of the first checked non-null entry, or "" when nothing has loaded or nothing
     * is checked. submitAddress treats "" as no selection.
     */
    private String getSelectedAddressId() {
        if (addressList == null) return "";
        for (JKAddressBean addressModel : addressList) {
            if (addressModel == null || !addressModel.isChecked) continue;
            return addressModel.addressId;
        }
        return "";
    }
}
