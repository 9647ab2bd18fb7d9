/*
 * Runs the shopping cart screen: it keeps the list of merchant groups with their products and
 * sends each user action (select, change quantity, delete, move to favorites, clear invalid items)
 * to a model picked by login state. When a request succeeds, it applies the result to the local
 * list, recomputes totals and pushes everything to the view. Load results come back through
 * onLoadSuccess and onLoadNoRecord, keyed by an integer load type. A cart load (type 0) is handed
 * to the model, and types 1 and 7 render it, schedule the summary and coupon loads, and start a
 * one-time recommendation floor load. onStart must run first because it creates mModel and
 * cartDataModel. The carts list, editMode, pendingSelect and selectedStates are shared by all
 * handlers.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePageDataLoader;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartExpandableBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartOptionBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartOutsideInfo;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.addon.AddOnActivity;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.checkout.ThirdQuickLoginHelper;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.checkout.ShoppingCartLoginCallback;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog.CartNumEditDialog;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.CartBeanFactory;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.CartTipListener;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.ShoppingCartLimitPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * mView, mModel and mActivity are inherited from BasePresenter2 and can be null, which is why most
 * entry points check them before use.
 */
public class ShoppingCartPresenter3 extends BasePresenter2<ShoppingCartView, ShoppingCartModel> {

    /**
     * 是否编辑状态 false默认状态
     */
    private boolean editMode = false;
    /**
     * 更改购物车数量后执行指定商品选中动作
     */
    private boolean pendingSelect = false;
    /**
     * 进入编辑状态前的选中状态
     */
    private HashMap<String, Boolean> selectedStates = new HashMap<>();

    /**
     * 购物车数据
     */
    private List<ShoppingCartBean> carts;
    /**
     * 商品推荐楼层
     */
    private ShoppingCartExpandableBean floorBean;

    /**
     * Created lazily by loadHomepageFloor and reused; it is given this presenter as listener, and
     * its floor results are handled in onLoadSuccess as load type 18.
     */
    private HomePageDataLoader homepageModel;

    /**
     * Gate for loadHomepageFloor: cleared on the first floor request so later cart loads do not
     * fetch it again; reload sets it back to true.
     */
    private boolean needsLoad = true;

    @Override
    protected void onStart() {
        // The model implementation is chosen from the login flag only here, so a login change is
        // picked up the next time onStart runs.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            mModel = new ShoppingCartPresenter2();
        } else {
            mModel = new ShoppingCartPresenter();
        }
        mModel.attach(mActivity);
        // checkLogin and canEdit depend on this helper; before onStart they do nothing and return
        // false.
        cartDataModel = new ThirdQuickLoginHelper(mActivity);
    }

    @Override
    public void onLoadSuccess(Object object, int loadType) {
        // Results can arrive after the screen has started closing; dropping them avoids touching a
        // finishing activity.
        if (mActivity == null || mActivity.isFinishing())
            return;
        switch (loadType) {
            case 18: // 首页楼层接口
                addFloor((HPFloorBean) object);
                break;
            case 6: // 优惠券
                if (mView != null)
                    mView.showCoupon((SCCouponBean) object);
                break;
            // This case only stores the raw list and hands it back to the model with this
            // presenter as listener; rendering happens in cases 7 and 1.
            case 0: // 加载购物车
                carts = (List<ShoppingCartBean>) object;
                if (mModel != null)
                    mModel.loadCarts(mActivity, carts, this);
                break;
            // Type 7 replaces the stored list and then falls through into type 1, which renders
            // whatever is already in carts.
            case 7:
                carts = (List<ShoppingCartBean>) object;
            case 1:
                if (mView != null)
                    mView.onUpdateUI(carts, 0);
                // Summary and coupon loading run 100 ms after onUpdateUI on a Handler of the
                // current thread; the finishing check is repeated because the activity can close
                // during that delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity == null || mActivity.isFinishing())
                            return;
                        updateSummary();
                        fetchCartData();
                    }
                }, 100);

                // The floor request happens at most once until reload, because loadHomepageFloor
                // clears needsLoad.
                loadHomepageFloor();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadNoRecord(int loadType) {
        if (mView != null)
            mView.noRecord(loadType);

        // For the cart load types 0, 1 and 7, an empty result replaces the list with an empty one
        // so the totals drop to zero; for other types the existing list is kept unless it was
        // never set.
        if (carts == null || loadType == 0 || loadType == 1 || loadType == 7)
            carts = new ArrayList<>(1);
        updateSummary();

        // The floor is still requested so recommendations can appear under an empty cart.
        loadHomepageFloor();
    }

    /**
     * 刷新购物车商品数据
     *
     * @param lastAdded 是否启用限制提示
     */
    public void refresh(boolean lastAdded) {
        if (mModel != null) {
            // The flag is stored statically on ShoppingCartLimitPopup before the reload starts;
            // applySelection passes true only after a quantity change, and every other caller
            // passes false.
            ShoppingCartLimitPopup.setLimitEnabled(lastAdded);
            mModel.subscribe(this);
        }
    }

    /**
     * 重新加载购物车数据，并允许再次加载楼层数据
     */
    public void reload() {
        refresh(false);

        // Re-arming needsLoad lets the next cart result or empty result fetch the recommendation
        // floor again.
        needsLoad = true;
    }

    /**
     * 加载购物车优惠券数据
     */
    public void fetchCartData() {
        if (mModel != null) {
            // The result comes back as load type 6 and is shown through mView.showCoupon.
            mModel.loadOptimalCoupon(mActivity, this);
        }
    }

    /**
     * Redraws with code 256 and no list; applySelection uses it before reloading after a
     * quantity-driven selection.
     */
    private void notifyDataChanged() {
        if (mView != null)
            mView.onUpdateUI(null, 256);
    }

    /**
     * Redraws with code 257 and no list; used when a product selection request fails and by
     * applySelection in edit mode.
     */
    private void notifyError() {
        if (mView != null)
            mView.onUpdateUI(null, 257);
    }

    /**
     * 点击勾选父级节点
     */
    public void selectMerchant(final int merchantIndex, final boolean selected) {
        // An index of -1 makes getItem return the merchant itself; merchants without products are
        // ignored.
        ShoppingCartBean merchant = (ShoppingCartBean) getItem(merchantIndex, -1);
        if (merchant == null || merchant.mProducts.size() <= 0) {
            return;
        }

        // 是否是编辑状态
        if (editMode) {
            // In edit mode, selection changes only local flags and nothing is sent, so leaving
            // edit mode can restore the earlier state from selectedStates.
            applySelection(merchantIndex, -1, selected);
            return;
        }

        // Outside edit mode, the choice is submitted for every product of the merchant, and the
        // local flags change only when the reply parses into a response with merchants; an
        // unparsable reply leaves the view as it was.
        CartTipListener callback = new CartTipListener() {
                @Override
                public void onTipSelected(String info) {
                    ShoppingCartResponse response = (ShoppingCartResponse) JsonUtils.fromJson(info, (Type) ShoppingCartResponse.class);
                    if (response == null || response.merchants == null) {
                        return;
                    }
                    applySelection(merchantIndex, -1, selected);
                }

                @Override
                public void onTipCleared(String info) {
                    ToastUtils.show(mActivity, info);
                }
            };

        if (mModel != null)
            mModel.submitCartSelection(mActivity, merchant.mProducts, selected, callback);
    }

    /**
     * 点击勾选子项
     */
    public void selectProduct(final int merchantIndex, final int productIndex, final boolean selected) {
        final ShoppingCartProduct product = (ShoppingCartProduct) getItem(merchantIndex, productIndex);
        if (product == null) {
            return;
        }

        // 是否是编辑状态
        if (editMode) {
            applySelection(merchantIndex, productIndex, selected);
            return;
        }

        // Same flow as selectMerchant for one product, but a failure redraws through notifyError
        // instead of showing the message.
        CartTipListener callback = new CartTipListener() {
                @Override
                public void onTipSelected(String info) {
                    ShoppingCartResponse response = (ShoppingCartResponse) JsonUtils.fromJson(info, (Type) ShoppingCartResponse.class);
                    if (response == null || response.merchants == null) {
                        return;
                    }
                    applySelection(merchantIndex, productIndex, selected);
                }

                @Override
                public void onTipCleared(String info) {
                    notifyError();
                }
            };

        if (mModel != null) {
            mModel.submitProductSelection(mActivity, product, selected, callback);
        }
    }

    /**
     * A childIndex below zero applies the flag to every product of the merchant; otherwise it
     * applies to one product. Totals are then recomputed, followed by one of three follow-ups
     * depending on edit mode and pendingSelect.
     */
    private void applySelection(int groupIndex, int childIndex, boolean selected) {
        ShoppingCartBean merchant = (ShoppingCartBean) getItem(groupIndex, -1);
        if (merchant == null || merchant.mProducts == null)
            return;

        ShoppingCartProduct product = null;
        if (childIndex < 0) {
            for (ShoppingCartProduct cartProduct : merchant.mProducts) {
                cartProduct.mIsSelected = selected;
            }
        } else {
            product = (ShoppingCartProduct) getItem(groupIndex, childIndex);
            if (product == null) return;
            product.mIsSelected = selected;
        }
        updateSummary();

        // 是否是编辑状态
        if (editMode) {
            notifyError();
        } else if (pendingSelect) { // 此状态是在编辑购物车数量后根据返回值选中商品
            // pendingSelect is a one-shot flag set by updateAmount; clearing it first sends later
            // ordinary selections down the plain refresh branch.
            pendingSelect = false;

            if (product != null) {
                // For a combination product with sub-products, the first sub-product's id is
                // recorded unless it is a new-style combination, which records nothing. Other
                // products record their own id. The id is stored before refresh(true) turns limit
                // tips on.
                if (product.isTeam() && product.pSubProduct != null && product.pSubProduct.size() > 0) {
                    if (!product.isNewCombination()) {
                        ShoppingCartLimitPopup.setLastProductId(product.pSubProduct.get(0).pID);
                    }
                } else {
                    ShoppingCartLimitPopup.setLastProductId(product.pID);
                }
            }

            notifyDataChanged();
            refresh(true); //处理限制逻辑
        } else {
            // After the server accepts a normal selection, the cart is reloaded to pick up
            // server-side prices and promotions.
            refresh(false);
        }
    }

    /**
     * 跳转商品推荐界面
     */
    public void openAddOn(int merchantIndex) {
        // Scans all merchants, not just the given index. Postage comes from the first
        // self-operated merchant with a positive mAddOnFreight. The combination info comes from
        // the first selected product that has pCombinationInfo; later matches are ignored because
        // info is created only while it is null. Example: A (third-party, selected combo product
        // X) followed by B (self-operated, freight 600) takes the info from X, sets postage to 600
        // at B and then stops.
        int postage = 0;
        ShoppingCartProduct.CombinationInfo info = null;
        for (ShoppingCartBean merchant : carts) {
            if (merchant == null || merchant.mProducts == null)
                continue;
            // 获取自营商家运费信息
            if (merchant.isSelfMerchant() && postage <= 0) {
                postage = merchant.mAddOnFreight;
                if (info != null)
                    break;
            }
            for (ShoppingCartProduct product : merchant.mProducts) { // 如果有多个商品只取第一个符合搭配要求的商品
                if (product != null
                        && product.pCombinationInfo != null
                        && product.mIsSelected) {
                    if (info == null) {
                        info = new ShoppingCartProduct.CombinationInfo();
                        info.main_code = product.pCode;
                        info.sub_sku_name = product.pName;
                        if (postage > 0)
                            break;
                    }
                }
            }
        }

        // Postage is always passed, and 0 when no self-operated merchant has freight; the SKU code
        // and name are added only when a matching product was found.
        Intent addOnIntent = new Intent(mActivity, AddOnActivity.class);
        addOnIntent.putExtra("page_pass_value_postage", postage);
        if (info != null) {
            addOnIntent.putExtra("MainSkuCode", info.main_code);
            addOnIntent.putExtra("MainSkuName", info.sub_sku_name);
        }
        mActivity.startActivity(addOnIntent);
    }

    /**
     * 跳转找相似界面
     */
    public void showSimilarProducts(int merchantIndex, int productIndex, int subProductIndex) {
        // For a combination product with sub-products, this yields the sub-product at
        // subProductIndex; otherwise it yields the product itself, whose pCode is used for the
        // search.
        ShoppingCartProduct product = (ShoppingCartProduct) getSubItem(merchantIndex, productIndex, subProductIndex);
        if (product == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putString("productId", product.pCode);
        RouteNavigator.navigate("/searchproducts/FindSimilarActivity",bundle);
    }

    /**
     * 确认清除失效商品
     */
    public void confirmClearInvalid(final int merchantIndex) {
        // Only the right button is wired, to clearMerchant; the other button just closes the
        // dialog.
        DialogHelper2 dialogHelper = new DialogHelper2(mActivity);
        dialogHelper.showTwoButtonDefaultTitle("是否清空过期或失效的药品？", "取消", "确定", true);
        dialogHelper.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                clearMerchant(merchantIndex);
            }
        });
        dialogHelper.show();
    }

    /**
     * 清除失效商品
     */
    private void clearMerchant(final int merchantIndex) {
        ShoppingCartBean merchant = (ShoppingCartBean) getItem(merchantIndex, -1);
        if (merchant == null)
            return;

        // On success, the whole merchant group at the captured merchantIndex is dropped from the
        // local list and totals are recomputed, so the index must still point at the same group
        // when the reply arrives.
        CartTipListener callback = new CartTipListener() {
                @Override
                public void onTipSelected(String info) {
                    ToastUtils.show(mActivity, info);
                    carts.remove(merchantIndex);
                    updateSummary();
                    info.equalsIgnoreCase("http_request_successful");
                }

                @Override
                public void onTipCleared(String info) {
                    ToastUtils.show(mActivity, info);
                }
            };

        if (mModel != null) {
            mModel.fetchCartItems(mActivity, merchant, this, callback);
        }
    }

    /**
     * 调整商品数量
     *
     * @param increase true增加，false减少
     */
    public void changeAmount(int merchantIndex, int productIndex, boolean increase) {
        ShoppingCartProduct product = (ShoppingCartProduct) getItem(merchantIndex, productIndex);
        if (product == null)
            return;

        // Combination products count in pTeamAmout, others in pAmount. No bound is applied here: a
        // product with amount 3 goes to 4 or 2, and a product with amount 1 decreases to 0, which
        // is passed on unchanged.
        int amount = -1;
        if (product.isTeam()) {
            amount = increase ? product.pTeamAmout + 1 : product.pTeamAmout - 1;
        } else {
            amount = increase ? product.pAmount + 1 : product.pAmount - 1;
        }
        updateAmount(merchantIndex, productIndex, amount);
    }

    /**
     * 调整商品数量
     */
    public void showAmountPicker(final int merchantIndex, final int productIndex) {
        final ShoppingCartProduct product = (ShoppingCartProduct) getItem(merchantIndex, productIndex);
        if (product == null)
            return;

        final CartNumEditDialog dialog = new CartNumEditDialog(mActivity);
        dialog.setupDialog(new CartNumEditDialog.NumInputCallback() {
            @Override
            public void onConfirm(int count) {
                // Entered counts above 200 are capped: 350 becomes 200, while smaller values,
                // including 0, pass through unchanged.
                final int limit = 200;
                int amount = count > limit ? limit : count;
                updateAmount(merchantIndex, productIndex, amount);
            }
        });
        dialog.showDialog();
        // TimerTask runs on a background thread, so after 200 ms the keyboard call is posted back
        // to the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity != null)
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.hideKeyboard();
                        }
                    });
            }
        }, 200);
    }

    /**
     * Sends the new quantity. Only a reply that parses into a merchant with items changes the
     * local product: it is marked selected, its amount is set and pendingSelect is raised. Then
     * selectProduct(…, true) runs, and its applySelection records the product id and reloads with
     * limit tips on. Outside edit mode, that selection is itself submitted to the server first.
     */
    private void updateAmount(final int merchantIndex, final int productIndex, final int newAmount) {
        final ShoppingCartProduct product = (ShoppingCartProduct) getItem(merchantIndex, productIndex);
        if (product == null)
            return;

        CartTipListener callback = new CartTipListener() {
            @Override
            public void onTipSelected(String info) {
                // An empty reply is treated as no change, and the local amount stays as it was.
                if (StringUtils.isEmpty(info)) {
                    return;
                }
                ShoppingCartResponse.OriginalMerchant merchant = (ShoppingCartResponse.OriginalMerchant) JsonUtils.fromJson(info, (Type) ShoppingCartResponse.OriginalMerchant.class);
                if (merchant == null || merchant.items == null) {
                    return;
                }
                product.mIsSelected = true;
                if (product.isTeam()) {
                    product.setTeamAmount(newAmount);
                } else {
                    product.pAmount = newAmount;
                }
                pendingSelect = true;
                selectProduct(merchantIndex, productIndex, true);
            }

            @Override
            public void onTipCleared(String info) {
                ToastUtils.show(mActivity, info);
            }
        };

        if (mModel != null) {
            mModel.changeProductNum(mActivity, product, newAmount, this, callback);
        }
    }

    /**
     * 弹出商品操作菜单
     */
    public void showProductActions(final int merchantIndex, final int productIndex) {
        // The left button moves the product to favorites, which is blocked for combination
        // products. The right button deletes it, which is blocked for prize products. Each click
        // is tracked before the check.
        final ShoppingCartProduct product = (ShoppingCartProduct) getItem(merchantIndex, productIndex);
        if (product == null)
            return;

        DialogHelper2 dialogHelper = new DialogHelper2(mActivity);
        dialogHelper.showTwoButtonDefaultTitle("请选择您的操作？", "移入收藏", "删除", true);
        dialogHelper.setLeftListener(new DialogHelper2.LeftButtonListener() {
            @Override
            public void onClick() {
                ShoppingCartTracker.trackPopViewItem("移入收藏");
                if (product.isTeam()) {
                    ToastUtils.show(mActivity, "组合商品不可移入收藏哦~");
                    return;
                }
                moveToFavorite(merchantIndex, productIndex, product);
            }
        });
        dialogHelper.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                ShoppingCartTracker.trackPopViewItem("删除");
                if (product.isPrize()) {
                    ToastUtils.show(mActivity, "兑换商品和奖品不可删除哦~");
                    return;
                }
                deleteProduct(merchantIndex, productIndex, product);
            }
        });
        dialogHelper.show();
    }

    private void moveToFavorite(final int merchantIndex, final int productIndex, final ShoppingCartProduct product) {
        if (product == null) {
            return;
        }

        List<ShoppingCartProduct> list = new ArrayList<>();
        list.add(product);

        CartTipListener callback = new CartTipListener() {
            @Override
            public void onTipSelected(String info) {
                ToastUtils.show(mActivity, "收藏成功");

                // Prize products stay in the local list after a successful favorite; all others
                // are removed at the captured index before the reload.
                if (product.isPrize()) {
                    return;
                }
                carts.get(merchantIndex).mProducts.remove(productIndex);
                updateSummary();
                refresh(false);
            }

            @Override
            public void onTipCleared(String info) {
                if (StringUtils.isEmpty(info)) {
                    info = "收藏失败，请重试";
                }
                ToastUtils.show(mActivity, info);
            }
        };

        if (mModel != null)
            mModel.addToFavorites(mActivity, list, this, callback);
    }

    private void deleteProduct(final int merchantIndex, final int productIndex, final ShoppingCartProduct product) {
        if (product == null) {
            return;
        }

        List<ShoppingCartProduct> list = new ArrayList<>();
        list.add(product);

        CartTipListener callback = new CartTipListener() {
                @Override
                public void onTipSelected(String info) {
                    // The index was captured when the menu opened, so it is bounds-checked against
                    // the current product list before removing.
                    List<ShoppingCartProduct> items = carts.get(merchantIndex).mProducts;
                    if (items.size() <= productIndex) {
                        return;
                    }
                    ToastUtils.show(mActivity, "删除成功");

                    carts.get(merchantIndex).mProducts.remove(productIndex);
                    updateSummary();
                    refresh(false);
                }

                @Override
                public void onTipCleared(String info) {
                    if (StringUtils.isEmpty(info)) {
                        info = "删除失败，请重试";
                    }
                    ToastUtils.show(mActivity, info);
                }
            };

        if (mModel != null)
            mModel.deleteCartItems(mActivity, list, this, callback);
    }

    /**
     * editMode is set even when the cart is empty. Entering edit mode saves each product's
     * selection keyed by pID and clears all flags. Leaving it clears all flags, then restores the
     * saved ones; products not in the map stay unselected. If two products share a pID, the last
     * one saved wins for both: a selected one followed by an unselected one restores both as
     * unselected.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        if (carts == null || carts.size() <= 0)
            return;

        if (editMode) {
            selectedStates.clear();
            for (ShoppingCartBean merchant : carts) {
                if (merchant == null || merchant.mProducts == null)
                    continue;
                for (ShoppingCartProduct product : merchant.mProducts) {
                    selectedStates.put(product.pID, product.mIsSelected);
                    product.mIsSelected = false;
                }
            }
        } else {
            for (ShoppingCartBean merchant : carts) {
                if (merchant == null || merchant.mProducts == null)
                    continue;
                for (ShoppingCartProduct product : merchant.mProducts) {
                    product.mIsSelected = false;
                    // 恢复进入编辑状态前的选中状态
                    if (selectedStates == null || selectedStates.size() <= 0 || selectedStates.get(product.pID) == null)
                        continue;
                    product.mIsSelected = selectedStates.get(product.pID);
                }
            }
            if (selectedStates != null)
                selectedStates.clear();
        }
        updateSummary();
    }

    /**
     * With offline true, only local flags change and totals are recomputed at once. Otherwise
     * every product is submitted; on success the flags are set and the cart reloads, and a failure
     * is ignored, leaving the flags unchanged.
     */
    public void selectAll(final boolean selectedAll, boolean offline) {
        if (carts == null || carts.size() <= 0) {
            showEmptyCart();
            return;
        }

        if (offline) {
            for (ShoppingCartBean merchant : carts) {
                if (merchant == null || merchant.mProducts == null)
                    continue;
                for (ShoppingCartProduct product : merchant.mProducts) {
                    product.mIsSelected = selectedAll;
                }
            }

            updateSummary();
        } else {
            List<ShoppingCartProduct> products = new ArrayList<>();
            for (ShoppingCartBean merchant : carts) {
                if (merchant == null || merchant.mProducts == null)
                    continue;
                products.addAll(merchant.mProducts);
            }

            CartTipListener callback = new CartTipListener() {
                    @Override
                    public void onTipSelected(String info) {
                        for (ShoppingCartBean merchant : carts) {
                            if (merchant == null || merchant.mProducts == null)
                                continue;
                            for (ShoppingCartProduct product : merchant.mProducts) {
                                product.mIsSelected = selectedAll;
                            }
                        }
                        refresh(false);
                    }

                    @Override
                    public void onTipCleared(String info) {

                    }
                };

            if (mModel != null)
                mModel.submitCartSelection(mActivity, products, selectedAll, callback);
        }
    }

    public void moveToFavorite() {
        if (carts == null || carts.size() <= 0) {
            showEmptyCart();
            return;
        }

        if (mModel != null) {
            ShoppingCartOptionBean option = buildSelectedOption();
            if (option == null)
                return;
            List<ShoppingCartProduct> list = option.items;
            // The selected items go through addToFavorites with the shared actionCallback,
            // which removes selected items from the local list on success.
            if (list != null && list.size() > 0) {
                mModel.addToFavorites(mActivity, list, this, actionCallback);
            } else {
                String tip = "您还没有选择商品哦~";
                ToastUtils.show(mActivity, tip);
                // The view is told about the failure with code 5 after the toast.
                mView.onFailure(tip, 5);
            }
        }
    }

    /**
     * Deletes the selected products after a confirmation dialog. If any selected product is a
     * prize, the whole batch is refused. Otherwise the dialog shows the count, for example 3
     * selected gives "确定要删除这3种商品吗？". Confirming deletes through actionCallback, and every
     * dismissal reports code 4 to the view.
     */
    public void deleteSelected() {
        if (carts == null || carts.size() <= 0) {
            showEmptyCart();
            return;
        }

        if (mModel != null) {
            ShoppingCartOptionBean btn = buildSelectedOption();
            if (btn == null) {
                return;
            }
            final List<ShoppingCartProduct> selectedItems = btn.items;
            if (selectedItems != null && selectedItems.size() > 0) {
                if (btn.isHasPrize) {
                    String tip = "兑换商品和奖品不可删除哦~";
                    ToastUtils.show(mActivity, tip);
                    mView.onFailure("您还没有选择商品哦~", 4);
                } else {
                    DialogHelper2 dialogHelper = new DialogHelper2(mActivity);
                    dialogHelper.showTwoButtonDefaultTitle("确定要删除这" + selectedItems.size() + "种商品吗？", "取消", "确定", true)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    mView.onFailure("您还没有选择商品哦~", 4);
                                }
                            });
                    dialogHelper.setRightListener(new DialogHelper2.RightButtonListener() {
                        @Override
                        public void onClick() {
                            mModel.deleteCartItems(mActivity, selectedItems, ShoppingCartPresenter3.this, actionCallback);
                        }
                    });
                    dialogHelper.show();
                }
            } else {
                String tip = "您还没有选择商品哦~";
                ToastUtils.show(mActivity, tip);
                mView.onFailure(tip, 4);
            }
        }
    }

    /**
     * 登录校验
     */
    private ThirdQuickLoginHelper cartDataModel;

    /**
     * Hands the current cart list to the login helper for settlement, and the callback receives
     * the outcome.
     */
    public void checkLogin(ShoppingCartLoginCallback callback) {
        if (cartDataModel != null) {
            cartDataModel.settle(carts, callback);
        }
    }

    /**
     * 是否可以编辑
     */
    public boolean canEdit() {
        // Delegates to the login helper and returns false when onStart has not created it.
        if (cartDataModel != null) {
            return cartDataModel.submitSelected();
        }
        return false;
    }

    /**
     * Returns null only for a missing or empty cart; otherwise the items list may be empty. It
     * collects selected products across all merchants, including invalid ones, and sets isHasPrize
     * if any selected product is a prize.
     */
    private ShoppingCartOptionBean buildSelectedOption() {
        if (carts == null || carts.size() <= 0)
            return null;

        ShoppingCartOptionBean option = new ShoppingCartOptionBean();

        List<ShoppingCartProduct> items = new ArrayList<>();
        for (ShoppingCartBean merchant : carts) {
            if (merchant == null || merchant.mProducts == null) {
                continue;
            }
            for (ShoppingCartProduct product : merchant.mProducts) {
                if (product.mIsSelected) { // 已选中购物车列表
                    items.add(product);
                    // 是否在选中中存在奖品
                    if (product.isPrize()) {
                        option.isHasPrize = true;
                    }
                }
            }
        }
        option.items = items;
        return option;
    }

    /**
     * Recomputes the counts, the selected price and the header and settle texts, rebuilds the list
     * and pushes both to the view. Example: a selected product with pAmount 2 adds 2 to both
     * checkCount and totalCount, while an unselected combination product with pTeamAmout 1 adds 1
     * to totalCount and clears isAllCheck.
     */
    private void updateSummary() {
        if (carts == null) {
            return;
        }

        /* 小计商品数量 */
        int totalCount = 0;
        /* 选中商品总价 */
        int checkPrice = 0;
        /* 选中商品数量 */
        int checkCount = 0;

        // 是否全选中
        boolean isAllCheck = true;

        // 当前购物车中是否有处方药
        boolean isHasRxDrugs = false;
        // 是否选中了处方药
        boolean isChechRxDrugs = false;

        //是否单体免邮
        boolean isSingleFree = false;

        for (int i = 0; i < carts.size(); i++) {
            ShoppingCartBean merchant = carts.get(i);
            // Missing, empty and invalid merchants are left out of every total, so a cart holding
            // only such merchants reports isAllCheck as true and a price of 0.
            if (merchant == null || merchant.mProducts == null || merchant.mProducts.size() <= 0 || merchant.isInvalidMerchant()) {
                continue;
            }
            // Tracks whether every product of this merchant is selected; the result becomes the
            // merchant's own checkbox state.
            boolean isTrue = true;
            for (ShoppingCartProduct product : merchant.mProducts) {
                if (product.mIsSelected) {
                    if (product.isTeam()) {
                        checkPrice = checkPrice + product.getTeamTotalPrice();
                        checkCount += product.pTeamAmout;
                    } else {
                        checkPrice = checkPrice + product.getTotalPrice();
                        checkCount += product.pAmount;
                    }
                    if (product.isRxDrug()) { // 是否为处方药
                        isChechRxDrugs = true;
                    }
                } else {
                    isTrue = false;
                    isAllCheck = false;
                }
                if (product.isRxDrug()) {
                    isHasRxDrugs = true;
                }
                if (product.isTeam()) {
                    totalCount += product.pTeamAmout;
                } else {
                    totalCount += product.pAmount;
                }
            }
            // Single-merchant free shipping is flagged if any counted merchant reports it.
            if (!isSingleFree && merchant.getSingleFreePostage())
                isSingleFree = true;
            merchant.mIsSelected = isTrue;
        }

        // The freight threshold is read from preferences and applied with editMode to set shipping
        // tips on every merchant before the list is rebuilt.
        final int freight = NumberParser.parseInt(AppPreferences.getFreight(mActivity));
        CartBeanFactory.applyShippingTips(carts,freight,editMode);

        String title = "购物车";
        // Header and settle texts switch to the prescription texts when a prescription drug is in
        // the cart or selected, respectively.
        if (isHasRxDrugs) { // 购物车中存在处方药
            title = JKRXSettingManager.getCartHeaderText();
        }

        String settle = "结算";
        if (isChechRxDrugs) {
            settle = JKRXSettingManager.getCartBottomText();
        }

        if (mView != null) {
            List<ShoppingCartExpandableBean> cartList = buildExpandableList();
            mView.showCartList(cartList, CollectionUtils.isListEmpty(carts));

            // The selected count is appended only when positive: 3 selected gives "结算(3)", and
            // none leaves the text plain.
            if (checkCount > 0) {
                settle = settle + "(" + checkCount + ")";
            }
            ShoppingCartOutsideInfo info = new ShoppingCartOutsideInfo();
            info.totalCount = totalCount;
            info.isAllCheck = isAllCheck;
            info.price = checkPrice;
            info.settleText = settle;
            info.titleText = title;
            info.isSingleFree = isSingleFree;
            mView.showOutsideInfo(info);
        }
    }

    /**
     * A productIndex below zero returns the merchant itself, which can be null; a product index
     * past the end of the list returns null.
     */
    public Object getItem(int merchantIndex, int productIndex) {
        if (carts == null || merchantIndex >= carts.size())
            return null;

        ShoppingCartBean merchant = carts.get(merchantIndex);
        if (productIndex < 0) { // 为父控件
            return merchant;
        }

        if (merchant == null || merchant.mProducts == null || productIndex >= merchant.mProducts.size()) {
            return null;
        }

        return merchant.mProducts.get(productIndex);
    }

    /**
     * Combination products with sub-products resolve to the sub-product at subPosition; any other
     * product is returned as is.
     */
    private Object getSubItem(int groupIndex, int childIndex, int subPosition) {
        ShoppingCartProduct product = (ShoppingCartProduct) getItem(groupIndex, childIndex);
        if (product == null)
            return null;

        if (product.isTeam()) {
            if (!CollectionUtils.isListEmpty(product.pSubProduct))
                return product.pSubProduct.get(subPosition);
        }

        return product;
    }

    // ------------------------------------------------------------------------
    // Floor
    // ------------------------------------------------------------------------

    private void loadHomepageFloor() {
        // needsLoad is cleared before the requests so that later cart results cannot start them
        // again; only reload re-arms it.
        if (!needsLoad) return;
        needsLoad = false;

        if (homepageModel == null) homepageModel = new HomePageDataLoader();

        if (homepageModel == null) return;
        // Cached data is requested before the network copy, and each floor result that comes back
        // as type 18 replaces floorBean.
        homepageModel.loadCachedHelpYouProducts("shoppingcart", this);

        homepageModel.loadHelpYouProducts(mActivity, "shoppingcart", this);
    }

    /**
     * Wraps the floor in a placeholder merchant with group type 204 and one child of type 101, so
     * the expandable list has a group and a child row for it, then re-renders the list.
     */
    private void addFloor(HPFloorBean floor) {
        if (floor == null) return;

        // add a faked bean as data
        ShoppingCartBean cartBean = new ShoppingCartBean();
        cartBean.mProducts = new ArrayList<>(1);
        cartBean.pGroupType = 204;
        ShoppingCartProduct info = new ShoppingCartProduct();
        cartBean.mProducts.add(info);
        info.pChildType = 101;

        floorBean = new ShoppingCartExpandableBean(cartBean, 0, floor);

        // data list changed
        if (mView != null) {
            List<ShoppingCartExpandableBean> list = buildExpandableList();
            mView.showCartList(list, CollectionUtils.isListEmpty(carts));
        }
    }

    /**
     * An empty cart becomes a single placeholder group of type 205. Otherwise each non-null
     * merchant is wrapped with its index in carts, so positions reported by the view map back to
     * getItem even when nulls are skipped. The floor, if loaded, is always appended last and
     * marked for refresh.
     */
    private List<ShoppingCartExpandableBean> buildExpandableList() {
        List<ShoppingCartExpandableBean> list = new ArrayList<>();

        if (CollectionUtils.isListEmpty(carts)) { // 空购物车显示空布局
            // add a faked bean as data
            ShoppingCartBean cartBean = new ShoppingCartBean();
            cartBean.mProducts = new ArrayList<>(1);
            cartBean.pGroupType = 205; // means shopping cart is empty
            list.add(new ShoppingCartExpandableBean(cartBean, 0));
        } else {
            for (int index = 0; index < carts.size(); index++) {
                ShoppingCartBean cartBean = carts.get(index);
                if (cartBean == null) continue;

                list.add(new ShoppingCartExpandableBean(cartBean, index));
            }
        }

        if (floorBean != null) {
            floorBean.refresh = true;
            list.add(floorBean);
        }

        return list;
    }

    /**
     * Shared by the batch favorite and batch delete actions. On success, merchants with no product
     * list are removed, and every selected product is removed from the rest. Merchants left
     * without products stay in the list, and updateSummary skips them. Totals are then recomputed
     * and the cart reloads.
     */
    private CartTipListener actionCallback = new CartTipListener() {
            @Override
            public void onTipSelected(String info) {
                String tip = "操作成功";
                ToastUtils.show(mActivity, tip);

                if (carts == null || carts.size() <= 0)
                    return;

                for (int i = 0; i < carts.size(); i++) {
                    ShoppingCartBean merchant = carts.get(i);
                    if (merchant == null || merchant.mProducts == null) { // 移除空商家
                        carts.remove(i);
                        continue;
                    }
                    for (Iterator<ShoppingCartProduct> iterator = merchant.mProducts.iterator(); iterator.hasNext()
                             ; ) {
                        ShoppingCartProduct item = iterator.next();
                        if (item.mIsSelected) { // 移除子项
                            iterator.remove();
                        }
                    }
                }

                updateSummary();
                refresh(false);
            }

            @Override
            public void onTipCleared(String info) {
                String tip = info;
                // Server text is shown when present; an empty message falls back to the default
                // failure toast.
                if (StringUtils.isEmpty(tip)) {
                    tip = "操作失败，请重试";
                }
                ToastUtils.show(mActivity, tip);
            }
        };

    /**
     * Besides the toast, the view is told with an empty tip and code 5100.
     */
    private void showEmptyCart() {
        String tip = "您的购物车还是空的~";
        ToastUtils.show(tip);
        if (mView != null)
            mView.onFailure("", 5100);
    }

    public void reportProductClick(int merchantIndex, int subPosition) {
        // getItem can return null for out-of-range indexes, and that value is passed to the
        // tracker unchanged.
        ShoppingCartProduct product = (ShoppingCartProduct) getItem(merchantIndex, subPosition);
        ShoppingCartTracker.trackRestrictionLimitPop(product);
    }
}
