/*
 * Full-screen popup that offers consult choices. The constructor sets a translucent background,
 * outside-touch dismissal and focus, then inflates and binds the layout, and ButterKnife routes
 * clicks to onClick. The online-consult and call-doctor choices dismiss the popup and then call
 * the product-details listener. The free-callback choice opens a confirm dialog, cancel dismisses,
 * and the dimmed backdrop view does nothing.
 */
package com.garrevik.jiankemall.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;

public class ConsultPopupWindow extends PopupWindow implements View.OnClickListener {

    Context context;
    String title;
    /**
     * Listener whose methods the two consult choices call after dismissing.
     */
    HPProductDetailsActivityNew.ProductDetailsListener callback;
    private Dialog dialog;
    private Toast toast = null;

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.consult_online)
    TextView consultOnline;
    @BindView(R.id.call_doctor)
    TextView callDoctor;
    @BindView(R.id.free_callback)
    TextView freeCallback;
    @BindView(R.id.btn_click_dismiss)
    View btnClickDismiss;

    public ConsultPopupWindow(Context context, HPProductDetailsActivityNew.ProductDetailsListener callback) {
        this.context = context;
        this.callback = callback;
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);//点击外部消失
        this.setFocusable(true);
        // Runs after context and callback are set, so the layout is built with the right context.
        initView();//初始化view
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * 初始化view
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.consult_view, null);
        this.setContentView(view);
        // The loading dialog's cancel handling goes to a ConsultDialogListener holding this popup.
        dialog = FullScreenLoadingUtils.showLoadingDialog(context, null, new ConsultDialogListener(this));
        // Binding follows setContentView, so the annotated fields refer to the inflated layout.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.tvCancel, R.id.consult_online, R.id.call_doctor, R.id.free_callback,R.id.btn_click_dismiss})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the backdrop view leaves the popup open.
            case R.id.btn_click_dismiss:
                break;
            case R.id.consult_online:
                dismiss();
                // The popup closes first, then onCartChanged is called for online consult;
                // call_doctor below calls onBuyNow the same way.
                callback.onCartChanged();
                break;
            case R.id.call_doctor:
                dismiss();
                callback.onBuyNow();
                break;
            case R.id.free_callback:
                // The popup stays open while the confirm dialog asks for the callback appointment.
                ConfirmDialog addAppointmentDialog = new ConfirmDialog(context);
                // The confirm listener holds both this popup and the dialog it belongs to.
                addAppointmentDialog.setOnConfirmListener(new FreeCallbackListener(this, addAppointmentDialog));
                addAppointmentDialog.setMessage("确定预约药师免费回拨吗？").show();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }
}
