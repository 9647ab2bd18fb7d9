/*
 * Declares only the nested listener a caller implements to show and dismiss a loading dialog.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.mvvm;

/**
 * 订单确认页的 ViewModel
 */
public class OrderConfirmViewModel {

    /**
     * 订单确认页的子视图通过它显示/关闭加载框
     */
    public interface ViewModelListener {
        void loadingShow();

        void loadingDismiss();
    }
}
