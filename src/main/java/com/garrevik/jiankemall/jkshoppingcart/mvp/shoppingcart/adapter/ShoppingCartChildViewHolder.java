/*
 * Fills one child row of the cart list by swapping in a sub-view chosen from the product's kind.
 * bindProduct empties the container, builds a new view for the current bean, gives it the holder's
 * group and child positions, binds the bean and adds it, and the last view built is kept in
 * childView.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.ShoppingCartChildBaseView;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.ShoppingCartChildPrizeView;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.ShoppingCartChildProductView;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.ShoppingCartChildTeamInvalidView;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.ShoppingCartChildTeamView;

public class ShoppingCartChildViewHolder extends ShoppingCartChildHolder {

	@BindView(2154) LinearLayout mViewContainer;

	//共用View父类，用于条目变更
	ShoppingCartChildBaseView childView;

	public ShoppingCartChildViewHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void bindProduct(ShoppingCartProduct bean) {
		if (bean == null) {
			return;
		}
		// Emptied first because the holder is reused for other rows; a null bean returns before
		// this point, so it leaves whatever was shown before.
		mViewContainer.removeAllViews();
		ShoppingCartChildBaseView childBaseView = null;
		// The stock-out team test comes before the plain team test, so a team that is out of stock
		// gets the invalid view rather than the normal team view. A bean that matches none of the
		// four checks leaves the container empty.
		if (bean.isTeam() && bean.isStockout()) {
			childBaseView = new ShoppingCartChildTeamInvalidView(context,itemListener);
		} else if (bean.isProduct()) {
			childBaseView = new ShoppingCartChildProductView(context,itemListener);
		} else if (bean.isTeam()) {
			childBaseView = new ShoppingCartChildTeamView(context,itemListener);
		} else
		if (bean.isPrize()) {
			childBaseView = new ShoppingCartChildPrizeView(context,itemListener);
		}
		if (childBaseView != null) {
			childView = childBaseView;
			childView.setPosition(groupPosition, childPosition);
			childBaseView.bindProduct(bean);
			mViewContainer.addView(childBaseView);
		}
	}
}
