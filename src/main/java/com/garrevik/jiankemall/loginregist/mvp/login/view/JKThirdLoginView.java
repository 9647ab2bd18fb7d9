/*
 * A LinearLayout that inflates the third-party login layout into itself, binds its views and click
 * handlers through ButterKnife, and turns two stretches of the service-terms text into tappable
 * links. Both constructors go through initView, which must bind before calling initServiceTerms,
 * because that method reads mTvServiceTerms and the binding is what fills it. Taps on the five
 * login rows arrive at onClick. Taps on the links open clauses through LoginUtils. Both kinds of
 * tap are reported to Sensors analytics.
 */
package com.garrevik.jiankemall.loginregist.mvp.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.support.LoginUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JKThirdLoginView extends LinearLayout {

    private Context context;

    /**
     * Filled by the binding when ButterKnife.bind runs in initView, and read afterwards by
     * initServiceTerms.
     */
    @BindView(R2.id.tv_service_terms)
    TextView mTvServiceTerms;

    public JKThirdLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public JKThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With attachToRoot true, inflate adds the layout as children of this view and returns
        // this view, so the binding looks up every id among this view's own children.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.loginregist_activity_login_third, this));
        initServiceTerms();
    }

    /**
     * The binding wires each of these five rows to this method, wrapped in a debouncing listener.
     */
    @OnClick({R2.id.ly_qq_login, R2.id.ly_wei_xin_login, R2.id.ly_sina_login, R2.id.ly_iphone_number_login, R2.id.ly_pwd_login})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {

        }
        // Reports the tapped view to the Sensors analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initServiceTerms() {
        if (mTvServiceTerms == null) {
            return;
        }
        // The link offsets below are fixed positions in this layout string, so changing the text
        // resource means moving them too.
        String text = mTvServiceTerms.getText().toString();
        // First link: opens the service clause and is applied over characters 9 to 17 of the raw
        // text.
        ClickableSpan serviceNumBerSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                LoginUtils.openServiceClause();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link style first; the two lines after it
                // replace the color and drop the underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2da2ff"));
                ds.setUnderlineText(false);
            }
        };
        /**
         * Build a SpannableString which is colorful text
         */
        SpannableString serviceNumBerSpannable = CommonUtils2.applyClickableSpan(mTvServiceTerms, text, 9,
                17, serviceNumBerSpan);
        ClickableSpan mobileAuthSpan = new ClickableSpan() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                LoginUtils.openMobileAuthClause();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2da2ff"));
                //去除连接下划线
                ds.setUnderlineText(false);
            }
        };

        // This call takes the already-spanned result rather than the raw text, so both links end
        // up in one string; its range is the last 12 characters, e.g. a 40-character text gets 28
        // to 40.
        SpannableString mobileAuthSpannable = CommonUtils2.applyClickableSpan(mTvServiceTerms, serviceNumBerSpannable, text.length() - 12,
                text.length(), mobileAuthSpan);
        mTvServiceTerms.setText(mobileAuthSpannable);
        // LinkMovementMethod routes taps on the text to the spans' onClick methods; without it the
        // spans would only change how the text looks.
        mTvServiceTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
