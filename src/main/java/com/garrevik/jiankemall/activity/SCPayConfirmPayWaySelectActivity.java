/*
 * Lets the user choose between online payment and cash on delivery, and returns the choice to the
 * caller with result code 2849. The "pay_way_on_line" extra sets which check icon shows first. A
 * positive "total_vender_pay" hides the offline option and its hint and shows the balance text
 * instead. Any click ends the screen with a result.
 */
package com.garrevik.jiankemall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

/**
 * 订单支付方式
 */
public class SCPayConfirmPayWaySelectActivity extends Activity implements View.OnClickListener {

    private RelativeLayout onlineLayout, offlineLayout;
    private TextView balanceText, codHintText;
    private ImageView onlineCheckIcon, offlineCheckIcon;
    private boolean isOnlinePay;
    /**
     * Stays 0 unless the caller passes a value; only a value above 0 hides the offline row.
     */
    private double totalVenderPay = 0;

    /**
     * These values go into the returned "pay_way" extra: 0 means online and 1 means offline.
     */
    public static int PAY_WAY_ONLINE = 0;
    public static int PAY_WAY_OFFLINE = 1;

    /**
     *  初始化界面UI
     */
    private void initViews() {
        // 返回按钮
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(this);
        // 标题栏标题
        ((TextView) findViewById(R.id.top_bar_title)).setText("支付方式");
        ((ImageView) findViewById(R.id.menu_main)).setVisibility(View.GONE);

        // 在线支付
        onlineLayout = (RelativeLayout) findViewById(R.id.pay_way_online_layout);
        offlineLayout = (RelativeLayout) findViewById(R.id.pay_way_offline_layout);
        // 余额充足
        balanceText = (TextView) findViewById(R.id.pay_balance_hint);
        // 货到付款提示文本
        codHintText = (TextView) findViewById(R.id.pay_balance_have);

        // 添加监听事件
        onlineLayout.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);

        // 在线支付checkbox
        onlineCheckIcon = (ImageView) findViewById(R.id.pay_way_online_icon);
        // 货到付款checkbox
        offlineCheckIcon = (ImageView) findViewById(R.id.pay_way_offline_icon);

        // 默认，在线支付选中
        if (isOnlinePay) {
            onlineCheckIcon.setVisibility(View.VISIBLE);
            offlineCheckIcon.setVisibility(View.GONE);
        } else {// 货到付款选中
            onlineCheckIcon.setVisibility(View.GONE);
            offlineCheckIcon.setVisibility(View.VISIBLE);
        }
        // 如果有商家余额，则显示余额提示文本
        // 隐藏"货到付款"这块内容
        if (totalVenderPay > 0) {
            offlineLayout.setVisibility(View.GONE);
            codHintText.setVisibility(View.GONE);
            balanceText.setVisibility(View.VISIBLE);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pay_confirm_pay_way);
        // Both extras have to be read before initViews, which uses them to set the icons and hide
        // rows.
        isOnlinePay = getIntent().getBooleanExtra("pay_way_on_line", true);
        // 默认，商家余额为0元
        totalVenderPay = getIntent().getDoubleExtra("total_vender_pay", 0);
        initViews();
    }

    /**
     * Every click, back included, reaches the setResult below. Back therefore returns result 2849
     * with no "pay_way" extra, and callers must treat a missing extra as no change. Icon changes
     * are not visible for long, since finish follows at once.
     */
    public void onClick(View v) {
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.pay_way_online_layout:// 在线支付
                onlineCheckIcon.setVisibility(View.VISIBLE);
                offlineCheckIcon.setVisibility(View.GONE);
                data.putExtra("pay_way", PAY_WAY_ONLINE);
                break;
            case R.id.pay_way_offline_layout:// 货到付款
                onlineCheckIcon.setVisibility(View.GONE);
                offlineCheckIcon.setVisibility(View.VISIBLE);
                data.putExtra("pay_way", PAY_WAY_OFFLINE);
                break;
            case R.id.back_btn:// 返回按钮
                finish();
                break;
        }
        // 设置返回数据
        setResult(2849, data);
        // 关闭当前Activity
        finish();
    }
}
