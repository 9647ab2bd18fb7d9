/*
 * Keeps the add-on product list and fills it from two sources: pages from AddOnModel (result code
 * 3) and collocations of the main product from CollocationRepository (result code 0). Page items
 * are appended; collocations are inserted at the front after dropping the main product itself and
 * out-of-stock items. After each successful result the list is pushed to the view when non-empty,
 * and page results also update the load-more footer and hasMore.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.addon;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartAddOnProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.AddOnResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.collocation.CollocationRepository;

import java.util.ArrayList;
import java.util.List;

public class AddOnPresenter extends BasePresenter2<AddOnView, AddOnModel> {

    /**
     * Accumulated list handed to the view on every refresh; cleared only when page 1 is requested.
     */
    private List<ShoppingCartAddOnProduct> products = new ArrayList<>();

    private CollocationRepository collocationModel;

    private String mainSkuCode = "";
    /**
     * Holds the main product name passed to loadCollocations; it becomes the 搭配 text of each
     * collocation item.
     */
    private String subSkuName = "";

    /**
     * Starts true so the first bottom scroll may ask for page 2.
     */
    private boolean hasMore = true;

    public void loadPage(int curPage) {
        if (mModel != null) {
            // Clearing happens here, synchronously, and the activity calls loadPage before
            // loadCollocations, so collocations from the same round are not wiped.
            if (curPage == 1) {
                products.clear();
            }
            updateLoadState(false, true);
            // The page size 10 must match the full-page check in addAddOnProducts.
            mModel.requestAddOnList(mActivity, curPage, 10, this);
        }
    }

    public void loadCollocations(String mainSkuCode, String mainSkuName) {
        this.mainSkuCode = mainSkuCode;
        this.subSkuName = mainSkuName;

        if (collocationModel == null) {
            collocationModel = new CollocationRepository();
        }

        collocationModel.fetchCollocations(this.mainSkuCode, this);
    }

    @Override
    public void onLoadNoRecord(int loadResultCode) {

    }

    @Override
    public void onLoadError(String errorMsg, int loadResultCode) {
        super.onLoadError(errorMsg, loadResultCode);
        // Keeps the footer shown after a failure and leaves hasMore unchanged.
        updateLoadState(false, true);
    }

    @Override
    public void onLoadSuccess(Object t, int loadResultCode) {
        switch (loadResultCode) {
            case 0://搭配商品
                if (t == null || !(t instanceof List)) {
                    return;
                }
                addCollocationProducts((List<CollocationBean>) t);
                refreshView();
                break;
            case 3:
                // The view is told the page response arrived before the payload is checked, so its
                // loading flag resets even for a null or unexpected payload.
                if (mView != null) {
                    mView.onUpdateUI(null, 2);
                }
                if (t == null || !(t instanceof AddOnResponse)) {
                    return;
                }
                addAddOnProducts((AddOnResponse) t);
                refreshView();
                break;
        }
    }

    public boolean hasMoreData() {
        return hasMore;
    }

    private void updateLoadState(boolean checkHasMore, boolean hasMore) {
        // With checkHasMore false only the footer changes; the footer follows the passed value,
        // not the field.
        if(checkHasMore){
            this.hasMore = hasMore;
        }
        if (mView != null) {
            mView.updateFooterView(hasMore);
        }
    }

    private void refreshView() {
        // An empty list is not pushed, so the view keeps what it showed before.
        if (products.size() > 0 && mView != null) {
            mView.getAddOnResult(products);
        }
    }

    private void addAddOnProducts(AddOnResponse response) {
        if (response == null || response.data == null || response.data.size() <= 0) {
            updateLoadState(true, false);
            return;
        }
        // A full page may have a successor: 10 items keep hasMore true, 7 items set it false and
        // remove the footer.
        updateLoadState(true, response.data.size() >= 10);

        for (AddOnResponse.AddOnBean bean : response.data) {
            if (bean == null) continue;
            ShoppingCartAddOnProduct product = new ShoppingCartAddOnProduct();
            // ourPrice is used when positive, otherwise marketPrice.
            product.pPrice = String.valueOf(bean.ourPrice > 0 ? bean.ourPrice : bean.marketPrice);
            product.pOTCType = bean.prescriptionType;
            product.pCode = bean.productCode;
            product.pPicture = ImageUrlHelper.getSmallUrl(bean.imageUrl);
            product.pName = bean.commonTitle;
            product.pPacking = bean.packing;
            product.pVendor = bean.manufacturer;
            product.pVendorType = NumberParser.parseInt("1");
            products.add(product);
        }
    }

    private void addCollocationProducts(List<CollocationBean> collocations) {
        if (collocations == null || collocations.size() <= 0) return;
        List<ShoppingCartAddOnProduct> collocationProducts = new ArrayList<>();
        for (CollocationBean collocation : collocations) {
            if (collocation == null || collocation.mProducts == null || collocation.mProducts.size() <= 0)
                continue;
            for (CollocationProduct product : collocation.mProducts) {
                if (product == null) continue;
                //过滤掉和主商品同一个商品,以及缺货的商品
                if (mainSkuCode.equalsIgnoreCase(product.pCode) || product.isStockout()) continue;
                collocationProducts.add(toAddOnProduct(product));
            }
        }
        if (collocationProducts.size() > 0) {
            // Example: with 10 page items and 2 kept collocations the list becomes the 2
            // collocations followed by the 10.
            products.addAll(0, collocationProducts);
        }
    }

    private ShoppingCartAddOnProduct toAddOnProduct(CollocationProduct product) {
        if (product == null) return null;
        ShoppingCartAddOnProduct addOnProduct = new ShoppingCartAddOnProduct();
        addOnProduct.pName = product.pName;
        addOnProduct.pPicture = ImageUrlHelper.getSmallUrl(product.pPicture);
        addOnProduct.pVendor = product.pVendor;
        addOnProduct.pVendorType = product.pVendorType;
        addOnProduct.pPrice = product.pPrice;
        addOnProduct.pOTCType = product.pOTCType;
        addOnProduct.pPacking = product.pPacking;
        addOnProduct.pCode = product.pCode;
        addOnProduct.isGlobal = product.isGlobal;

        // combinationInfo marks the item as a collocation so the adapter shows the 搭配 line;
        // main_code is the code last passed to loadCollocations.
        ShoppingCartAddOnProduct.CombinationInfo combinationInfo = new ShoppingCartAddOnProduct.CombinationInfo();
        combinationInfo.main_code = mainSkuCode;
        combinationInfo.sub_sku_name = subSkuName;

        addOnProduct.combinationInfo = combinationInfo;
        return addOnProduct;
    }
}
