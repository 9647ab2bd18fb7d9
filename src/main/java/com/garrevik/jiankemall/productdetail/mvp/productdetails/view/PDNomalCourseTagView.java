/*
 * A tag for a course (bulk-quantity) offer. It shows the starting quantity, the per-unit price
 * and, for quantities other than one, a subsidy computed from the gap between the single-item
 * price and the course unit price.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCourseBean;

public class PDNomalCourseTagView extends PDBaseTagView<PDCourseBean> {

    public PDNomalCourseTagView(Context context, JKPDProduct data, PDCourseBean bindData) {
        super(context, data, bindData);
    }

    @Override
    protected void initView() {

        String diffTips = "";

        JKPDProduct info = (JKPDProduct) mPDData;

        // An amount of 1 adds no subsidy text. For example, with an item price of 1000, a course
        // price of 900 and an amount of 3, formatPrice receives (1000 - 900) * 3 = 300.
        if (mBindData.amount != 1) {
            // 补贴金额 = (单品价 - 疗程单价) * 数量
            diffTips = "，补贴" + StringUtils.formatPrice((NumberParser.parseInt(info
                    .item.promotionPrice) - NumberParser.parseInt(mBindData.promotionPrice)) * mBindData.amount) + "元";
        }

        // The tag reads as amount plus unit plus "起|", then the formatted unit price, "元/" and the
        // unit, then the optional subsidy.
        mTagTv.setText(mBindData.amount + mBindData.unit + "起|" + CommonUtils2.formatCents(mBindData.promotionPrice)
                + "元/" + mBindData.unit + diffTips);
    }
}
