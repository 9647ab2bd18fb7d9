/*
 * Shows a product's instructions, passed as HTML in the "explain" extra, rendered with
 * Html.fromHtml into one TextView, under a header with back and the shared menu popup.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商品详情--产品说明书
 */
public class HPProductExplainActivity extends BaseActivity implements View.OnClickListener {
    /************************************* UI ************************************/
    private ImageView backButton;
    private ImageView menuButton;
    private TextView titleText;
    private TextView explainText;

    /************************************* Data ************************************/
    private String explainHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_product_explain);
        // Read once here and used only in initViews.
        explainHtml = getIntent().getStringExtra("explain");
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("产品说明书");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        explainText = (TextView) findViewById(R.id.tvProductExplain);
        // fromHtml turns the markup into styled spans; no movement method is set, so any links in
        // it show as text but do not respond to taps.
        explainText.setText(Html.fromHtml(explainHtml));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                // Uses the same "type7" popup variant as the other detail and settings screens.
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
