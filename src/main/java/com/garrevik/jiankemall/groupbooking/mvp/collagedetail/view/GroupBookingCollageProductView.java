/*
 * Shows a collage product card: image, name with optional activity tags, packing text, the actual
 * price split into an integer view and a two-digit fraction view, a struck-through promo price,
 * and a type icon. Each constructor inflates the layout into this view and binds the annotated
 * fields, and setData then fills them from a CollageInfoBean. A null bean leaves every view as it
 * was.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.TagTextView;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;

import java.util.List;

public class GroupBookingCollageProductView extends LinearLayout {

    /**
     * Assigned by ButterKnife.bind in init; the ids are referenced through R2 here and looked up
     * through R by the binding class.
     */
    @BindView(R2.id.iv_collageInfo_img)
    ImageView productIv;
    @BindView(R2.id.iv_otc_type)
    ImageView otcTypeIv;
    @BindView(R2.id.lyt_count)
    LinearLayout countLyt;
    @BindView(R2.id.tv_collage_count)
    TextView countTv;
    @BindView(R2.id.tv_groupproduct_name)
    TagTextView productNameTv;
    @BindView(R2.id.tv_packing)
    TextView packingTv;
    @BindView(R2.id.tv_collage_iprice)
    TextView priceTv;
    @BindView(R2.id.tv_collage_fprice)
    TextView fPriceTv;
    @BindView(R2.id.tv_ourhead_price)
    TextView ourPriceTv;

    private Context context;

    public GroupBookingCollageProductView(Context context) {
        super(context);
        init(context);
    }

    public GroupBookingCollageProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupBookingCollageProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout as its children, and binding
        // against the result fills the fields above.
        View view = LayoutInflater.from(this.context).inflate(R.layout.groupbooking_collagedetail_layout_product, this);
        ButterKnife.bind(this, view);
    }

    public void setData(CollageInfoBean collageInfoBean) {
        if (collageInfoBean == null) {
            return;
        }
        // getProduct is dereferenced without a check, so the bean must carry a product; the image
        // loads at its small size with the default product icon as placeholder.
        ImageLoader2.getInstance().loadWithPlaceholder(context, productIv, ImageUrlHelper.getSmallUrl(collageInfoBean.getProduct().getProductImageUrl()), context.getResources().getDrawable(R.drawable.icon_product_default));
        List<TagTextView.TagItem> productTags = collageInfoBean.getProduct().getActivityTags();
        // With tags, the name is drawn with the tags appended at 13sp; without tags, it is set as
        // plain text.
        if (CollectionUtils.isListNotEmpty(productTags)) {
            productNameTv.setTagTextSize(13);
            productNameTv.appendTags(collageInfoBean.getProduct().getProductName(), productTags);
        } else {
            productNameTv.setText(collageInfoBean.getProduct().getProductName());
        }
        packingTv.setText(collageInfoBean.getProduct().getRemark());
        // the price is given in cents: integer part first, then two decimal digits
        priceTv.setText("" + NumberParser.parseInt(collageInfoBean.getProduct().getActualPrice()) / 100);
        // An actual price of 1234 shows 12 and .34, and 5 shows 0 and .05, because the remainder
        // is split into a tens digit and a units digit and both are always printed.
        int decimalParts = NumberParser.parseInt(collageInfoBean.getProduct().getActualPrice()) % 100;
        int deci = decimalParts / 10;
        int cent = decimalParts % 10;
        fPriceTv.setText("." + deci + cent);
        if (StringUtils.isNotEmpty(collageInfoBean.getProduct().getPromoPrice())) {
            // The promo price is divided as a float, so 1990 shows ￥19.9 with no trailing zero; an
            // empty promo price hides this view instead.
            ourPriceTv.setText("￥" + NumberParser.parseFloat(collageInfoBean.getProduct().getPromoPrice()) / 100.0f);
            ourPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ourPriceTv.setVisibility(VISIBLE);
        } else {
            ourPriceTv.setVisibility(GONE);
        }
        // The icon is only ever made visible here; a false flag leaves its visibility as it
        // already was.
        if (collageInfoBean.rxFlag) {
            otcTypeIv.setVisibility(VISIBLE);
        }

    }
}
