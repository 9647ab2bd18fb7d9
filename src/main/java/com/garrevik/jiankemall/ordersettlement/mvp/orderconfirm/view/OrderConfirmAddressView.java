/*
 * Shows the order's delivery address, switching between a filled panel and a no-address panel
 * according to whether the bound address is null. setAddress stores the address and calls
 * onDataBound, which fills the name, phone, default badge and detail address. A tap on the
 * container passes the last bound address to whichever listener the chosen constructor supplied.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 收获地址精简
 */
public class OrderConfirmAddressView extends OrderConfirmBaseView<OrderReceiveAddress> {
    @BindView(R2.id.ly_address_container)
    LinearLayout addressContainerLy;
    @BindView(R2.id.rly_has_receive_address)
    View hasReceiveAddressRly;
    @BindView(R2.id.tv_receive_name)
    TextView receiveNameTv;
    @BindView(R2.id.tv_receive_phone)
    TextView receivePhoneTv;
    @BindView(R2.id.tv_receive_default)
    TextView receiveDefaultIv;
    @BindView(R2.id.tv_receive_address)
    TextView receiveAddressTv;
    @BindView(R2.id.rly_no_receive_address)
    View noReceiveAddressRly;
    /**
     * True until onDataBound receives a non-null address, and set back to true by a later null.
     */
    boolean empty = true;
    /**
     * Id of the last non-null address; a later null hides the panel but leaves this value in
     * place.
     */
    private String addressId;
    private OrderConfirmListener callback;
    private AddressClickListener listener;
    /**
     * Sets only the AddressClickListener, so with this constructor callback stays null.
     */
    public OrderConfirmAddressView(Context context, AddressClickListener listener) {
        super(context);
        this.listener = listener;

    }

    /**
     * Sets only the OrderConfirmListener, so with this constructor listener stays null.
     */
    public OrderConfirmAddressView(Context context, OrderConfirmListener listener) {
        super(context);
        this.callback = listener;
    }

    @OnClick(R2.id.ly_address_container)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Passes the inherited data field, which is null when no address is bound; since each
        // constructor sets only one of the two listeners, one of them is notified.
        if (view.getId() == R.id.ly_address_container) {
            if (callback != null) {
                callback.onAddressClick(data);
            }
            if (listener != null){
                listener.onAddressClick(data);
            }
        }
        // The analytics click record runs for every click, after the listener is notified.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Always returns true.
     */
    public boolean setAddress(OrderReceiveAddress address) {
        // data is assigned here because onDataBound does not store it, and a null address must
        // still show the empty state.
        this.data = address;
        onDataBound(address);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orderconfirm_layout_receive_address;
    }

    @Override
    public void onDataBound(OrderReceiveAddress address) {
        if (null == address) {
            empty = true;
            hasReceiveAddressRly.setVisibility(View.GONE);
            noReceiveAddressRly.setVisibility(View.VISIBLE);
        } else {
            empty = false;
            hasReceiveAddressRly.setVisibility(View.VISIBLE);
            noReceiveAddressRly.setVisibility(View.GONE);
            // An empty name or phone leaves that TextView's earlier text unchanged rather than
            // clearing it.
            if (StringUtils.isNotEmpty(address.receiveName)) {
                receiveNameTv.setText(address.receiveName);
            }
            if (StringUtils.isNotEmpty(address.contactPhone)) {
                receivePhoneTv.setText(address.contactPhone);
            }
            if (address.isDefaultAddress) {
                receiveDefaultIv.setVisibility(View.VISIBLE);
            } else {
                receiveDefaultIv.setVisibility(View.GONE);
            }
            // Only detailAddress is shown, so an empty detail sets the text to "" and clears any
            // earlier address.
            StringBuilder sb = new StringBuilder("");
            if (StringUtils.isNotEmpty(address.detailAddress)) {
                sb.append(address.detailAddress);
            }
            receiveAddressTv.setText(sb.toString());
            addressId = address.addressId;

        }
    }

    /**
     * Receives the last bound address, which may be null, when the address area is tapped.
     */
    public interface AddressClickListener {
        void onAddressClick(OrderReceiveAddress address);
    }
}
