/*
 * Single gift row in a cart product. The constructor inflates the gift layout and binds its views
 * at once, so bindGift can be called right after construction. bindGift fills in the name and
 * count, greys the row when the parent product is unavailable, and opens the gift's product detail
 * on tap.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.R2;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;

public class ShoppingCartChildGiftView extends LinearLayout {


    private Context context;

    public ShoppingCartChildGiftView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @BindView(R2.id.fyt_root_gift)
    FrameLayout mRootView;
    @BindView(R2.id.tv_gift)
    TextView mGiftTv;
    @BindView(R2.id.tv_gift_name)
    TextView mNameTv;
    @BindView(R2.id.tv_gift_count)
    TextView mAmountTv;

    private void initViews() {
        View contentLayout = LayoutInflater.from(context).inflate(R.layout.shoppingcart_layout_car_child_gift, this);
        ButterKnife.bind(this, contentLayout);
    }

    /**
     * The name and count are set only when present: a pAmount of 3 shows "x3", and 0 leaves the
     * old text. No branch restores the default colours after greying.
     */
    public void bindGift(final ShoppingCartProduct product, boolean isAvailable) {
        if (null == product) return;
        if (StringUtils.isNotEmpty(product.pName)) {
            mNameTv.setText(product.pName);
        }
        if (product.pAmount > 0) {
            mAmountTv.setText("x" + product.pAmount);
        }
        if (!isAvailable) {
            mGiftTv.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
            mGiftTv.setBackground(context.getResources().getDrawable(R.drawable.shoppingcart_bg_corner_white_grey));
            mAmountTv.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
            mNameTv.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
        }
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click listener keeps the gift product and passes its code, its name and the
                // small image URL of its picture.
                ServiceNavigator.openProductDetail(product.pCode, product.pName,
                        ImageUrlHelper.getSmallUrl(product.pPicture));
            }
        });
    }
}
