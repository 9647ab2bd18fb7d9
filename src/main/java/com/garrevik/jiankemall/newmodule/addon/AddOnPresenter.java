/*
 * Loads the products that combine with a given main product and turns them into AddOnModel.Data
 * rows for a ResultListener. getCollocationListData must come first: it stores the main SKU name
 * and code that the conversion later uses to filter rows and to fill each row's combinationInfo.
 * CollocationListModel reports back through this class as its LoadListener, and only onLoadSuccess
 * passes anything on; the no-record, error and failure callbacks do nothing.
 */
package com.garrevik.jiankemall.newmodule.addon;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.newmodule.shoppingcart.collocation.CollocationListModel;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartCombination;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

public class AddOnPresenter implements LoadListener {
    private ResultListener mCommonViewCallBack;
    private CollocationListModel mModel;
    /**
     * Starting as empty strings keeps the equalsIgnoreCase filter from ever receiving a null
     * receiver.
     */
    private String mMainSkuName = "";
    private String mMainSkuCode = "";

    public AddOnPresenter(Context context, ResultListener resultListener) {
        this.mCommonViewCallBack = resultListener;
        this.mModel = new CollocationListModel(context, this);
    }

    /**
     * 记录主商品信息，并请求其搭配商品列表
     */
    public void getCollocationListData(final String skuName, final String skuCode) {
        // Stored before the request so the values are in place whenever the model reports back.
        mMainSkuName = skuName;
        mMainSkuCode = skuCode;
        if (mModel != null) {
            mModel.getCollocationListData(skuCode);
        }
    }

    @Override
    public void onLoadNoRecord(int loadType) {

    }

    @Override
    public void onLoadSuccess(Object result, int loadType) {
        List<AddOnModel.Data> list = getPromoCombinationDatas(result);
        // A null list, from a non-List result or nothing left after sold-out removal, sends
        // nothing, but an empty list where every relation was filtered out is still passed on.
        if (mCommonViewCallBack != null && list != null) {
            mCommonViewCallBack.onSuccess(list, loadType);
        }
    }

    @Override
    public void onLoadError(String error, int loadType) {

    }

    @Override
    public void onLoadFailure(String failure, int loadType) {

    }

    private List<AddOnModel.Data> getPromoCombinationDatas(Object result) {
        if (result == null || !(result instanceof List)) {
            return null;
        }
        // The size is read only after removeSoldOutProduct has run on this list.
        List<TeamProductData> datas = (List<TeamProductData>) result;
        //移除售罄商品
        mModel.removeSoldOutProduct(datas);
        int adapterSize = datas.size();
        if (adapterSize <= 0) {
            return null;
        }
        List<AddOnModel.Data> combinationDatas = new ArrayList<>();
        //遍历所有的商品
        for (int i = 0; i < adapterSize; i++) {
            TeamProductData infoBean = datas.get(i);
            if (infoBean == null || infoBean.promoCombinationRelations == null) {
                continue;
            }
            //遍历每个商品的Combination
            for (int j = 0; j < infoBean.promoCombinationRelations.size(); j++) {
                TeamProductData.PromoCombinationRelationsBean relationBean = infoBean.promoCombinationRelations.get(j);
                // Relations whose sub_sku_code matches the main SKU ignoring case are skipped, so
                // with main code 1001 a relation with sub_sku_code 1001 yields no row.
                if (relationBean != null && !mMainSkuCode.equalsIgnoreCase(String.valueOf(relationBean.sub_sku_code))) {
                    AddOnModel.Data data = createAddOnData(relationBean);
                    combinationDatas.add(data);
                }
            }
        }
        return combinationDatas;
    }

    /**
     * 解析搭单数据
     */
    private AddOnModel.Data createAddOnData(TeamProductData.PromoCombinationRelationsBean relationBean) {
        if (relationBean == null) {
            return null;
        }
        AddOnModel.Data data = new AddOnModel.Data();
        // The combinationInfo built below comes from the main SKU, not the relation, so every row
        // from one load carries the same sub_suk_name and main_code.
        data.commonTitle = relationBean.sub_sku_name;
        data.imageUrl = CommonUtils2.decodeText(relationBean.productImageUrl);
        data.manufacturer = relationBean.manufacturer;
        data.marketPrice = relationBean.marketPrice;
        data.ourPrice = relationBean.ourPrice;
        data.prescriptionType = relationBean.prescriptionType;
        //ourPrice 无效时改用 jkPrice
        if (data.ourPrice <= 0) {
            data.ourPrice = relationBean.jkPrice;
        }
        data.packing = relationBean.packing;
        // Concatenating with "" turns the code into a string, so 1001 becomes "1001".
        data.productCode = relationBean.sub_sku_code + "";
        data.isGlobal = relationBean.isGlobal;
        ShoppingCartCombination.CombinationInfo info = new ShoppingCartCombination.CombinationInfo();
        info.sub_suk_name = mMainSkuName;
        info.main_code = mMainSkuCode;
        data.combinationInfo = info;
        return data;
    }
}
