/*
 * Drives a quick-login panel that already sits in the activity's layout rather than in a window of
 * its own. The constructor looks up the panel views by id, so it must be created after the
 * activity's content view is set; it then wires the clicks and the terms link. updateAccountInfo
 * fills in the phone and avatar from AppPreferences, setLayoutVisibility shows or hides the panel,
 * and each user action is forwarded to a QuickLoginListener. The listener is read at click time,
 * so it can be set after construction; until then, clicks are only tracked.
 */
package com.garrevik.jiankemall.loginregist.mvp.login.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.loginregist.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 快捷登录弹框
 */
public class ThirdLoginDialog implements View.OnClickListener {

    private Activity activity;
    private CircleImageView avatarView;
    private TextView phoneView;
    private Button quickLoginButton;
    private TextView serviceTermsView;
    private RelativeLayout layout;

    /**
     * Null until setListener is called; both onClick and the terms span check it on every tap.
     */
    private QuickLoginListener listener;

    public ThirdLoginDialog(Activity activity) {
        this.activity = activity;

        // findViewById returns null for ids missing from the current content view, and
        // bindListeners would then throw.
        avatarView = (CircleImageView) activity.findViewById(R.id.iv_third_quick_login_avatar);
        phoneView = (TextView) activity.findViewById(R.id.tv_third_quick_login_phone);
        quickLoginButton = (Button) activity.findViewById(R.id.btn_third_quick_login);
        serviceTermsView = (TextView) activity.findViewById(R.id.tv_third_quick_login_service_terms);
        layout = (RelativeLayout) activity.findViewById(R.id.layout_third_quick_login);

        bindListeners();
    }

    private void bindListeners() {
        quickLoginButton.setOnClickListener(this);
        // The switch link and the switch-account text lead to the same callback, onSwitchAccount.
        activity.findViewById(R.id.tv_third_quick_login_switch).setOnClickListener(this);
        activity.findViewById(R.id.tv_switch_account).setOnClickListener(this);
        activity.findViewById(R.id.tv_regist).setOnClickListener(this);

        initServiceTerms();
    }

    /**
     * btnTitle becomes the button label. The phone number and avatar come from the last user
     * stored in AppPreferences, and the default avatar drawable is passed to ImageLoader2 as its
     * fallback image.
     */
    public void updateAccountInfo(String btnTitle) {
        quickLoginButton.setText(btnTitle);
        String phoneNum = AppPreferences.getLastUserPhone(activity);
        phoneView.setText(phoneNum);

        ImageLoader2.getInstance().loadImage(activity, avatarView,
                AppPreferences.getLastUserHeadPic(activity),
                activity.getResources().getDrawable(R.drawable.loginpage_avatar_default));
    }

    public void setLayoutVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Without a listener, the click is still reported to analytics but nothing else happens.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Ids not matched below fall through and are only tracked.
        if (id == R.id.btn_third_quick_login) {
            listener.onQuickLogin();
        } else if (id == R.id.tv_third_quick_login_switch
                || id == R.id.tv_switch_account) {
            listener.onSwitchAccount();
        } else if (id == R.id.tv_regist) {
            listener.onRegister();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initServiceTerms() {
        if (serviceTermsView == null) {
            return;
        }
        String text = serviceTermsView.getText().toString();
        ClickableSpan serviceNumBerSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // The listener is read when the link is tapped, not when the span is built.
                if (listener != null) {
                    listener.onServiceTermsClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Same styling as the links in JKThirdLoginView, but with its own color value.
                ds.setColor(Color.parseColor("#1096fa"));
                //去除连接下划线
                ds.setUnderlineText(false);
            }
        };
        // The link covers the last eight characters, e.g. a 30-character text gets 22 to 30; a
        // text shorter than eight characters would give a negative start.
        SpannableString mobileAuthSpannable = CommonUtils2
                .applyClickableSpan(serviceTermsView, text, text.length() - 8,
                        text.length(), serviceNumBerSpan);
        serviceTermsView.setText(mobileAuthSpannable);
        // Without LinkMovementMethod, taps would never reach the span's onClick.
        serviceTermsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setListener(QuickLoginListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per action the panel offers; onSwitchAccount serves both switch controls.
     */
    public interface QuickLoginListener {

        void onQuickLogin();

        void onSwitchAccount();

        void onRegister();

        void onServiceTermsClick();
    }
}
