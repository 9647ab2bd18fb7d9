/*
 * Activity that holds the cart fragment in R.id.fl_content and rebuilds it on update broadcasts.
 * initView shows a fragment marked as coming from the activity. The receiver is registered in
 * initData and unregistered in onDestroy, and either of two update actions replaces the current
 * fragment with a new one.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartFrom;

/**
 * 承载购物车Fragment,收到购物车更新广播时重建
 */

public class ShoppingCartActivity extends BaseMVPActivity {

    @Override
    public int getContentViewId() {
        return R.layout.shoppingcart_activity_shoppingcart;
    }

    @Override
    protected void initView() {
        ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
        shoppingCartFragment.setFrom(ShoppingCartFrom.ACTIVITY);
        showFragment(shoppingCartFragment);
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; the receiver lives only between the two.
        BroadcastManager.getInstance().register(cartUpdateReceiver);
    }

    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state was
        // saved, for example when a broadcast arrives in the background, at the cost of that
        // change not being in the saved state.
        transaction.commitAllowingStateLoss();
    }

    private BroadcastReceiver cartUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Returning here also keeps the string switch below from throwing on a null action.
            if (intent == null || StringUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "broadcast_action_update_shoppingcart":
                case "BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY":
                    // A new instance rather than a reload, so the cart is rebuilt from a fresh
                    // fragment, with the same from value as in initView.
                    ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
                    shoppingCartFragment.setFrom(ShoppingCartFrom.ACTIVITY);
                    showFragment(shoppingCartFragment);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance().unregister(cartUpdateReceiver);
        super.onDestroy();
    }
}
