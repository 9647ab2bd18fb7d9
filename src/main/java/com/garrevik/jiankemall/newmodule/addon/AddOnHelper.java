/*
 * Runs two jobs over add-on lists and reports back through a
 * ShoppingCartUtils.CombinationInfoCallBack: one joins product codes into a comma-separated
 * string, the other attaches matching combination info to the items in place. Each job's work sits
 * in a DataProvider passed to RxSchedulers.fromProvider and is composed with ioToMainTransformer
 * before the callback subscribes. Both methods return early, with no callback at all, when a
 * required list is null.
 */
package com.garrevik.jiankemall.newmodule.addon;

import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartCombination;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddOnHelper {

    /**
     * 将列表中商品的编码以逗号拼接后回调
     */
    public static void getMainSkuCode(final List<AddOnModel.Data> data, final ShoppingCartUtils.CombinationInfoCallBack callBack) {
        // A null list means no callback, while an empty list still calls back with "".
        if (data == null) {
            return;
        }
        RxSchedulers.fromProvider(new RxSchedulers.DataProvider<String>() {
            @Override
            public String getData() {
                StringBuilder codes = new StringBuilder();
                // Null items and items with an empty productCode are skipped, so codes A, null, B
                // give "A,B".
                for (int i = 0; i < data.size(); i++) {
                    AddOnModel.Data promotion = data.get(i);
                    if (promotion != null && !StringUtils.isEmpty(promotion.productCode)) {
                        codes.append(promotion.productCode).append(",");
                    }
                }
                if (codes.length() < 1) {
                    return "";
                }
                // Drops the comma appended after the last code.
                return codes.substring(0, codes.length() - 1);
            }
        }).compose(RxSchedulers.<String>ioToMainTransformer())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String carBeans) throws Exception {
                        if (callBack != null) {
                            callBack.callback(carBeans);
                        }
                    }
                });
    }

    /**
     * Changes the given Data objects in place, giving each item the first info whose main_code
     * equals its productCode ignoring case; items with no match keep whatever combinationInfo they
     * already had.
     */
    public static void updateAddOnBeanForCombination(final List<AddOnModel.Data> data, final List<ShoppingCartCombination.CombinationInfo> infos,
                                                     final ShoppingCartUtils.CombinationInfoCallBack callBack) {
        if (data == null || infos == null) {
            return;
        }
        RxSchedulers.fromProvider(new RxSchedulers.DataProvider<String>() {
            @Override
            public String getData() {
                for (int i = 0; i < data.size(); i++) {
                    AddOnModel.Data model = data.get(i);
                    if (model != null && !StringUtils.isEmpty(model.productCode)) {
                        for (int j = 0; j < infos.size(); j++) {
                            ShoppingCartCombination.CombinationInfo info = infos.get(j);
                            if (model.productCode.equalsIgnoreCase(info.main_code)) {
                                model.combinationInfo = info;
                                break;
                            }
                        }
                    }
                }
                // The result carries no data, and the callback always receives "", so callers must
                // read the updated list itself.
                return "";
            }
        }).compose(RxSchedulers.<String>ioToMainTransformer())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callBack != null) {
                            callBack.callback("");
                        }
                    }
                });
    }
}
