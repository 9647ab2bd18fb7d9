/*
 * Keeps a merchant's free-text option note in step with an EditText. Every text change is copied
 * into merchant.mOptionalRequire, and a saved non-empty note is put back into the field when the
 * view is set up. bindData does nothing, so the field is filled only in initView.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;

/**
 * 可选项
 */
public class MechantOptionalView extends BaseMechantView
{
    
    protected EditText optionalEdit;
    
    public MechantOptionalView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener)
    {
        super(context, merchant, listener);
    }
    
    @Override
    protected void initView()
    {
        optionalEdit = (EditText) findViewById(R.id.edt_optional);
        if (null != optionalEdit)
        {
            optionalEdit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Writes on each keystroke, so the merchant always holds the latest text
                    // without any save step.
                    if (null != merchant)
                        merchant.mOptionalRequire = s.toString();
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                
                }
                
                @Override
                public void afterTextChanged(Editable s)
                {
                
                }
            });
        }
        // Runs after the watcher is attached, so setText also triggers onTextChanged and writes
        // the same value back. An empty note is skipped, and the field keeps its layout default.
        if (StringUtils.isNotEmpty(merchant.mOptionalRequire))
            optionalEdit.setText(merchant.mOptionalRequire);
    }
    
    @Override
    protected int getLayoutViewId()
    {
        return R.layout.ordersettlement_layout_mechant_optional;
    }
    
    @Override
    public void bindData()
    {
        
    }
}
