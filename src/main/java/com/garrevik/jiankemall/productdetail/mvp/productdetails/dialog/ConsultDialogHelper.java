/*
 * Builds two product-detail dialogs: a contact menu and a call-back form. The menu's options for
 * online consulting, calling and requesting a call back are reported through ConsultListener. The
 * form validates a mobile number and hands it to PhoneCallback. Both create methods store the
 * dialog they build in the shared dialog field, so show and dismiss act on whichever dialog was
 * created last. The create methods inflate views with the context field, so they rely on the
 * constructor that takes a Context.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;

public class ConsultDialogHelper {
    Context context;
    /**
     * Holds the most recently created dialog. It is replaced by each call to a create method and
     * is null until the first one.
     */
    private Dialog dialog;
    /**
     * Phone input of the call-back form. It is assigned by createCallbackDialog and stays null
     * before that.
     */
    public EditText phoneEdit;
    boolean pendingFlag=false;
    public interface PhoneCallback{
        void onPhoneSubmit(String phone);
    }
    /**
     * Receives the checked number from the call-back form. When it is null, the form's confirm
     * button does nothing and the form stays open.
     */
    PhoneCallback phoneCallback;
    public interface ConsultListener{
        public void onConsultClick();
        public void onCallClick();
        public void onCallbackClick();
    }
    
    public ConsultDialogHelper(){
        
    }
    
    public ConsultDialogHelper(Context context){
        this.context=context;
    }
    
    public void setPhoneCallback(PhoneCallback callback){
        this.phoneCallback=callback;
    }
    
    /**
     * Inflates the contact menu and wraps it in a dialog; the caller shows it through show or on
     * the returned Dialog. product may be null, which keeps the layout's default labels.
     */
    public Dialog createConsultDialog(final JKPDProduct product, final ConsultListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.pd_layout_consult_dialog_pd, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout rlyDialog = (RelativeLayout) view.findViewById(R.id.rly_dialog_pd);
        LinearLayout lyConsutDialog = (LinearLayout) view.findViewById(R.id.ly_consult_dialog_pd);
        LinearLayout lyCallDialog = (LinearLayout) view.findViewById(R.id.ly_call_dialog_pd);
        LinearLayout lyCallbackDialog = (LinearLayout) view.findViewById(R.id.ly_callback_dialog_pd);
        final TextView callTextView = view.findViewById(R.id.tv_call);
        TextView callbackTextView = view.findViewById(R.id.tv_callback);
        // Prescription drugs get different labels on the call and call-back rows.
        if (product != null && product.isRxDrug()) {
            callTextView.setText("电话咨询");
            callbackTextView.setText("药师免费回拨");
        }
        dialog = PDDialogUtils.createDialog(context, view);
        // Tapping the full-screen root layout closes the menu; taps on the rows are handled by
        // their own listeners.
        rlyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lyConsutDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onConsultClick();
                }
            }
        });
        lyCallDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP number replaces the default product line when the stored user flag is
                // set.
                String phone=RemoteConfig.getProductPhone();
                if(AppPreferences.isUserFlag(context)){
                    phone=RemoteConfig.getVipPhone();
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
                if(listener!=null){
                    listener.onCallClick();
                }
                // Unlike the other rows, this one launches the dialer and notifies the listener
                // before the menu closes.
                dismiss();
            }
        });
        lyCallbackDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onCallbackClick();
                }
            }
        });
        return dialog;
    }
    
    /**
     * Builds the call-back form. A non-empty message replaces the title, and the exact text 登记成功
     * turns the form into a confirmation that shows the content text and hides the phone input. A
     * non-empty messageBtn relabels the confirm button.
     */
    public Dialog createCallbackDialog(String messageBtn,String message){
        View view = LayoutInflater.from(context).inflate(R.layout.pd_layout_callback_dialog_pd, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        dialog = PDDialogUtils.createDialog(context, view);

        TextView messageView = (TextView) view.findViewById(R.id.tv_title_call_dialog_pd);
        TextView tvConent=(TextView)view.findViewById(R.id.tv_content_call_dialog_pd);

        phoneEdit=(EditText)view.findViewById(R.id.et_phone_dialog_pd);

        TextView tvNeg = (TextView) view.findViewById(R.id.tv_confirm_call_dialog_pd);
        TextView tvPos = (TextView) view.findViewById(R.id.tv_cancel_call_dialog_pd);

        RelativeLayout rlyCallback=(RelativeLayout)view.findViewById(R.id.rly_dialog_pd);

        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();

        // The keyboard is forced open for the focused phone input while the form is built, and
        // each close path hides it again using the input's window token.
        final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputManager.showSoftInput(phoneEdit,0);

        if(StringUtils.isNotEmpty(message)){
            messageView.setText(message);
            if("登记成功".equals(message)){
                tvConent.setVisibility(View.VISIBLE);
                phoneEdit.setVisibility(View.GONE);
            }
            
        }

        if(StringUtils.isNotEmpty(messageBtn)){
            tvNeg.setText(messageBtn);
        }

        rlyCallback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        tvPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        // With the input visible, an empty entry or one that fails CommonUtils2.isPhoneNumber
        // shows a toast and leaves the form open, while a valid number is passed on and closes the
        // form. In the confirmation state the callback receives null instead.
        tvNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(phoneCallback!=null){
                    if (phoneEdit.getVisibility() == View.VISIBLE) {
                        String phoneText=String.valueOf(phoneEdit.getText());
                        if(StringUtils.isEmpty(phoneText)){
                            ToastUtils.show(context,"手机号码不能为空");
                        }else{
                            // strip the dashes of the formatted input
                            String[] phones=phoneText.split("-");
                                String phone="";
                                for(int i=0;i<phones.length;i++){
                                    phone+=phones[i];
                                }
                                // For example, 138-1234-5678 is joined into 13812345678 before it
                                // is checked.
                                if(CommonUtils2.isPhoneNumber(phone)){
                                    phoneCallback.onPhoneSubmit(phone);
                                    inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                                    dismiss();
                                }else{
                                    ToastUtils.show(context,"请输入正确手机号");
                                }
                        }
                    }else{
                        phoneCallback.onPhoneSubmit(null);
                        dismiss();
                    }
                }

            }
        });

        return dialog;
    }
    
    /**
     * Shows the stored dialog only when it exists and is not already visible, so repeated calls do
     * nothing extra.
     */
    public void show(){
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }
    
    /**
     * Uses the same guard, so it may be called before any dialog exists or after the dialog has
     * closed.
     */
    public void dismiss(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
