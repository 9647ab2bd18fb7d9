/*
 * Groups the callback contracts of the order-confirm screen. DataToUIListener carries load
 * results, recalculation requests, loading state, messages and photo upload outcomes from the data
 * side to the UI. UIToDataInterface is empty, and CashCouponsListener reports a coupon count.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm;

import com.garrevik.jiankemall.newmodule.medicineuser.bean.MedicineUser;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderConfirmBean;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderConfirmRealModel;

public class OrderConfirmInterface {


    /**
     * GlobalBuyIdentityInfoView uses only the loadingShow and loadingDismiss calls of this
     * contract, through OrderConfirmViewModel's listener.
     */
    public interface DataToUIListener {
        void loadFinish();
        void toastShow(String info);

        void updateUI(OrderConfirmBean orderConfirmBean);

        void eventCalculates(String extra);

        void eventCalculateByTypes(String extra, String type);
        //是否可以提交订单
        void isCouldCommitOrder(boolean isCouldCommitOrder);

        void settleCommit(OrderConfirmRealModel orderConfirmRealModel);

        void updateAddress(OrderConfirmBean orderConfirmBean);

        void upDateJKCoinBalance(String balance);

        /**
         * The eventCalculateByTypes overloads differ only in how many untyped string arguments
         * they take. addressId comes first when present, and type is always last.
         */
        void eventCalculateByTypes(String addressId, String extra, String extra2, String extra3, String extra4, String extra5, String type);

        void eventCalculateByTypes(String addressId, String extra, String extra2, String extra3, String type);


        void getMedicineUser(MedicineUser user);

        void loadingShow();

        void loadingDismiss();

        void whatLayoutShow(int isShow);

        void onUpdatePhotoSuccess(String common);

        void onUpdatePhotoError(String common);
    }

    /**
     * Declares no methods.
     */
    public interface UIToDataInterface {}

    public interface CashCouponsListener {
        /**
         * Receives only a count of coupons, not the coupons themselves.
         */
        void getCashCoupons(int couponsCount);
    }

}
