/*
 * Shows a static about-us screen: a fixed title, HTML-formatted text from a string resource, and a
 * content image. A global-layout listener is registered on that image before the first layout
 * pass. The header's right button opens an image preview anchored on that button.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

public class HPMySettingAboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;
    ImageView contentImage;

    @SuppressWarnings("deprecation")
	private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_mid_aabi_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_mid_aab_title);
        titleView.setText("关于我们");

        shareButton = (ImageView) findViewById(R.id.iv_mid_aabi_right);
        shareButton.setOnClickListener(this);

        TextView mTvAboutUsOfficial = (TextView) findViewById(R.id.tv_aboutus);
        contentImage = (ImageView) findViewById(R.id.iv_aboutus_content);
        // The listener is registered here so it runs after the image has been laid out and
        // measured; AboutUsLayoutListener receives this activity.
        ViewTreeObserver vto = contentImage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new AboutUsLayoutListener(this));
        // Html.fromHtml turns the resource's markup into styled text; its one-argument form is
        // deprecated, which is why initViews carries the suppression.
        mTvAboutUsOfficial.setText(Html.fromHtml(getResources().getString(R.string.jk_about_us_official)));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_mid_aabi_back://返回按钮
                finish();
                break;
            case R.id.iv_mid_aabi_right:
                ImagePreviewHelper.show(HPMySettingAboutUsActivity.this, shareButton);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_setting_about_us);
        initViews();
    }

}
