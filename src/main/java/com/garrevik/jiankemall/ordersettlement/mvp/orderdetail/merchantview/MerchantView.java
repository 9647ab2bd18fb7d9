/*
 * Renders one merchant's block of an order detail screen: the merchant name, a product list that
 * collapses to its first three items behind a show-more toggle, and an info panel whose type
 * depends on the order's status. The constructor inflates the layout and binds the annotated
 * views. bindOrderDetails then stores the order and fills the name, the products and the info
 * panel, in that order. A tap on the toggle flips the expanded flag and rebuilds the list from the
 * stored order, so bindOrderDetails must run first. Product taps and the info panel's own taps go
 * to the OtherInfoListener given at construction.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.merchantview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetailsProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview.AdvanceOrderInfoView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview.OtherInfoListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview.OtherInfoView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview.OrderTimeInfoView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview.PostageOrderInfoView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview.ShouldPayInfoView;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MerchantView {
    @BindView(R2.id.tv_merchant_name)
    TextView mTvMerchantName;
    @BindView(R2.id.llProductBoard)
    LinearLayout mLyProductBoard;
    @BindView(R2.id.llShowMoreInfo)
    View mLyShowMore;
    @BindView(R2.id.tvShowMoreInfo)
    TextView mTvShowMore;
    @BindView(R2.id.ivShowMoreInfo)
    ImageView mIvShowMore;
    @BindView(R2.id.layout_otherinfo)
    LinearLayout mLyOtherInfo;

    protected View rootView;
    protected Context context;
    protected OrderDetails orderDetails;
    protected OtherInfoListener listener;

    /**
     * Only lists longer than this collapse, and a collapsed list shows just its first
     * maxCollapsedProducts items.
     */
    private final int maxCollapsedProducts = 3;
    /**
     * This flag is not reset by bindOrderDetails, so a newly bound order keeps the expansion state
     * the previous one left.
     */
    private boolean expanded = false;

    /**
     * This handler is bound only to the show-more row, and a tap flips the expansion and redraws
     * the products.
     */
    @OnClick(R2.id.llShowMoreInfo)
    void onClick(View v) {
        int i = v.getId();
        if (i == R.id.llShowMoreInfo) {
            toggleExpanded();
        }
    }

    public MerchantView(Context ctx, OtherInfoListener lsn) {
        this.listener = lsn;
        this.context = ctx;
        initView(ctx);
    }

    private void initView(Context ctx) {
        rootView = LayoutInflater.from(ctx).inflate(R.layout.ordersettlement_layout_order_details_merchant, null);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Details are stored before binding so that toggleExpanded can later rebuild the list from the
     * same order.
     */
    public void bindOrderDetails(OrderDetails details) {
        this.orderDetails = details;
        bindMerchantName(details);
        bindProducts(orderDetails);
        bindOtherInfo(details);
    }

    protected void bindMerchantName(OrderDetails details) {
        if (details != null) {
            mTvMerchantName.setText(details.getMerchantName());
        }
    }

    /**
     * The board is rebuilt from scratch, and removeAllViews runs first so repeated calls replace
     * items instead of stacking them. The expanded parameter only picks the toggle's label and
     * icon; the caller decides which items are passed in. A null list leaves both the board and
     * the toggle untouched, while an empty list clears the board and still applies showMore.
     */
    protected void showProducts(List<OrderDetailsProduct> products, boolean showMore, boolean expanded) {
        if (products == null) return;
        mLyProductBoard.removeAllViews();
        if (products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                View itemView;
                final OrderDetailsProduct product = products.get(i);
                boolean isExt = product.isAdvance;
                itemView = LayoutInflater.from(this.context).inflate(R.layout.ordersettlement_item_order_details_product, null);
                LinearLayout proBoard = (LinearLayout) itemView.findViewById(R.id.ly_product_list);
                LinearLayout giftBoard = itemView.findViewById(R.id.ly_gifts);
                // A hidden limited item gets only a placeholder view, with no click handler and no
                // gift rows.
                if (product.isHideLimitOTC()) {
                    View vw = OrderProductViews.createRxLimitView(this.context);
                    proBoard.addView(vw);
                } else {
                    // Team items report only pCode to the listener, while plain items below also
                    // pass the name and a small-picture URL.
                    if (product.isTeam()) {
                        View vw = OrderProductViews.createTeamProductView(this.context, product);
                        proBoard.addView(vw);
                        vw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClickTeamProduct(product.pCode);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        View vw = OrderProductViews.createProductView(this.context, product);
                        proBoard.addView(vw);
                        vw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClickProduct(product.getProductCode(), product.pName, ImageUrlHelper.getSmallUrl(product.pPicture));
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    OrderProductViews.addGiftViews(this.context, giftBoard, product.pGift);
                }
                mLyProductBoard.addView(itemView);
            }
        }
        // When expanded, the toggle shows the collapse label with the up icon; when collapsed, it
        // shows the show-all label with the down icon.
        if (showMore) {
            mLyShowMore.setVisibility(View.VISIBLE);
            if (expanded) {
                mTvShowMore.setText("收起列表");
                mIvShowMore.setImageResource(R.drawable.icon_guide_up_round_white);
            } else {
                mTvShowMore.setText("显示全部");
                mIvShowMore.setImageResource(R.drawable.icon_guide_down_round_white);
            }
        } else {
            mLyShowMore.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return this.rootView;
    }

    /**
     * This relies on orderDetails having been set by bindOrderDetails; before that, the flag still
     * flips but bindProducts returns at its null check and nothing is redrawn.
     */
    protected void toggleExpanded() {
        expanded = !expanded;
        bindProducts(this.orderDetails);
    }

    /**
     * For example, with 5 products collapsed, subList(0, 3) shows the first three along with the
     * toggle; after a tap, all 5 show with the collapse label. With exactly 3 products the full
     * list shows and the toggle is hidden, because only sizes above 3 collapse.
     */
    protected void bindProducts(OrderDetails details) {
        if (details == null || details.orderProducts == null) return;
        if (details.orderProducts.size() > maxCollapsedProducts) {
            if (expanded) {
                showProducts(details.orderProducts, true, expanded);
            } else {
                showProducts(details.orderProducts.subList(0, maxCollapsedProducts), true, expanded);
            }
        } else {
            showProducts(details.orderProducts, false, false);
        }
    }

    /**
     * This replaces whatever panel was shown before, and a null view leaves the old panel in
     * place.
     */
    protected void showOtherInfo(View otherInfoView) {
        if (otherInfoView == null) return;
        mLyOtherInfo.removeAllViews();
        mLyOtherInfo.addView(otherInfoView);
    }

    /**
     * An advance order always gets AdvanceOrderInfoView whatever its orderType; otherwise the
     * orderType string decides. With an empty or null orderType no panel is built, and any
     * previous panel stays.
     */
    protected void bindOtherInfo(OrderDetails details) {
        if (details == null) return;
        OtherInfoView infoView = null;
        if (details.isAdvance) {
            infoView = new AdvanceOrderInfoView(this.context, details, this.listener);
        } else {
            if (StringUtils.isNotEmpty(details.orderType)) {
                switch (details.orderType) {
                    case "waitPay":
                        infoView = new PostageOrderInfoView(this.context, details, this.listener);
                        break;
                    case "waitEvaluate":
                    case "completeTransaction":
                    case "canceled":
                    // The default sits among these labels, but Java still sends waitDelivery and
                    // waitReceiving to their own case below; every other unlisted status lands
                    // here.
                    default:
                        infoView = new OtherInfoView(this.context, details, this.listener);
                        break;
                    case "waitDelivery":
                    case "waitReceiving":
                        // Delivery and receiving states split on payment: orders paid online get
                        // the time panel, and all others get the amount-to-pay panel.
                        if (details.isPayOnline()) {
                            infoView = new OrderTimeInfoView(this.context, details, this.listener);
                        } else {
                            infoView = new ShouldPayInfoView(this.context, details, this.listener);
                        }
                        break;
                }
            }
        }
        if (infoView != null) {
            showOtherInfo(infoView.getView());
        }
    }
}
