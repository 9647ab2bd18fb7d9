/*
 * Wraps a ShoppingCartBean as an expandable list group titled with the merchant name and holding
 * its products as children, copying the group type and recording the group's position.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.models.ExpandableGroup;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;

public class ShoppingCartExpandableBean extends ExpandableGroup<ShoppingCartProduct> {

    public int pGroupType = 203;
    public ShoppingCartBean shoppingCartBean;
    public HPFloorBean helpYouBean;
    public int groupPosition = 0;
    public boolean refresh = false;

    public ShoppingCartExpandableBean(ShoppingCartBean bean, int groupPosition){
        super(bean.mMerchantName, bean.mProducts);
        shoppingCartBean = bean;
        pGroupType = bean.pGroupType;
        this.groupPosition = groupPosition;
    }

    /**
     * Also attaches a floor bean and sets refresh to true, which the two-argument constructor
     * leaves false.
     */
    public ShoppingCartExpandableBean(ShoppingCartBean bean, int groupPosition, HPFloorBean helpYouBean){
        this(bean, groupPosition);
        this.helpYouBean = helpYouBean;
        refresh = true;
    }
}
