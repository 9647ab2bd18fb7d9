/*
 * Callback contract the group-buying presenter pushes results into: one method each for the
 * category list, the group info, a page of group products and the add-buy products, each called
 * only with non-null data.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductListBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;

import java.util.List;

public interface CollageDetailView extends BaseView {
	// 分区列表
	void getSubfieldList(List<CollageCategoryBean> subfields);

	// 拼团信息
	void getCollageInfo(CollageInfoBean collageInfo);

	// 拼团列表
	void getCollageList(ProductListBean productList);
	
	//加价购商品
	void getAddbuyData(List<GBAddBuyProduct> products);

}
