/*
 * Shows the user agreement: the text is an HTML-formatted string resource rendered through
 * Html.fromHtml into a single TextView. The back arrow finishes the screen, and the right
 * title-bar icon opens ImagePreviewHelper with that icon. Unlike the registration screens that
 * open it, this screen does not add itself to the CommonUtils activity list.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

// 用户协议
public class PCUseAgreementActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView backButton;// 返回键
    private TextView titleText;// 标题
    private ImageView rightIcon;// 标题栏右侧图标

    private TextView contentText;// 用户协议文本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_use_agreement_activity);

        initViews();
    }

    // 初始化控件
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.pc_navgiate_left_button);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.pc_navigate_title);
        titleText.setText("用户协议");
        rightIcon = (ImageView) findViewById(R.id.pc_navigate_right_icon);
        rightIcon.setOnClickListener(this);

        contentText = (TextView) findViewById(R.id.pc_use_agreement_content_text);
        // Tags in the resource become styled spans, so the resource holds markup rather than plain
        // text.
        contentText.setText(Html.fromHtml(getResources().getString(R.string.pc_use_agreement_content)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pc_navgiate_left_button:// 返回
                finish();
                break;
            case R.id.pc_navigate_right_icon:// 标题栏右侧图标
                ImagePreviewHelper.show(this, rightIcon);
                break;
        }
    }
}
