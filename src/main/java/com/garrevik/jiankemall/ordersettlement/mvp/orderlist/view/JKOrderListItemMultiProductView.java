/*
 * Shows an order's products as a horizontal strip of images inside a list item. setProducts fills
 * a RecyclerView with a fresh ProductItemAdapter, whose bindItem draws each product's picture, or
 * a box image for hidden prescription items, and hides the divider after the last item. A touch
 * listener on the RecyclerView tracks the vertical position of each gesture. It turns a tap
 * without vertical movement into a click on this whole view, so a click listener set on it fires
 * while the strip still scrolls.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListProduct;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @desc: 常规商品订单列表item产品显示控件
 */
public class JKOrderListItemMultiProductView<T extends Product> extends LinearLayout {

    /**
     * Horizontal product strip, filled by ButterKnife in bindViews; setProducts does nothing while
     * it is still null.
     */
    @BindView(R2.id.order_list_products_rv)
    RecyclerView mProductRv;

    /**
     * Kept for the inner adapter, which loads images and drawables with it.
     */
    private Context mContext;

    /**
     * Y of the last ACTION_DOWN and whether any later ACTION_MOVE had a different Y; both are
     * reset on each down event and read on ACTION_UP.
     */
    float mTouchDownY = 0;
    boolean mHasMoved = false;


    /**
     * Items arrive as Object from the base adapter and are cast to Product in convert, so the list
     * must hold Product instances.
     */
    public class ProductItemAdapter<G extends Product> extends CommonAdapter2 {

        public ProductItemAdapter(Context context) {
            super(context, R.layout.ordersettlement_layout_ol_item_product_multiple_item);
        }

        @Override
        protected boolean isEnabled(int viewType) {
            return false;
        }

        @Override
        protected void convert(ViewHolder holder, Object product, int position) {
            bindItem(holder, (Product) product, position);
        }

        /**
         * The three child views are looked up before the null check, so a null product leaves them
         * as the holder last showed them.
         */
        protected void bindItem(ViewHolder holder, Product product, int position) {
            ImageView productImage = holder.getView(R.id.iv_product_image);
            View divider = holder.getView(R.id.view_divider);
            TextView prizeTv = holder.getView(R.id.tv_p_prize);
            if (null == product) {
                return;
            }
            // Ordinary products, or any product when the setting shows prescription items, get
            // their real picture with the default icon as placeholder. Antibiotic or prescription
            // products under a hiding setting get the box image instead, and their prize tag is
            // left as it was.
            if ((!product.isAntibioticDrug() && !product.isRxDrug())|| JKRXSettingManager.isOrderShowRx()) {
                if (product instanceof OrderListProduct) {
                    // Only OrderListProduct carries the prize flag; other Product types keep the
                    // tag's current visibility.
                    prizeTv.setVisibility(((OrderListProduct) product).isPrize() ? VISIBLE : GONE);
                }
                ImageLoader2.getInstance().loadWithPlaceholder(mContext,productImage,
                        product.pPicture, mContext.getResources().getDrawable(R.drawable.icon_product_default));
            } else {
                productImage.setImageResource(R.drawable.ordersettlement_express_box);
            }
            // The divider sits between items, so the last one hides it: with 3 products, position
            // 2 equals 3 - 1 and gets GONE, while positions 0 and 1 get VISIBLE.
            divider.setVisibility(position == getItemCount() - 1 ? GONE : VISIBLE);
        }
    }


    public JKOrderListItemMultiProductView(Context context) {
        super(context);
        initView(context);
    }

    public JKOrderListItemMultiProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JKOrderListItemMultiProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with this view itself as parent, then binds its children; all three
     * constructors go through here.
     */
    protected void initView(Context context) {
        mContext = context;
        View root = LayoutInflater.from(mContext).inflate(R.layout.ordersettlement_layout_order_list_item_product_multiple, this);
        bindViews(root);
    }


    /**
     * 控件初始化
     */
    protected void bindViews(View root) {
        ButterKnife.bind(this, root);
        setupTouchListener();
    }


    /**
     * Forwards taps on the RecyclerView to this view's own click handling, since touches landing
     * on the strip reach the RecyclerView rather than this view.
     */
    private void setupTouchListener() {
        mProductRv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mHasMoved = false;
                        mTouchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Exact float comparison: any vertical drift, however small, marks the
                        // gesture as moved and cancels the click.
                        if (mTouchDownY != event.getY()) {
                            mHasMoved = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A click happens only when the up event lands at the same Y as the down
                        // with no move in between. Down at 40.0 and up at 40.0 fires the click,
                        // while a move through 41.0 suppresses it. The qualified super call runs
                        // the inherited performClick on this outer view, which triggers the
                        // listener set by JKOrderListItemView.
                        if (mTouchDownY == event.getY() && !mHasMoved) {
                            JKOrderListItemMultiProductView.super.performClick();
                        }
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so horizontal scrolling
                // keeps working alongside the forwarded click.
                return false;
            }
        });
    }

    /**
     * 设置商品信息
     *
     * @param products
     */
    public void setProducts(List<T> products) {
        // A null or empty list leaves whatever adapter was set before in place.
        if (null == mProductRv || null == products || products.size() <= 0) {
            return;
        }
        // Each call builds a new adapter and layout manager rather than updating the old ones, so
        // products from an earlier call are not carried over.
        ProductItemAdapter<T> adapter = new ProductItemAdapter<>(mContext);
        adapter.addData(products);
        mProductRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mProductRv.setAdapter(adapter);
    }

}
