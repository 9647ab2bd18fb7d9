package com.garrevik.jiankemall.activity.shoppingcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.newmodule.payconfirm.PayConfirmActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Payment-success page; both back and the home button return to MainActivity and close the rest of
 * the stack.
 */
public class SCOrderGenerateSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car_order_generate_success);// Set the layout for "order_generate_success"
        findViewById(R.id.btnBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText("支付成功");
        //hide the title bar menu button
        ImageView btnMenu = (ImageView) findViewById(R.id.btnMenu);
        btnMenu.setVisibility(View.GONE);
        findViewById(R.id.btnGoHomePage).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // If MainActivity is not on the stack, one is started, to show once finishAllExcept
                // has closed the rest; otherwise any PayConfirmActivity is finished first.
                if (!ActivityStackManager.getInstance().hasActivity(MainActivity.class)){
                    startActivity(new Intent(this, MainActivity.class));//if the MainActivity hasn't been created, start it now.
                }else{
                    if (ActivityStackManager.getInstance().hasActivity(PayConfirmActivity.class)){
                        ActivityStackManager.getInstance().finishActivitiesOfClass(PayConfirmActivity.class);
                    }
                }
                ActivityStackManager.getInstance().finishAllExcept(MainActivity.class); //finish all activities excluding the MainActivity
                break;
            case R.id.btnGoHomePage:
                // The home button does nothing when no MainActivity is on the stack.
                if (ActivityStackManager.getInstance().getActivity(MainActivity.class)!=null){
                    ((MainActivity)ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class); //finish all activities excluding the MainActivity
                }
                break;
        }
        // Runs for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Mirrors the back-button handling and never calls super, so system back does not simply
     * finish this page.
     */
    @Override
    public void onBackPressed() {
        if (!ActivityStackManager.getInstance().hasActivity(MainActivity.class)){
            startActivity(new Intent(this, MainActivity.class));//if the MainActivity hasn't been created, start it now.
        }else{
            if (ActivityStackManager.getInstance().hasActivity(PayConfirmActivity.class)){
                ActivityStackManager.getInstance().finishActivitiesOfClass(PayConfirmActivity.class);
            }
        }
        ActivityStackManager.getInstance().finishAllExcept(MainActivity.class); //finish all activities excluding the MainActivity
    }
}
