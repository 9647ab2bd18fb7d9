/*
 * Abstract base for the product-detail add-on-purchase popup. It inflates and binds its own
 * layout, fills a RecyclerView from a product list and shows a running subtotal. When a product's
 * quantity is edited or promo prices arrive, the subtotal is recomputed. Confirm or skip fires a
 * tracking callback and then, once the user is logged in, routes to group-buying order
 * confirmation with a product that subclasses build. Subclasses supply the quantity editing, the
 * confirm product, the tracking methods and, if needed, the main product price. The popup also
 * tells GBPDAddBuyObserver whenever it is dismissed.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.util.AddBuyProductUtils;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;
import com.garrevik.jiankemall.groupbooking.bean.response.GBProductPromoResponse;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 商品详情中凑单弹框基类
 */

public abstract class GBBaseAddBuyPopupWindow<T> extends PDBasePopupWindow<T> implements View.OnClickListener,
        GBAddBuyTrackListener, GBPDAddBuyPopupAdapter.AddBuyPopupListener {
    /**
     * 剩余时间
     */
    protected long remainTime;
    /**
     * Starts at 1. setNum is there to overwrite it; this class never reads the field itself.
     */
    protected int mNum = 1;
    @BindView(R.id.rcv_add_buy_pop)
    RecyclerView mRecyclerView;
    /**
     * Stays null until initAddBuyData gets a non-empty list, and getAddBuyPromos relies on that to
     * skip refreshing.
     */
    private GBPDAddBuyPopupAdapter mAdapter;

    @BindView(R.id.tv_not_add_buy)
    TextView mNotAddBuyTv;
    @BindView(R.id.tv_add_buy_price)
    TextView mAddBuyPriceTv;
    /**
     * Created on the first promo request, then reused for later ones.
     */
    private GBProductDetailsModel<GBAddBuyProduct> mDetailsModel;

    public GBBaseAddBuyPopupWindow(Context context, T info) {
        super(context, info);
    }

    public void setNum(int num) {
        this.mNum = num;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    @Override
    protected int getRootViewLayoutResource() {
        return R.layout.groupbooking_pop_layout_add_buy;
    }

    @Override
    protected void initLayoutView() {
        // With no context nothing is inflated or bound, so the @BindView fields stay null and
        // later view calls would fail.
        if (mContext == null) {
            return;
        }
        View mView = LayoutInflater.from(mContext).inflate(getRootViewLayoutResource(), null);
        // Binding must come before initView, which uses mRecyclerView.
        ButterKnife.bind(this, mView);
        setContentView(mView);
        initView();
    }

    /**
     * Returns an empty title and a null content view, because this popup supplies its whole layout
     * through initLayoutView instead of the base title/content pattern.
     */
    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected View getContent() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();

        generateFindViewById(R.id.view_alpha).setOnClickListener(this);
        generateFindViewById(R.id.iv_close_popupwindow).setOnClickListener(this);

        generateFindViewById(R.id.tv_not_add_buy).setOnClickListener(this);
        // After this, change animations are turned off, which stops rows from flickering on
        // notifyDataSetChanged after a quantity or price update. The cast assumes the
        // RecyclerView's item animator is a SimpleItemAnimator.
        generateFindViewById(R.id.lyt_add_buy_confirm).setOnClickListener(this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Every dismissal, whether from a button, the backdrop or elsewhere, notifies the shared
        // observer singleton.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                GBPDAddBuyObserver.getInstance().onPopupDismiss();
            }
        });
    }

    /**
     * Does nothing if mInfo is null or the list is empty, so the adapter stays null and later
     * promo updates don't refresh.
     */
    protected void initAddBuyData(final List<GBAddBuyProduct> products) {
        if (mInfo == null || CollectionUtils.isListEmpty(products)) {
            return;
        }
        mAdapter = new GBPDAddBuyPopupAdapter(mContext);
        mAdapter.setData(products);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setAddBuyPopupListener(this, this);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Indexes the list captured at setup, so it assumes the adapter shows the same
                // list in the same order.
                GBAddBuyProduct addBuyProduct = products.get(position);
                if (addBuyProduct == null) return;
                ServiceNavigator.openProductDetail(
                        addBuyProduct.pCode,
                        addBuyProduct.pName,
                        addBuyProduct.pPicture
                );
                // Passes −1 as the third track-map argument for a product click, not a quantity.
                clickAddBuyProduct(mAdapter.getTrackMap(addBuyProduct.pCode, addBuyProduct.pName, -1));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        updateAddBuyTotalInfo(products);
    }

    /**
     * Every handled view ends by dismissing the popup. Commit and skip start their flow first;
     * close and backdrop just dismiss.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_not_add_buy) {
            noAddBuyCommit();
        } else if (v.getId() == R.id.lyt_add_buy_confirm) {
            addBuyCommit();
        } else if (v.getId() == R.id.iv_close_popupwindow) {
            //关闭
        } else if (v.getId() == R.id.view_alpha) {
            //关闭
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract void onEditNum(int pNum, int position);

    /**
     * The subtotal is the sum of amount × parsed promotion price, plus getMainProductPrice. For
     * example, amounts 2 and 1 at "1500" and "800" give 3000 + 800 = 3800, plus 0 by default, and
     * the result is passed to StringUtils.formatPrice.
     */
    protected void updateAddBuyTotalInfo(List<GBAddBuyProduct> products) {
        int tPrice = 0;
        for (GBAddBuyProduct data : products) {
            tPrice += data.pAmount * NumberParser.parseInt(data.pPromotionPrice);
            int mPricePro = data.pAmount * NumberParser.parseInt(data.pMarketPrice);
        }
        tPrice += getMainProductPrice();
        String text = "小计" + StringUtils.formatPrice(tPrice);
        mAddBuyPriceTv.setText(text);
    }

    /**
     * Hook for subclasses to add the main product's price to the subtotal; it adds nothing here.
     */
    protected int getMainProductPrice() {
        return 0;
    }

    /**
     * Adapter quantity edits are passed on to the subclass's onEditNum.
     */
    @Override
    public void onEdit(int num, int position) {
        onEditNum(num, position);
    }

    /**
     * Tracks first with an empty property map, then starts the login-gated commit.
     */
    protected void addBuyCommit() {
        clickAddBuyCommit(new HashMap<String, String>());
        commit(true);
    }

    protected void noAddBuyCommit() {
        clickAddBuyNoCommit(new HashMap<String, String>());
        commit(false);
    }

    /**
     * Navigation happens only inside the login callback. The confirm product is built then, not
     * when the button is tapped, and is passed as a Serializable under "groupbooking_product".
     */
    private void commit(final boolean isAdd) {
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                GroupBookingOrderConfirmProduct product = getConfirmProduct(isAdd);
                Bundle b = new Bundle();
                b.putSerializable("groupbooking_product", product);
                RouteNavigator.navigate("/groupbooking/GroupBookingOrderConfirmActivity", b);
            }
        });
    }

    protected abstract GroupBookingOrderConfirmProduct getConfirmProduct(boolean isAdd);

    /**
     * The success handler changes the products' prices in place through AddBuyProductUtils, then
     * refreshes the list and subtotal if an adapter exists. Error, no-record and failure callbacks
     * do nothing, so the prices already shown stay as they are.
     */
    protected void getAddBuyPromos(final List<GBAddBuyProduct> products, String distributionType) {
        if (mDetailsModel == null) {
            mDetailsModel = new GBProductDetailsModel<>();
        }
        mDetailsModel.getAddBuyPromos(mContext, products, distributionType, new LoadListener() {
            @Override
            public void onLoadSuccess(Object object, int requestCode) {
                if (object == null) return;
                GBProductPromoResponse promoData = (GBProductPromoResponse) object;
                AddBuyProductUtils.applyPromoPrices(products, promoData);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    updateAddBuyTotalInfo(products);
                }
            }

            @Override
            public void onLoadError(String msg, int requestCode) {

            }

            @Override
            public void onLoadNoRecord(int requestCode) {

            }

            @Override
            public void onLoadFailure(String msg, int requestCode) {

            }
        });
    }
}
