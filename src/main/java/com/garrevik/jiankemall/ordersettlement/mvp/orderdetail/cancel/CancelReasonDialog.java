/*
 * Builds a bottom sheet that lists order-cancel reasons read from the JSON string stored under the
 * "cancelOrderReason" preference key. The online-pay or cash-on-delivery section supplies the
 * title, tip and reasons. Tapping a row stores it in selectedReason and redraws the list so only
 * the matching checkbox is ticked. Submit hands the selection to the Callback2 set through
 * setReasonCallback. show and dismiss act on the dialog kept from the last createDialog call and
 * do nothing before one exists.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.cancel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderCancelReasonBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 取消订单原因弹框
 */
public class CancelReasonDialog {
    
    // 原因回调
    private Callback2 reasonCallback;
    
    private Context context;
    /**
     * Replaced on each createDialog call; show and dismiss always use the latest one.
     */
    private Dialog dialog;
    
    /**
     * Null until a row is tapped, and kept across later createDialog calls on the same instance.
     */
    private String selectedReason;
    
    public CancelReasonDialog(Context context) {
        this.context = context;
    }
    
    
    // 创建弹框
    public Dialog createDialog(boolean isOnlinePay) {
        // 配置数据
        String cancelOrderReason = SpUtils.getString2("cancelOrderReason", "");
        // With no stored config, null is returned and no dialog is built.
        if (StringUtils.isEmpty(cancelOrderReason))
            return null;
        
        // If the JSON fails to parse into a bean, null is returned.
        OrderCancelReasonBean beans = (OrderCancelReasonBean) JsonUtils.fromJson(cancelOrderReason, (Type) OrderCancelReasonBean.class);
        if (beans == null)
            return null;
        
        
        View view = LayoutInflater.from(context).inflate(R.layout.orderdetail_layout_cancel_dialog, null);
        
        // 创建弹框
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
            // Zero padding, bottom gravity and MATCH_PARENT width together make the sheet span the
            // full screen width at the bottom.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(dialogParams);
        }
        
        // 关闭弹框
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        // 提交
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Without a callback, submit only records the click. With a callback but no
                // selection, a toast appears and the dialog stays open. Submit never closes the
                // dialog itself.
                if (reasonCallback != null) {
                    if (StringUtils.isEmpty(selectedReason)) {
                        ToastUtils.show(context, "\u8bf7\u9009\u62e9\u53d6\u6d88\u539f\u56e0");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    reasonCallback.call(selectedReason);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        //
        // 刷新数据
        //
        String title = "";      // 标题
        String tip = "";        // 提示
        final List<String> reasons;    // 原因列表
        
        // 在线支付
        if (isOnlinePay && beans.onlinePayCancel != null) {
            title = beans.onlinePayCancel.title;
            tip = beans.onlinePayCancel.tip;
            reasons = beans.onlinePayCancel.contents;
        }
        // 货到付款
        else if (!isOnlinePay && beans.cODCancel != null) {
            title = beans.cODCancel.title;
            tip = beans.cODCancel.tip;
            reasons = beans.cODCancel.contents;
        } else {
            return null;
        }
        
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);         // 弹框标题
        TextView tvDialogTip = view.findViewById(R.id.tv_dialog_tip);             // 弹框提示
        RecyclerView rv = view.findViewById(R.id.rv_reasons);                     // 原因列表
        
        // 标题
        tvDialogTitle.setText(title);
        // 提示
        tvDialogTip.setText(tip);
        
        
        // 原因列表
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Each row's checkbox is set to match only when both the item and the selection are
        // non-empty; otherwise convert leaves the box's current state.
        final CommonAdapter2<String> adapter = new CommonAdapter2<String>(context, R.layout.ordersettlement_cancel_item_reason, reasons) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                CheckBox cbCheck = holder.getView(R.id.cb_check);
                if (StringUtils.isNotEmpty(item) && StringUtils.isNotEmpty(selectedReason)) {
                    cbCheck.setChecked(item.equals(selectedReason));
                }
                
                TextView tvReason = holder.getView(R.id.tv_reason);
                tvReason.setText(item);
            }
        };
        
        // 原因选择事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A -1 position or one past the end is ignored; with three reasons, position 3
                // returns without changing the selection.
                if (position == -1 || reasons.size() <= position) return;
                selectedReason = reasons.get(position);
                // A full redraw lets the previously ticked row clear and the new one tick in one
                // pass.
                adapter.notifyDataSetChanged();
            }
            
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        
        rv.setAdapter(adapter);
        
        return dialog;
    }
    
    
    //
    // 接口
    //
    
    // 取消原因
    public void setReasonCallback(Callback2 reasonCallback) {
        // Can be set before or after createDialog, because submit reads the field when clicked.
        this.reasonCallback = reasonCallback;
    }
    
    public void show() {
        // The isShowing checks stop show and dismiss from repeating on a dialog already in that
        // state.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
    
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
}
