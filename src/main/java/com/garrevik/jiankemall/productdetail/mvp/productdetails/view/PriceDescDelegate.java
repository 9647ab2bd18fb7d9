/*
 * Binds the price-guide image and the purchase reminder row for list items of type 9. The guide
 * image is fetched as a bitmap from its normalized URL; when it arrives, it replaces the
 * placeholder image, which is then hidden. The reminder text and its visibility follow the
 * product's OTC type. Finally, onImageActionUrl attaches the guide image's action to the holder.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Descrip: 价格说明与购药提醒
 */

public class PriceDescDelegate extends BaseItemHolder {

    public PriceDescDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_layout_instructions_pricedes;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        PDItemBean bean = item;
        return isPriceDescItem(bean, position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean data, int position) {
        PDItemBean bean = data;
        bindPriceDesc(holder, bean, position);
    }

    public boolean isPriceDescItem(PDItemBean bean, int position) {
        // Type code 9 selects this delegate.
        return bean.mPDItemType == 9;
    }

    public void bindPriceDesc(ViewHolder holder, PDItemBean item, int position) {
        PDBaseProduct mPDBaseProduct = item.mPDData;
        final ImageView priceImageView = (ImageView) holder.getView(R.id.iv_pd_instructions_pricedes);
        final ImageView defaultImageView = (ImageView) holder.getView(R.id.iv_pd_instructions_pricedes_default);
        // The bitmap loads asynchronously; the placeholder stays visible until a non-null bitmap
        // is delivered, and a null result leaves it unchanged.
        ImageLoader2.getInstance().loadBitmapCallback(mContext,
                ImageUrlHelper.normalizeImageUrl(mPDBaseProduct.mPriceGuideImage.imgUrl),
                new ImageLoader2.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap result) {
                        if (null == result || null == priceImageView) {
                            return;
                        }
                        if (priceImageView != null) {
                            priceImageView.setImageBitmap(result);
                        }
                        if (defaultImageView != null) {
                            defaultImageView.setVisibility(View.GONE);
                        }
                    }
                });
        View ly_buy_msg = holder.getView(R.id.ly_buy_msg);

        // Type 0 hides the reminder without looking up its text view.
        if (mPDBaseProduct.pOTCType == 0) {
            ly_buy_msg.setVisibility(View.GONE);
        } else {
            TextView tv_buy_msg = (TextView) holder.getView(R.id.tv_buy_msg);
            // Types 2 and 3 get the non-prescription reminder and types 4 and 5 the
            // prescription-quantity reminder; any other non-zero type, such as 1 or 6, hides the
            // row.
            switch (mPDBaseProduct.pOTCType) {
                case 2:
                case 3:
                    tv_buy_msg.setText("提醒：非处方药请按药品说明书或者在药师指导下购买和使用");
                    ly_buy_msg.setVisibility(View.VISIBLE);
                    break;
                case 4:
                case 5:
                    tv_buy_msg.setText("提醒：处方药应按处方量购买");
                    ly_buy_msg.setVisibility(View.VISIBLE);
                    break;
                default:
                    ly_buy_msg.setVisibility(View.GONE);
                    break;
            }
        }
        // Runs right after the image request starts, whether or not the bitmap has loaded yet.
        onImageActionUrl(holder, mPDBaseProduct.mPriceGuideImage);
    }
}
