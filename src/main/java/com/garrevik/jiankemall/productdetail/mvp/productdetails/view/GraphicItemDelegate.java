/*
 * Shows the product's image-and-text detail (item type 5) as a vertical RecyclerView of full-width
 * images. The first bind finds the nested RecyclerView, gives it a linear layout manager and
 * creates an adapter, both kept in the delegate's fields. Every bind then hands the product's
 * mGraphicUrls to that adapter. Each image row sizes itself to the screen width measured in the
 * constructor, loads the large image URL asynchronously and hides its placeholder once the bitmap
 * arrives. bindImageClick makes the whole row track a click and open the image's target.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonListAdapter;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.PDManualImageNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class GraphicItemDelegate implements ItemViewDelegate<PDItemBean> {

    protected RecyclerView recyclerView;
    protected CommonListAdapter graphicAdapter;
    /**
     * Measured once in the constructor and used as both the width and the maximum width of every
     * image.
     */
    protected int screenWidth = 0;
    protected Context context;

    public GraphicItemDelegate(Context context) {
        this.context = context;
        screenWidth = CommonUtils2.getScreenWidth(this.context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_graphic;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isGraphicItem(item, position);
    }

    public boolean isGraphicItem(PDItemBean pdItemBean, int position) {
        return pdItemBean.mPDItemType == 5;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean beanItem, int position) {
        bindView(holder, beanItem, position);
    }

    public void bindView(ViewHolder holder, final PDItemBean itemBean, int position) {
        // Adapter setup runs once per delegate; later binds only replace its data.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) holder.getView(R.id.rv_pd_graphic);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                graphicAdapter = new CommonListAdapter(context, R.layout.pd_item_graphic_view) {
                    @Override
                    protected void convert(ViewHolder holder, Object item, int position) {
                        bindImage(holder, (PDManualImage) item, position);
                    }

                    protected void bindImage(ViewHolder holder, final PDManualImage item, int position) {
                        final ImageView imageView = (ImageView) holder.getView(R.id.iv_graphic);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // A fixed width with wrap_content height and adjustViewBounds lets each
                        // image's height follow its aspect ratio at screen width.
                        layoutParams.width = screenWidth;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setAdjustViewBounds(true);
                        imageView.setMaxWidth(screenWidth);
                        final ImageView defaultView = (ImageView) holder.getView(R.id.iv_graphic_default);
                        // Each bind stores a fresh token on the view. A recycled row gets a new
                        // token, so a bitmap from an earlier request fails the identity check in
                        // the callback and is dropped rather than shown in the wrong row.
                        final Object loadToken = new Object();
                        imageView.setTag(R.id.iv_graphic, loadToken);
                        ImageLoader2.getInstance().loadBitmapCallback(mContext, ImageUrlHelper.getLargeUrl(item.imgUrl), new ImageLoader2.BitmapCallback() {
                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap) {
                                if (bitmap == null || imageView.getTag(R.id.iv_graphic) != loadToken) {
                                    return;
                                }
                                if(imageView != null) {
                                    if (imageView != null) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                    if (defaultView != null) {
                                        // The placeholder stays visible until a non-null bitmap
                                        // for the current token arrives.
                                        defaultView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

                        // The product passed here is itemBean.mPDData from the bind that created
                        // this adapter, since the adapter captured it then.
                        bindImageClick(holder, item, itemBean.mPDData);
                    }
                };
                recyclerView.setAdapter(graphicAdapter);
            }
        }

        if (graphicAdapter != null) {
            PDBaseProduct pdBaseProduct = itemBean.mPDData;
            graphicAdapter.setData(pdBaseProduct.mGraphicUrls);
        }
    }

    /**
     * A null image clears any listener left on a recycled row. Otherwise, a row click logs the
     * product code, name and the image's actionUrl (when a product is known) and then opens the
     * image through PDManualImageNavigator.
     */
    protected void bindImageClick(ViewHolder holder, final PDManualImage image, final PDBaseProduct product) {
        if (holder == null) {
            return;
        }

        if (image == null) {
            holder.getConvertView().setOnClickListener(null);
        } else {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (product != null) {
                        Map<String, Object> map = new HashMap<>(3);
                        map.put("productId", product.pCode);
                        map.put("productName", product.pName);
                        map.put("action", image.actionUrl);
                        AnalyticsHelper.trackEvent("click_productdetail_imagetextdetail", map);
                    }
                    PDManualImageNavigator.openManualImage(context, image);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
