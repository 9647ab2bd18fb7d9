/*
 * Sets a product title; for private-delivery products it appends a space and two placeholder
 * characters that an image span draws over with a 49 by 16 dp icon.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CenteredImageSpan;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;

public class ProductNameFormatter {

    /**
     * A null product, null TextView or empty name leaves the view unchanged; a product that is not
     * private delivery gets the plain name.
     */
    public static void setProductName(Context context, TextView tvTitle, JKPDProduct productDetail) {
        if (productDetail == null) {
            return;
        }
        String pName = productDetail.pName;
        if (tvTitle == null || StringUtils.isEmpty(pName)) {
            return;
        }
        if (!productDetail.isPrivateDelivery) {
            tvTitle.setText(pName);
            return;
        }
        SpannableString mSpannableString = new SpannableString(pName + " 占位");
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.pd_icon_private, 1);
        imageSpan.setSize(CommonUtils2.dp2px(context, 49), CommonUtils2.dp2px(context, 16));
        // The span covers only the two placeholder characters: for a name of length 3 the text has
        // length 6 and the span is [4, 6).
        mSpannableString.setSpan(imageSpan, pName.length() + 1, pName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTitle.setText(mSpannableString);
    }
}
