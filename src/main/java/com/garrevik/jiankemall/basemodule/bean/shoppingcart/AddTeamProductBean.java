/*
 * Extends the add-to-cart request with a team id, a team name, a total amount and the list of
 * TeamProduct members.
 */
package com.garrevik.jiankemall.basemodule.bean.shoppingcart;

import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;

import java.util.List;

public class AddTeamProductBean extends AddProductBean {

    public String pTeamId = "";
    public String pTeamName = "";
    public int totalAmount = 0;

    public List<TeamProduct> mProducts;

    /**
     * Sets the inherited pVendorType to 1, the self-operated category in the parent's field
     * comment.
     */
    public void setSelf() {
        pVendorType = 1;
    }
}
