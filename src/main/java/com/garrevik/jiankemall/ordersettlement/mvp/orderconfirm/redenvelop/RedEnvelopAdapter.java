/*
 * List adapter for red envelope rows, built on CommonAdapter with the
 * orderconfirm_item_red_envelop layout. Each row shows the value divided by 100 and, when present,
 * the validity date, and mirrors the item's selected flag in a checkbox. Tapping the row container
 * toggles the checkbox and tells the OnCheckListener the row position and the new state. The
 * activity, as that listener, updates the data and refreshes the list.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.redenvelop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RedEnvelopAdapter extends CommonAdapter {
    private OnCheckListener listener;

    public RedEnvelopAdapter(Context context) {
        super(context, R.layout.orderconfirm_item_red_envelop);
    }

    public interface OnCheckListener {
        /**
         * Receives the position from holder.getPosition() and the checkbox state after the toggle.
         */
        void onCheck(int position, boolean isCheck);
    }

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        JKRedEnvelopInfo redEnvelope = (JKRedEnvelopInfo) item;
        bindRedEnvelope(holder, redEnvelope);
    }

    protected void bindRedEnvelope(final CommonViewHolder holder, JKRedEnvelopInfo redEnvelope) {

        // The base binding runs first, and then this method fills in the row-specific views.
        super.convert(holder, redEnvelope);
        if (redEnvelope == null) {
            return;
        }
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_red_envelope);
        // The value text is set only when positive, so 500 shows "5". A zero or negative value
        // leaves the text as it was.
        if (redEnvelope.mVValue > 0) {
            holder.setText(R.id.tv_red_envelope_value, (CharSequence) ("" + redEnvelope.mVValue / 100));
        }
        if (StringUtils.isNotEmpty(redEnvelope.redEnvelopeValidDate)) {
            holder.setText(R.id.tv_red_envelope_validity, (CharSequence) ("有效期至：" + redEnvelope.redEnvelopeValidDate));
        }

        checkBox.setChecked(redEnvelope.isRedEnvelopeSelected);
        holder.getView(R.id.ly_use_red_envelope).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The view is toggled first, so the state reported is the new one.
                checkBox.setChecked(!checkBox.isChecked());
                if (listener != null) {
                    listener.onCheck(holder.getPosition(), checkBox.isChecked());
                }
                // Records the click with the Sensors Data analytics helper after the listener has
                // run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * May stay null; a click then only toggles the checkbox.
     */
    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
