/*
 * Holds the callback interfaces that connect the shopping cart screen to the code that owns its
 * data, in both directions. UIToDataInterface carries user actions inward: refresh, saving and
 * reading a snapshot before editing, select-all, per-group and per-item checks, and quantity
 * changes. DataToUIListener carries results back to the screen, such as layout choice, loading
 * state, check marks, quantity limits, totals and toasts. Most methods address a cart item by a
 * group position plus a child position inside that group.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart;

import android.view.View;

import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartBean;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartConfirmBean;

import java.util.ArrayList;

public class ShoppingCartInterface {

    /**
     * Reports a tap on one item, given by its group and child positions.
     */
    public interface OnClickInterface {
        void chidlItemOnClick(int groupPostion, int childPostion);
    }

    /**
     * Actions triggered from a group header row.
     */
    public interface ParentItemInterface {
        //加价购
        void addOn();

        //清理失效商品
        void doClearInvalid(int type);
    }

    public interface ProductSimilar {
        void doSimilar(Object obj,int groupPostion);
    }

    public interface ProductCollocation {
        void doCollocation(Object obj);
    }

    /**
     * Single contract for the data side: by extending CheckInterface and ModifyCountInterface, one
     * implementation receives check, quantity and refresh events together.
     */
    public interface UIToDataInterface extends CheckInterface, ModifyCountInterface {
        void onRefresh();

        /**
         * Pairs with saveBeforeEditData, and with readBeforeEditData and saveBeforeEditDataSuccess
         * on DataToUIListener, to snapshot and restore the cart around edit mode.
         */
        void getBeforeEditData();

        void saveBeforeEditData(Object object);

        void setIsEdited(boolean isEdited);

        void doCheckAll(boolean isCheckAll);
    }


    //计算数量接口
    public interface ModifyCountInterface {
        //数量增加，groupPosition-父item/类的序号，childPosition-子item/cell的序号
        void doIncrease(int groupPosition, int childPosition, View cnt, boolean isold);

        //数量减少
        void doDecrease(int groupPosition, int childPosition, View cnt, boolean isold);

        //手动输入数量
        void doEditNum(int groupPosition, int childPosition, View cnt, boolean is, int num);
    }

    //多选框选中/取消
    public interface CheckInterface {
        /**
         * Checks or unchecks a whole group, while checkChild targets one item in it.
         */
        void checkGroup(int groupPosition, boolean isDefault);

        void checkChild(int groupPosition, int childPosititon, boolean isCheck);
    }

    /**
     * Results pushed back to the view once the data side has handled a request.
     */
    public interface DataToUIListener {
        void whatLayoutShow(int type);

        void loadingShow();

        void loadingDismiss();

        void showSelectProduct(ShoppingCartConfirmBean shoppingCartConfirmBean);

        void setData(ArrayList<ShoppingCartBean> shoppingCartBeans);

        void updateCheckAllUi(boolean isDefault);

        void updateCheckGroupUi(int groupPosition, boolean isCheck);

        void updateCheckChildUi(int groupPosition, int childPosition, boolean isCheck);

        void updateAddOnMoney(String price);

        /**
         * The three quantity callbacks hand back the same View passed to the ModifyCountInterface
         * call, plus whether a quantity limit was hit, so the view can update that row.
         */
        void updateIncreaseUi(int groupPosition, int childPostion, View view, boolean isLimit);

        void updateDecreaseUi(int groupPosition, int childPostion, View view, boolean isLimit);

        void updateEditNumUi(int groupPosition, int childPostion, View view, boolean isLimit, int num);

        void updateRXOrOtherUi(boolean isNeedRXTip);

        void toastShow(String message);

        void saveBeforeEditDataSuccess();

        void readBeforeEditData(Object object);

        /**
         * Initial fill of the list; the flag says whether any cart data exists.
         */
        void firstUpdateUi(ArrayList<ShoppingCartBean> shoppingCartBeans, boolean isHaveData);

    }

}
