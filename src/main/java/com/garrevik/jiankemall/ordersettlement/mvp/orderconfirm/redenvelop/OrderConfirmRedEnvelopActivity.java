/*
 * Screen for choosing a red envelope (红包) from a list passed in the launching intent; it returns
 * that list with its selection flags. initData reads the list, shows the discount total and binds
 * RedEnvelopAdapter. Row taps come back through onCheck, which keeps a single selection, refreshes
 * the rows and recomputes the total. Reset clears every flag. OK puts the list into a RESULT_OK
 * extra under the key it arrived under, then finishes the top activity.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.redenvelop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;

import java.util.ArrayList;

public class OrderConfirmRedEnvelopActivity extends JKTitleBarBaseActivity implements RedEnvelopAdapter.OnCheckListener {

    @BindView(R2.id.lv_use_red_envelope)
    ListView mRedEnvelopeLv;
    @BindView(R2.id.tv_discount_amount)
    TextView mDiscountAmountTv;

    /**
     * The list read from the intent. Selection is stored in each item's isRedEnvelopeSelected
     * flag, and this list is what OK sends back.
     */
    private ArrayList<JKRedEnvelopInfo> redEnvelopes;
    private RedEnvelopAdapter adapter;
    private String useId;
    /**
     * Recomputed by updateTotal and shown divided by 100 using integer division.
     */
    private int discountAmount = 0;

    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_red_envelop;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("使用红包");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the list stays null, no adapter is bound and the total text is never set.
        if (bundle == null) {
            return;
        }
        //获取链表参数
        redEnvelopes = (ArrayList<JKRedEnvelopInfo>) bundle.getSerializable("page_intent_red_envelope_list");
        useId = bundle.getString("page_intent_red_envelope_useid", "");
        // The total is computed from flags already set in the incoming list, before the adapter
        // shows them.
        updateTotal();
        bindAdapter();
    }

    @OnClick({R2.id.btn_discount_amount_ok, R2.id.btn_discount_amount_reset})
    public void onClickView(View view) {
        // Both buttons share this handler through the generated binding, and ids are compared
        // against R.id values.
        if (view.getId() == R.id.btn_discount_amount_reset) {
            resetSelection();
        } else if (view.getId() == R.id.btn_discount_amount_ok) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("page_intent_red_envelope_list", redEnvelopes);
            intent.putExtras(bundle);
            // The result is set before finishing so the caller receives the updated list.
            setResult(Activity.RESULT_OK, intent);
            ActivityStackManager.getInstance().finishTopActivity();
        }
    }

    private void bindAdapter() {
        // The adapter is created only once; later calls just push the list again, which is how
        // resetSelection refreshes the rows.
        if (adapter == null) {
            adapter = new RedEnvelopAdapter(mContext);
            adapter.setOnCheckListener(this);
            mRedEnvelopeLv.setAdapter(adapter);
        }
        if (redEnvelopes != null) {
            // 刷新红包列表
            adapter.setData(redEnvelopes);
        }
    }

    @Override
    public void onCheck(int position, boolean checked) {
        // Keeps a single selection: checking row 2 clears every other row's flag, while unchecking
        // a row changes only that row.
        redEnvelopes.get(position).isRedEnvelopeSelected = checked;
        if (checked) {
            for (JKRedEnvelopInfo redEnvelope : redEnvelopes) {
                if (redEnvelopes.indexOf(redEnvelope) != position) {
                    redEnvelope.isRedEnvelopeSelected = false;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateTotal();
    }

    private void resetSelection() {
        if (redEnvelopes == null || redEnvelopes.size() <= 0) {
            return;
        }
        for (JKRedEnvelopInfo redEnvelope : redEnvelopes) {
            redEnvelope.isRedEnvelopeSelected = false;
        }
        bindAdapter();
        updateTotal();
    }

    /**
     * Takes the first selected envelope's mVValue. For example, 1550 shows as 15 because integer
     * division by 100 drops the remainder. With no list or no selection, the text shows 0.
     */
    private void updateTotal() {
        discountAmount = 0;
        if (redEnvelopes == null || redEnvelopes.size() <= 0) {
            mDiscountAmountTv.setText("红包累计金额：\uffe5" + discountAmount / 100);
            return;
        }
        for (JKRedEnvelopInfo redEnvelope : redEnvelopes) {
            if (redEnvelope != null && redEnvelope.isRedEnvelopeSelected) {
                discountAmount = redEnvelope.mVValue;
                break;
            }
        }
        mDiscountAmountTv.setText("红包累计金额：\uffe5" + discountAmount / 100);
    }
}
