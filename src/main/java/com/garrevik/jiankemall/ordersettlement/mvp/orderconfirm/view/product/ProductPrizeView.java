/*
 * Shows a prize or credits-exchange order product as a LinearLayout. The constructor inflates the
 * layout into this view and binds picture, name, spec, price and count once. pTeamType decides
 * which badge icon is visible.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;

public class ProductPrizeView extends LinearLayout {

    private Context context;

    public ProductPrizeView(Context context, JKOrderProduct product) {
        super(context);
        this.context = context;
        bindProduct(product);
    }

    private void bindProduct(JKOrderProduct product) {
        // Inflation happens before the null check, so a null product still yields the bare layout
        // with its default contents.
        View view = LayoutInflater.from(context).inflate(R.layout.orderconfirm_layout_product_award, this);

        ImageView ivAwardProductPic = view.findViewById(R.id.iv_award_product_pic);
        TextView tvAwardProductName = view.findViewById(R.id.tv_award_product_name);
        TextView tvAwardProductSpecification = view.findViewById(R.id.tv_award_product_specification);
        TextView tvAwardProductPrice = view.findViewById(R.id.tv_award_product_price);
        TextView tvAwardProductCount = view.findViewById(R.id.tv_award_product_count);
        ImageView ivOrderInfoCreditsExchange = view.findViewById(R.id.iv_order_info_credits_exchange);
        ImageView ivOrderInfoAward = view.findViewById(R.id.iv_order_info_award);

        if (null == product) return;

        // Type 4 hides both badges and type 5 shows only the credits-exchange badge, so the award
        // badge is hidden in both cases. Any other type leaves both badges as the layout defines
        // them.
        switch (product.pTeamType) {
            case 4: {
                ivOrderInfoCreditsExchange.setVisibility(View.GONE);
                ivOrderInfoAward.setVisibility(View.GONE);
            }
            break;
            case 5: {
                ivOrderInfoCreditsExchange.setVisibility(View.VISIBLE);
                ivOrderInfoAward.setVisibility(View.GONE);
            }
            break;
        }

        //数据填充
        if (StringUtils.isNotEmpty(product.pPicture)) {
            // An empty picture keeps the layout's image; otherwise the helper-built URL is loaded
            // with the default product drawable passed in.
            ImageLoader2.getInstance().loadImage(context, ivAwardProductPic
                    , ImageUrlHelper.getImageUrl(product.pPicture)
                    , context.getResources().getDrawable(R.drawable.icon_product_defoult));
        }
        if (StringUtils.isNotEmpty(product.pName)) {
            tvAwardProductName.setText(product.pName);
        }
        if (StringUtils.isNotEmpty(product.pPacking)) {
            tvAwardProductSpecification.setText(product.pPacking);
        }
        // Price is set only when non-empty, but the count is always written; for example, a total
        // of 2 shows "x2".
        if (StringUtils.isNotEmpty(product.pPrice)) {
            tvAwardProductPrice.setText("￥" + StringUtils.formatPrice(product.pPrice));
        }
        tvAwardProductCount.setText("x" + product.getTotalAmout());
    }
}
