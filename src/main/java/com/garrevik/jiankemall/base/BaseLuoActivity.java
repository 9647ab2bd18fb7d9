/*
 * Adds a fixed setup order on top of BaseFragmentActivity. onCreate runs the parent's setup,
 * stores the application and a LocalBroadcastManager, then calls the three abstract hooks in
 * order. It also adds its own Bugtags forwarding, stack bookkeeping and navigation overrides.
 */
package com.garrevik.jiankemall.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bugtags.library.Bugtags;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;

public abstract class BaseLuoActivity extends BaseFragmentActivity {
    protected Application application;
    protected androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Comes from ShareApplication, which falls back to BaseApplication if nothing was set.
        application = ShareApplication.getInstance();
        localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this);

        // Arguments are read before views are built, and data is loaded only after initView, so
        // initData can fill existing views.
        readArguments(savedInstanceState);
        initView();
        initData(savedInstanceState);
        ActivityStackManager.getInstance().push(BaseLuoActivity.this);
    }

    protected abstract void readArguments(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);


    @Override
    protected void onResume() {
        super.onResume();
        if (CommonUtils2.isFeatureEnabled(this)) {
            Bugtags.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        if (CommonUtils2.isFeatureEnabled(this)) {
            Bugtags.onPause(this);
        }
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (CommonUtils2.isFeatureEnabled(this)) {
            Bugtags.onDispatchTouchEvent(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Removed from the stack before super.onDestroy, which then cancels this activity's tagged
        // requests.
        ActivityStackManager.getInstance().remove(BaseLuoActivity.this);
        super.onDestroy();
    }

    /**
     * 跳转到目标Activity
     */
    @Override
    protected void startTargetActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 跳转到目标Activity
     */
    @Override
    protected void startTargetActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        ActivityStackManager.getInstance().finishTopActivity();
    }
}
