/*
 * Drives the group-buying detail and list screen: each load method issues a request through the
 * model, passing itself as listener, and onLoadSuccess routes each result to the view by its
 * result type code. Group info (type 1) is kept so that the first list page (type 2) can be held
 * back until recommended products for that info's product arrive (type 5). The addBuyPending flag
 * and the stored collageList carry that handoff between callbacks. Receiving group info also
 * starts a separate add-buy request whose reply comes back as type 18.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.groupbooking.bean.response.GBAddbuyResponse;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductListBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.garrevik.jiankemall.groupbooking.util.AddBuyProductUtils;

import java.util.List;

/**
 * 拼团列表或详情
 *
 */
public class GroupBookingCollagePresenter extends BasePresenter2<CollageDetailView, ThirdQuickLoginHelper> {
	/**
	 * Holds the last non-null recommend (type 5) result; read back through getAddBuyProducts.
	 */
	private List<ProductBean> addBuyProducts;
	private CollageInfoBean collageInfo;
	private ProductListBean collageList;
	private boolean addBuyPending;// 等待推荐商品加载完成后再显示列表

	@Override
	public void onLoadNoRecord(int resultType) {
	}

	@Override
	public void onLoadSuccess(Object result, int resultType) {
		// Results that arrive after the view is detached or while the activity is finishing are
		// dropped, so none of the state below changes either, including addBuyPending.
		if (mView == null) {
			return;
		}
		if (null == mActivity || mActivity.isFinishing()) {
			return;
		}
		switch (resultType) {
			case 0:// 分区列表
				mView.onUpdateUI("", 4);
				List<CollageCategoryBean> subfields = (List<CollageCategoryBean>) result;
				if (null != subfields) {
					mView.getSubfieldList(subfields);
				}
				break;
			case 1:// 拼团信息
				mView.onUpdateUI("", 4);
				CollageInfoBean collageInfo = (CollageInfoBean) result;
				if (null != collageInfo) {
					if (null != collageInfo.getProduct()) {
						// The product takes its activity type from the enclosing info object
						// before the view sees it.
						collageInfo.getProduct().setActivityType(collageInfo.activityType);
						// 处方药用 pOTCType 4 标示
						if (collageInfo.rxFlag) {
							collageInfo.getProduct().pOTCType = 4;
						}
						// 获取加价购商品
						loadAddBuyData(collageInfo.getProduct().getProductCode());
					}
					// Stored before the view call so that a later type 2 result can read this
					// product's code.
					this.collageInfo = collageInfo;
					mView.getCollageInfo(collageInfo);
				}
				break;
			case 2:// 拼团列表
				// With a pending first page and a known product, the list is parked in collageList
				// and shown only from case 5; otherwise it is shown at once and addBuyPending
				// keeps its value.
				if (addBuyPending && null != this.collageInfo && null != this.collageInfo.getProduct()) {
					collageList = (ProductListBean) result;
					loadRecommendProducts(this.collageInfo.getProduct().getProductCode());
				} else {
					mView.onUpdateUI("", 4);
					ProductListBean list = (ProductListBean) result;
					if (null != list) {
						mView.getCollageList(list);
					}
				}
				break;
			case 18:// 加价购
				GBAddbuyResponse response = (GBAddbuyResponse) result;
				if (null != response && CollectionUtils.isNotEmpty(response.body)) {
					List<GBAddBuyProduct> products = AddBuyProductUtils.toAddBuyProducts(response.body);
					if (null != mView && CollectionUtils.isNotEmpty(products)) {
						mView.getAddbuyData(products);
					}
				}
				break;
			case 5:// 推荐
				if (null != result) {
					// A null recommend result keeps the previous list; either way the flag is
					// cleared and any parked page is shown.
					addBuyProducts = (List<ProductBean>) result;
				}
				addBuyPending = false;
				mView.onUpdateUI("", 4);
				if (collageList != null) {
					mView.getCollageList(collageList);
				}
				break;
		}
	}

	/**
	 * 加载分区列表
	 *
	 */
	public void loadSubfields(Context context) {
		if (mModel == null || mView == null) {
			return;
		}
		mView.onUpdateUI("", 3);

		mModel.loadSubfields(context, this);
	}

	/**
	 * 加载拼团信息
	 *
	 */
	public void loadCollageInfo(Context context, String orderId, String orderGroupId) {
		if (mModel == null || mView == null) {
			return;
		}
		mView.onUpdateUI("", 3);

		mModel.loadCollageInfo(context, orderId, orderGroupId, this);
	}

	/**
	 * 加载拼团列表
	 *
	 */
	public void loadProducts(Context context, int dataMode, int subfieldId, int page) {
		if (mModel == null || mView == null) {
			return;
		}
		mView.onUpdateUI("", 3);

		mModel.loadProducts(context, subfieldId, page, this);
		// Only the first page in dataMode 0 waits for recommendations; e.g. dataMode 0 with page 2
		// leaves the flag unchanged.
		if (dataMode == 0 && page == 1) {// 第一页需等待推荐商品
			addBuyPending = true;
		}
	}

	/**
	 * 加载抽奖结果
	 *
	 */
	public void loadLotteryResult(String orderGroupId) {
		if (mModel == null || mView == null) {
			return;
		}
		mView.onUpdateUI("", 3);

		mModel.loadLotteryResult(mActivity, orderGroupId, this);
	}

	/**
	 * Returns the stored recommend list only for the first page of dataMode 0, and null for any
	 * other page or mode.
	 */
	public List<ProductBean> getAddBuyProducts(int dataMode, int subfieldId, int page) {
		if (dataMode == 0 && page == 1) {
			return addBuyProducts;
		}
		return null;
	}

	/**
	 * 加载推荐商品
	 *
	 */
	public void loadRecommendProducts(String productCode) {
		if (mModel == null || mView == null) {
			return;
		}
		mView.onUpdateUI("", 3);

		// Uses mActivity as the context, as loadLotteryResult does, rather than a caller-supplied
		// one.
		mModel.loadRecommend(mActivity, productCode, this);
	}

	/**
	 * 加价购
	 */
	public void loadAddBuyData(String productCode) {
		// Uses a fresh product-details model instead of mModel, with mActivity as context; unlike
		// the other loaders, no view or model check runs first.
		GBProductDetailsModel model = new GBProductDetailsModel<>();
		model.getAddBuyData(mActivity, productCode, this);
	}

}
