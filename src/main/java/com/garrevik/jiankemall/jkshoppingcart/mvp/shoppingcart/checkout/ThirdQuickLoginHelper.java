/*
 * Runs the cart checkout step: settle checks that something is selected and that the user is
 * logged in, then calls the settle endpoint. A successful reply finishes the step. A failure body
 * is parsed into a ShoppingCartConfirmBean and handled by its code: with a message dialog, a
 * toast, or a category dialog. After that dialog, products from unchosen categories are deselected
 * on the server and settle is requested again. The products list is state shared by settle, the
 * dialog and submitItems, and the callback stored by settle receives every loading change and
 * finish.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.checkout;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartConfirmBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartConfirmBean.ConfirmProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartConfirmBean.ProductCategory;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog.ChannelSelectDialog;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog.MessageDialog;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdQuickLoginHelper {

    private Context context;
    private ShoppingCartLoginCallback callback;
    /**
     * Null until the first settle call that passes its checks. After that it collects the products
     * the dialog deselects, and it is cleared after each submit or cancel.
     */
    private List<ConfirmProduct> products;

    public ThirdQuickLoginHelper(Context context) {
        this.context = context;
    }

    /**
     * Sends the current products with isSelected true and no follow-up settle. Returns false, and
     * sends nothing, when the list is null or empty.
     */
    public boolean submitSelected() {
        return submitItems(products, true, false);
    }

    /**
     * 结算
     */
    public void settle(List<ShoppingCartBean> beans, ShoppingCartLoginCallback callback) {
        // Tracked before any check, so rejected attempts are counted too.
        ShoppingCartTracker.trackSubmitSettlement();
        if (CollectionUtils.isListEmpty(beans)) {
            ToastUtils.show("您的购物车还是空的~");
            return;
        }

        if (!hasSelected(beans)) {
            ToastUtils.show("您还没有选择商品哦~");
            return;
        }

        // Without login, the login check is opened and the call ends before the callback is
        // stored. Nothing here resumes after login, so settle must be called again.
        if (!AppPreferences.isLogin(context)) {
            LoginCheckService loginCheckServ = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
            if (loginCheckServ != null) {
                loginCheckServ.checkLogin(context, null, null);
            }
            return;
        }

        // Stored only once all checks pass; an early return keeps whatever callback an earlier
        // call set.
        this.callback = callback;
        if (CollectionUtils.isListNotEmpty(beans)) {
            // The same list instance is reused, so the dialog callbacks and submitItems all work
            // on it.
            if (products == null) {
                products = new ArrayList<>();
            } else {
                products.clear();
            }
            requestSettle(context);
        }
    }

    public void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    private boolean hasSelected(List<ShoppingCartBean> cartBeans) {
        boolean isSelected = false;
        for (ShoppingCartBean bean : cartBeans) {
            // Stops at the first non-null bean that reports a selected product; null beans are
            // skipped.
            if (bean != null && bean.isSelectedProduct()) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    private void showMessage(String title, String message) {
        new MessageDialog(context).show(title, message).show();
    }

    /**
     * Reload variant used after the category dialog: on success settle is requested again, and
     * errors are shown as a toast.
     */
    private void submitItems(List<ConfirmProduct> products, boolean isSelected) {
        submitItems(products, isSelected, true);
    }

    /**
     * Returns whether a request was sent, not whether it succeeded. Every outcome ends with
     * loading off except a reload success, which hands off to requestSettle and leaves products
     * uncleared.
     */
    private boolean submitItems(List<ConfirmProduct> products,
                             boolean isSelected, final boolean reload) {
        boolean r = false;
        if (CollectionUtils.isListNotEmpty(products)) {
            r = true;
            SettleItemsUpdater.update(context, products, isSelected, new SettleCallback() {
                @Override
                public void onSuccess() {
                    if (reload) {
                        requestSettle(context);
                    } else {
                        ThirdQuickLoginHelper.this.products.clear();
                        setLoading(false);
                    }
                }

                @Override
                public void onError(String message) {
                    if (reload) {
                        ToastUtils.show(message);
                    }
                    ThirdQuickLoginHelper.this.products.clear();
                    setLoading(false);
                }
            });
        }
        return r;
    }

    /**
     * Loading turns on before the request, and every callback path turns it off again.
     */
    private void requestSettle(final Context context) {
        String url = CartUrlConfig.hostUrl + "/v4/settle/to-settle";

        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization","bearer " + AppPreferences.getHeaderAccessToken(context));
        header.put("reFlash", "false");
        setLoading(true);
        HttpRequest.create((Activity) context, url, header, null, null)
                .send(new StringHttpCallback(null, 0, "message") {
                    @Override
                    public void onSuccess(String s) {
                        notifyFinish();
                        setLoading(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        setLoading(false);
                        // This failure message is the text parsed as confirm data, so an empty one
                        // can only end in the retry toast.
                        if (StringUtils.isEmpty(message)) {
                            ToastUtils.show("请稍后重试");
                            return;
                        }

                        try {
                            // 1.解析确认信息
                            ShoppingCartConfirmBean confirm = (ShoppingCartConfirmBean) JsonUtils.fromJson(message, (Type) ShoppingCartConfirmBean.class);
                            if (confirm != null) {
                                handleConfirm(confirm);
                            } else {
                                ToastUtils.show(message);
                            }
                        } catch (Exception e) {
                            ToastUtils.show("请稍后重试");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        setLoading(false);
                        // An error whose text equals the fixed no-data string, ignoring case, is
                        // treated as a normal finish rather than shown as a toast.
                        if ("无数据".equalsIgnoreCase(msg)) {
                            notifyFinish();
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    private void handleConfirm(final ShoppingCartConfirmBean confirm) {
        setLoading(false);
        if (confirm == null) {
            return;
        }

        // A switch on a null String throws NullPointerException; the caller's catch turns that
        // into the retry toast.
        switch (confirm.code) {
            case "SLT0020001": {
                ShoppingCartTracker.trackPopViewSettlement("选择分开结算");
                // With an empty category list nothing is shown and notifyFinish is not called, so
                // the callback gets no finish for this reply.
                if (CollectionUtils.isListNotEmpty(confirm.productCategorys)) {
                    new ChannelSelectDialog(context, confirm, confirm.productCategorys).createDialog(
                            new ChannelSelectDialog.SelectCallback() {
                                @Override
                                public void onCancel() {
                                    // Cancelling empties products without any request, so a later
                                    // attempt starts with an empty list.
                                    products.clear();
                                    ShoppingCartTracker.trackPopViewItem("返回");
                                }

                                @Override
                                public void onConfirm(ProductCategory category) {
                                    ShoppingCartTracker.trackPopViewItem("去结算");
                                    // A null category returns after tracking, leaving products and
                                    // loading unchanged.
                                    if (category == null) {
                                        return;
                                    }
                                    // Collects getSelectedProducts from every category whose
                                    // isSelect is false. For example, category A with isSelect
                                    // true and category B with isSelect false holding p1 and p2
                                    // give products [p1, p2]. These are sent with isSelected
                                    // false, and settle is then requested again.
                                    for (int i = 0; i < confirm.productCategorys.size(); i++) {
                                        ProductCategory productCategory = confirm.productCategorys.get(i);
                                        if (productCategory != null) {
                                            if (!productCategory.isSelect) {
                                                products.addAll(productCategory.getSelectedProducts());
                                            }
                                        }
                                    }
                                    setLoading(true);
                                    submitItems(products, false);
                                }
                            }).show();
                }
            }
            break;
            // Both codes show confirm.message in a MessageDialog and then finish.
            case "SLT0050001":
            case "SLT0050002":
                ShoppingCartTracker.trackPopViewSettlement(confirm.message);
                showMessage("", confirm.message);
                notifyFinish();
                break;
            // Any other code shows its message as a toast and finishes.
            default:
                ShoppingCartTracker.trackPopViewSettlement(confirm.message);
                ToastUtils.show(confirm.message);
                notifyFinish();
                break;
        }
    }

    /**
     * Does nothing until settle has stored a callback.
     */
    private void setLoading(boolean isLoading) {
        if (callback != null) {
            callback.onLoadingChanged(isLoading);
        }
    }
}
