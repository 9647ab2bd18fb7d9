/*
 * Shows delivery options in a list dialog and reports the chosen row to a listener. Tapping the
 * area around the list closes the dialog without a callback. Tapping a row closes it and then
 * passes that row view's tag, as set by DeliveryWayAdapter, as an Object the listener must cast.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKDeliveryInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.adapter.DeliveryWayAdapter;

import java.util.List;

public class DeliveryWaySelectDialog {

    private Context context;
    private Dialog dialog;

    public DeliveryWaySelectDialog(Context context) {
        this.context = context;
    }

    public Dialog createDialog(List<JKDeliveryInfo> data, final OnDeliveryWaySelectedListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.ordersettlement_dialog_delivery_way_select, null);
        
        ListView lvDeliveryWay = (ListView) v.findViewById(R.id.lv_delivery_way);
        DeliveryWayAdapter adapter = new DeliveryWayAdapter(context);
        lvDeliveryWay.setAdapter(adapter);
        adapter.setData(data);

        v.findViewById(R.id.vw_delivery_way_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        lvDeliveryWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissDialog();
                if (listener != null) {
                    // The result comes from the clicked row view's tag rather than from data
                    // looked up by position, so it depends on the adapter tagging each row.
                    listener.onDeliveryWaySelected(view.getTag());
                }
            }
        });

        dialog = DialogFactory.createDefaultDialog(context, v);

        return dialog;
    }
    
    /**
     * Clears dialog and context, leaving this instance no context for a later createDialog call.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        context = null;
    }

    /**
     * Called after the dialog has already been dismissed, with the tapped row's tag.
     */
    public interface OnDeliveryWaySelectedListener {

        void onDeliveryWaySelected(Object tag);

    }
}
