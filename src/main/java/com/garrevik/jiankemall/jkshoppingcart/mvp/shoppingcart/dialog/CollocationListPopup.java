/*
 * Shows a bottom popup listing the product combinations fetched for the selected SKU, rendered in
 * a vertical RecyclerView. The constructor stores the drug name and SKU code, then setupViews sets
 * the title with the name in bold, installs an adapter with no data and starts the request. When
 * the request reports success, the parsed list replaces the adapter data. Each card lists the
 * combination's other products and its prices, plus actions that open a product page, open the
 * combination detail route or add the whole combination to the cart. The two navigation actions
 * dismiss the popup first.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.EnvironmentConfig;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.add.CartActions;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.collocation.CollocationTeamMapper;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollocationListPopup extends JKBaseBottomPopupWindow {

    private TextView titleView;
    private RecyclerView recyclerView;

    private String drugName;
    /**
     * Code whose combinations are requested; each card leaves out the sub-product with this code.
     */
    private String selectedSkuCode;

    private CommonAdapter2<CollocationDetailBean> adapter;
    /**
     * Last loaded list; it stays null until a non-null response arrives.
     */
    private List<CollocationDetailBean> collocationList;
    private HttpRequest request;

    /**
     * setupViews dereferences titleView and recyclerView, so initView must already have assigned
     * them by the time it runs.
     */
    public CollocationListPopup(Context context, String drugName, String selectedSkuCode) {
        super(context, null);
        this.drugName = drugName;
        this.selectedSkuCode = selectedSkuCode;
        setFocusable(false);
        setupViews();
    }

    @Override
    protected View getContent() {
        return createView(R.layout.shoppingcart_layout_pop_collocation_list);
    }

    @Override
    protected String getTitle() {
        return "\u7597\u7a0b\u7ec4\u5408\u5217\u8868";
    }

    @Override
    protected void initView() {
        titleView = mRootView.findViewById(R.id.tv_collocation_title);
        recyclerView = mRootView.findViewById(R.id.recycler_view);
    }

    private void setupViews() {
        if (StringUtils.isNotEmpty(drugName)) {
            String title = String.format("\u4ee5\u4e0b\u662f%s\u7684\u76f8\u5173\u7ec4\u5408", drugName);
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            // Bolds drugName.length() characters starting at index 2, so the span covers the name
            // only while the format text before %s is two characters long; with a three-character
            // name the span is [2, 5).
            style.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + drugName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleView.setText(style);
        }
        setupRecyclerView();
        // The adapter must exist before the load starts because the success callback writes into
        // it.
        loadCollocations();
    }

    /**
     * Load collocation
     */
    private void loadCollocations() {
        // Outcomes other than success only show a toast; a null success result leaves the current
        // adapter data as it was.
        requestCollocation(mContext, selectedSkuCode, new LoadListener() {
            @Override
            public void onLoadNoRecord(int fillType) {
                ToastUtils.show("\u52a0\u8f7d\u6570\u636e\u4e3a\u7a7a");
            }

            @Override
            public void onLoadFailure(String msg, int fillType) {
                ToastUtils.show("\u52a0\u8f7d\u6570\u636e\u5931\u8d25");
            }

            @Override
            public void onLoadError(String msg, int fillType) {
                ToastUtils.show(msg);
            }

            @Override
            public void onLoadSuccess(Object obj, int fillType) {
                if (obj != null) {
                    // Unchecked cast; the list comes from parseResponse, which builds it from
                    // CollocationDetailBean JSON.
                    collocationList = (List<CollocationDetailBean>) obj;
                    adapter.setData(collocationList);
                }
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The raw CommonAdapter2 hands each item over as Object, so convert casts it before
        // binding.
        adapter = new CommonAdapter2(mContext, R.layout.pd_item_collocation_list) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                bindItem(holder, (CollocationDetailBean) o, position);
            }

            protected void bindItem(ViewHolder holder, final CollocationDetailBean bean, int position) {
                if (bean == null) {
                    return;
                }

                holder.setText(R.id.item_collocation_name_tv, bean.combinationName);

                LinearLayout productCon = (LinearLayout) holder.getView(R.id.item_collocation_products_container_lyt);
                // Cleared on every bind because RecyclerView reuses holders; without it,
                // sub-products from an earlier combination would stay in the card.
                productCon.removeAllViews();
                boolean hasRx = false;
                // hasRx is set before the selected-SKU skip, so a prescription flag on the
                // selected product still changes the cart button text even though that product is
                // not listed. For example, skus [selected Rx, B, C] show B and C with the Rx text.
                for (int i = 0; i < bean.combinationSkuBos.size(); i++) {
                    final CollocationDetailBean.CombinationSkuBosBean sku = bean.combinationSkuBos.get(i);
                    if (sku.isRx) {
                        hasRx = true;
                    }
                    // skuCode is turned into a string with + "" so it can be compared with the
                    // stored code.
                    if (selectedSkuCode.equals(sku.skuCode + "")) {
                        continue;
                    }
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_collocation_list_sub_product, null, false);
                    TextView skuNameTv = (TextView) view.findViewById(R.id.item_collocation_product_name);
                    skuNameTv.setText(sku.skuName);
                    TextView introductionTv = (TextView) view.findViewById(R.id.item_collocation_product_effect_tv);
                    introductionTv.setText(sku.introduction);
                    TextView packingTv = (TextView) view.findViewById(R.id.item_collocation_product_packing_tv);
                    packingTv.setText(String.format("\u89c4\u683c\uff1a%s", sku.packing));
                    TextView manufacturerTv = (TextView) view.findViewById(R.id.item_collocation_product_factory_tv);
                    manufacturerTv.setText(String.format("\u5382\u5bb6\uff1a%s", sku.manufacturer));
                    ImageView skuIcon = (ImageView) view.findViewById(R.id.item_collocation_icon_iv);
                    ImageLoader2.getInstance().load(mContext, skuIcon, sku.productImageUrl);
                    productCon.addView(view);
    
                    view.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onDoClick(View v) {
                            // Dismisses, tracks the click and then opens the sub-product's detail
                            // page with its small image URL.
                            dismiss();
                            ShoppingCartTracker.trackGotoProductDetail(sku.skuCode + "", sku.skuName, sku.price + "", "\u642d\u914d\u5217\u8868\u9875");
                            ServiceNavigator.openProductDetail(sku.skuCode + "", sku.skuName, ImageUrlHelper.getSmallUrl(sku.productImageUrl));
                        }
                    });
                }
                // The combination price text uses totalAmount formatted by
                // CommonUtils2.formatCents.
                holder.setText(R.id.item_collocation_product_price_tv, "\u7ec4\u5408\u4ef7\uff1a\uffe5" + CommonUtils2.formatCents(bean.totalAmount + ""));
                // A line price appears only when it is positive and above the combination price.
                // linePrice 5000 with totalAmount 4200 is shown, while 4200 with 4200 clears the
                // text; clearing matters because a recycled card would otherwise keep an old
                // price.
                if (bean.linePrice > 0 && bean.linePrice > bean.totalAmount) {
                    holder.setText(R.id.item_collocation_product_underline_price_tv, "\uffe5" + CommonUtils2.formatCents(bean.linePrice + ""));
                } else {
                    holder.setText(R.id.item_collocation_product_underline_price_tv, "");
                }
                TextView oldPriceTv = (TextView) holder.getView(R.id.item_collocation_product_underline_price_tv);
                // Strike-through is set on every bind; with empty text it draws nothing.
                oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.getView(R.id.item_collocation_detail_tv).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        dismiss();
                        Bundle bundle = new Bundle();
                        // The detail route receives the combination id as a string under
                        // teamProductCode.
                        bundle.putString("teamProductCode", bean.id + "");
                        RouteNavigator.navigate("/productdetails/TeamProductDetailsActivity", bundle);
                    }
                });

                //购物车按钮的点击事件
                holder.getView(R.id.item_collocation_add_shopping_cart_tv).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        addToCart(bean);
                    }
                });
                TextView cartTv = (TextView) holder.getView(R.id.item_collocation_add_shopping_cart_tv);
                // The cart icon is hidden on every bind, leaving only the text button.
                holder.setVisible(R.id.item_collocation_add_shopping_cart_iv, false);
                if (hasRx) {
                    cartTv.setText(JKRXSettingManager.getRxCartButtonText());
                }
                // Combinations flagged by isLimitOTC hide the cart button; others show it, which
                // also restores a view hidden by an earlier bind.
                if (bean.isLimitOTC()) {
                    cartTv.setVisibility(View.GONE);
                } else {
                    cartTv.setVisibility(View.VISIBLE);
                }
            }
        };

        // collocationList is still null on first setup; real data arrives through
        // loadCollocations.
        adapter.setData(collocationList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps the combination to an AddTeamProductBean, adds it through CartActions, then tracks an
     * add of quantity 1 with the team code, name and total. mContext must be an Activity for the
     * cast.
     */
    private void addToCart(CollocationDetailBean bean) {
        AddTeamProductBean addTeamProduct = CollocationTeamMapper.toAddTeamProductBean(bean);
        CartActions.addTeamProductToCart((Activity) mContext, addTeamProduct);
        ShoppingCartTracker.trackAddToCart(addTeamProduct.pCode + "", addTeamProduct.pTeamName,
                addTeamProduct.totalAmount + "", "1", "\u642d\u914d\u5217\u8868\u9875");
    }

    /**
     * 获取组合疗程详情
     *
     * @param combinationCode 组合查询编码
     * @param listener        监听器
     */
    public void requestCollocation(final Context activity, String combinationCode, LoadListener listener) {
        // The path ends with whatever code is passed, and loadCollocations passes selectedSkuCode;
        // the host comes from EnvironmentConfig.serverHost.
        String url = "/v4/product/combinations/" + combinationCode;
        url = EnvironmentConfig.serverHost + url;
        // activity must be an Activity for the cast, and the handle is kept in request. The value
        // 13 is handed to every listener call as the fillType.
        request = HttpRequest.create((Activity) activity, url, null, null, null).execute(
                new StringHttpCallback(listener, 13, "message") {
                    @Override
                    public void onSuccess(String o) {
                        parseResponse(o);
                    }

                    public void parseResponse(String result) {
                        // Parses the body as a JSON array of CollocationDetailBean. A null parse
                        // still reaches onLoadSuccess, with null, and loadCollocations ignores it.
                        List bean = JsonUtils.fromJsonList(result, CollocationDetailBean.class);
                        if (bean != null) {
                            listener.onLoadSuccess(bean, 13);
                        } else {
                            listener.onLoadSuccess(null, 13);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        listener.onLoadError(message, 13);
                    }
                }
        );
    }
}
