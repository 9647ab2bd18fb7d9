/*
 * Shows the combinations that contain a given main product and lets the user add a whole
 * combination to the cart. initView builds the bold title, the cart badge and the list adapter.
 * initData reads mainSkuCode and asks the presenter for the combination details, which arrive in
 * getCombinationsListSuccess and replace the adapter data. Adding a combination maps it with
 * CollocationTeamMapper, shows a loading dialog and calls the presenter; the presenter callbacks
 * and the cart broadcasts dismiss that dialog. The badge count is read from the cart service at
 * start, on resume and on cart broadcasts, and is raised locally after a tag-1 update.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class NewCollocationListActivity extends JKTitleBarBaseActivity<CollocationPresenter> implements CollocationView {

    @BindView(2406)
    TextView tvCollocationTitle;
    @BindView(2226)
    RecyclerView recyclerView;
    @BindView(2331)
    RelativeLayout mRlyGoShoppingCart;

    private CommonAdapter2 collocationAdapter;
    /**
     * Starts as null; the adapter gets this null list in initView and real rows only through
     * getCombinationsListSuccess.
     */
    private List<CollocationDetailBean> collocationList;
    /**
     * mainSkuCode comes from the intent in initData and is compared with each SKU in bindItem to
     * hide the main product; mainName only feeds the title.
     */
    String mainSkuCode, mainName;
    private BadgeView badgeView;// 购物车上的 badgeView
    /**
     * Local copy of the count shown on the badge, reloaded from the cart service and raised by one
     * in onUpdateUI.
     */
    private int shoppingCartCount = 0;

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_collocation_list_new;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("疗程组合列表");
        mainName = getIntent().getStringExtra("mainName");
        if (StringUtils.isNotEmpty(mainName)) {
            String text = String.format("以下是%s的相关组合", mainName);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // 加粗主商品名称（位于“以下是”之后）
            builder.setSpan(new StyleSpan(Typeface.BOLD), 3, 3 + mainName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvCollocationTitle.setText(builder);
        }

        // The badge sits on the cart button; initBadge styles it and hides it, and
        // refreshShoppingCartCount shows it if the cart holds anything.
        badgeView = new BadgeView(new WeakReference<>(this).get(), mRlyGoShoppingCart);
        initBadge();
        refreshShoppingCartCount();
        // This receiver is unregistered in onDestroy.
        BroadcastManager.getInstance().register(shoppingCartReceiver);
        mRlyGoShoppingCart.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // The null bundle is passed through to JKMainDataService.handleBundle.
                NewCollocationListActivity.goShoppingCartPage(NewCollocationListActivity.this,null);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // convert only forwards to bindItem, which rebuilds each row from scratch.
        collocationAdapter = new CommonAdapter2<CollocationDetailBean>(mContext, R.layout.pd_item_collocation_list) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, CollocationDetailBean collocationDetail, int position) {
                bindItem(holder, collocationDetail, position);
            }

            // A null bean leaves the recycled row as it was.
            protected void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, final CollocationDetailBean bean, int position) {
                if (bean == null) {
                    return;
                }
                holder.setText(R.id.item_collocation_name_tv, bean.combinationName);
                LinearLayout layout = (LinearLayout) holder.getView(R.id.item_collocation_products_container_lyt);
                // Rows are recycled, so the sub product views of the previous bean are removed
                // before new ones are inflated.
                layout.removeAllViews();
                View itemSubProduct;
                for (int i = 0; i < bean.combinationSkuBos.size(); i++) {
                    final CollocationDetailBean.CombinationSkuBosBean product = bean.combinationSkuBos.get(i);
                    // mainSkuCode must be non-null here. SKUs that equal it as text are not shown,
                    // so a combination of the main product plus two others lists two views.
                    if (mainSkuCode.equals(product.skuCode + "")) {
                        continue;
                    }
                    itemSubProduct = LayoutInflater.from(mContext).inflate(R.layout.item_collocation_list_sub_product, null, false);
                    TextView name = itemSubProduct.findViewById(R.id.item_collocation_product_name);
                    name.setText(product.skuName);
                    TextView effect = itemSubProduct.findViewById(R.id.item_collocation_product_effect_tv);
                    effect.setText(product.introduction);
                    TextView packing = itemSubProduct.findViewById(R.id.item_collocation_product_packing_tv);
                    packing.setText(String.format("规格：%s", product.packing));
                    TextView factory = itemSubProduct.findViewById(R.id.item_collocation_product_factory_tv);
                    factory.setText(String.format("厂家：%s", product.manufacturer));
                    ImageView icon = itemSubProduct.findViewById(R.id.item_collocation_icon_iv);
                    ImageLoader2.getInstance().load(mContext, icon, product.productImageUrl);
                    layout.addView(itemSubProduct);
                    itemSubProduct.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onDoClick(View view) {
                            // Tracks the tap, then opens the product detail with the small image
                            // URL derived from productImageUrl.
                            ShoppingCartTracker.trackGotoProductDetail("" + product.skuCode, product.skuName, "" + product.price, "搭配列表页");
                            ServiceNavigator.openProductDetail(product.skuCode + "", product.skuName, ImageUrlHelper.getSmallUrl(product.productImageUrl));
                        }
                    });
                }
                // totalAmount is passed as text through CommonUtils2.formatCents before the
                // currency sign is prepended.
                holder.setText(R.id.item_collocation_product_price_tv, "组合价：￥" + CommonUtils2.formatCents("" + bean.totalAmount));
                // The strike-through price is set only when it is positive and above the
                // combination price. Otherwise it is cleared, so a recycled row does not keep the
                // previous strike-through text.
                if (bean.linePrice>0 && bean.linePrice>bean.totalAmount){
                    // 划线价
                    holder.setText(R.id.item_collocation_product_underline_price_tv, "￥" + CommonUtils2.formatCents("" + bean.linePrice));
                } else {
                    holder.setText(R.id.item_collocation_product_underline_price_tv, "");
                }
                // The strike-through flag is set on every bind, including rows whose text was just
                // cleared.
                TextView tvPrice = (TextView) holder.getView(R.id.item_collocation_product_underline_price_tv);
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // 去详情
                holder.getView(R.id.item_collocation_detail_tv).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail page receives the combination id as a string under
                        // teamProductCode.
                        bundle.putString("teamProductCode", bean.id + "");
                        startModuleActivity("/productdetails/TeamProductDetailsActivity", bundle);
                    }
                });
                holder.getView(R.id.item_collocation_add_shopping_cart_iv).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        addShoppingCar(bean);
                    }
                });
                // 整个条目的点击不做处理
                holder.itemView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                    }
                });
            }
        };
        collocationAdapter.setData(collocationList);
        recyclerView.setAdapter(collocationAdapter);
    }

    /**
     * The loading dialog shown here stays up until a presenter callback or a cart broadcast
     * dismisses it.
     */
    public void addShoppingCar(CollocationDetailBean collocation) {
        AddTeamProductBean bean = CollocationTeamMapper.toAddTeamProductBean(collocation);
        showLoadingDialog();
        mPresenter.addTeamProduct(bean);
        ShoppingCartTracker.trackAddToCart("" + bean.pCode, bean.pTeamName, "" + bean.totalAmount, "1", "搭配列表页");
    }

    @Override
    protected void initData() {
        super.initData();
        mainSkuCode = getIntent().getStringExtra("mainSkuCode");
        // Without a mainSkuCode in the intent or without a presenter, no request is made and the
        // list stays empty.
        if (StringUtils.isNotEmpty(mainSkuCode) && mPresenter != null) {
            mPresenter.loadCombinationDetails(mainSkuCode);
        }
    }

    /**
     * 获取搭配列表成功
     *
     * @param collocationList
     */
    @Override
    public void getCombinationsListSuccess(List<CollocationDetailBean> collocationList) {
        // A null list keeps the current rows; a non-null one replaces them.
        if (collocationList != null) {
            this.collocationList = collocationList;
            collocationAdapter.setData(this.collocationList);
        }
    }

    /**
     * 没有对应的组合
     *
     * @param type
     */
    @Override
    public void noRecord(int type) {
        // Only closes the loading dialog; the list keeps whatever it showed.
        dismissLoadingDialog();
    }

    @Override
    public void getCombinationDetailsSuccess(CollocationDetailBean collocationDetailBean) {

    }

    @Override
    public void onFailure(String errorMsg, int tag) {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String errorMsg, int tag) {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object t, int tag) {
        dismissLoadingDialog();
    }

    @Override
    public void onUpdateUI(Object t, int tag) {
        dismissLoadingDialog();
        // Tag 1 counts as a successful add. The count goes up by one without asking the cart
        // service, and t must be the String message shown in the toast.
        if (tag == 1) {
            shoppingCartCount += 1;
            updateBadge();
            ToastUtils.show(this,(String) t);
        }
    }

    /**
     * 初始化显示 Badge 的样式，显示位置、字体大小、背景色
     */
    private void initBadge() {
        badgeView.init();
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeMargin(0, 0);
        badgeView.setTextSize(9);
        badgeView.setBadgeBackgroundColor(0xFFFF0000);
        badgeView.hide();
    }

    /**
     * 更新购物车上的 badge 数
     */
    private void updateBadge() {
        // badgeView is null after onDestroy, so later updates are ignored.
        if (badgeView == null) {
            return;
        }
        // Counts above 99 show as "99+": 120 shows "99+" and 7 shows "7". Zero or below hides the
        // badge.
        if (shoppingCartCount > 0) {
            String cartTotal = shoppingCartCount + "";
            cartTotal = shoppingCartCount > 99 ? "99+" : cartTotal;
            badgeView.setText(cartTotal);
            badgeView.show(true);
        } else {
            badgeView.hide();
        }
    }

    private void refreshShoppingCartCount() {
        // Reads the count from the cart service, or 0 if the service cannot be resolved.
        shoppingCartCount = onGetShoppingCarCount();
        updateBadge();
    }

    @Override
    protected void onDestroy() {
        // The badge is hidden and dropped, and the receiver unregistered, before the base class
        // tears down.
        if (badgeView != null) {
            badgeView.hide();
            badgeView = null;
        }
        BroadcastManager.getInstance().unregister(shoppingCartReceiver);
        super.onDestroy();
    }

    /**
     * 界面回来时刷新购物车数字
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This replaces any local increment from onUpdateUI with the count the service reports.
        refreshShoppingCartCount();
    }

    /**
     * Resolves the cart service by route path and returns its count, or 0 when the route resolves
     * to null.
     */
    public int onGetShoppingCarCount() {
        ShoppingCartService service = (ShoppingCartService) RouteNavigator.resolveRoute("/shoppingcart/ShoppingCartArouterService");
        if (service != null) {
            return service.getShoppingCartProductCount();
        } else {
            return 0;
        }
    }

    // 修改购物车时的通知
    private BroadcastReceiver shoppingCartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Both cart-update actions close a pending loading dialog and reload the count from
            // the service; any other action is ignored.
            switch (action) {
                case "broadcast_action_update_shoppingcart":
                case "BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY":
                    dismissLoadingDialog();
                    refreshShoppingCartCount();
                    break;
            }
        }
    };

    /**
     * Does nothing when the main data service route resolves to null; otherwise the bundle, which
     * may be null, goes to handleBundle.
     */
    public static void goShoppingCartPage(final Context context, Bundle bundle){
        JKMainDataService mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (null != mainDataService) {
            mainDataService.handleBundle(bundle);
        }
    }

    /**
     * Sends one RecommendedMatch_Detail event whose pageType is fixed to the list page name and
     * whose other four attributes come from the arguments.
     */
    public void collocationTrack(String productId,String productName,String productPrice,String itemType){
        HashMap<String, Object> attribute = new HashMap<>();
        attribute.put("setProductId", productId);
        attribute.put("productName", productName);
        attribute.put("productPrice", productPrice);
        attribute.put("pageType", "搭配列表页");
        attribute.put("itemType", itemType);
        AnalyticsHelper.trackEventAll("RecommendedMatch_Detail", attribute);
    }
}
