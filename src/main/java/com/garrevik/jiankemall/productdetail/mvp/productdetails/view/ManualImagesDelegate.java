/*
 * Base for rows that show a vertical list of images at full screen width, with each subclass
 * choosing the list through getManualImages. The first bind takes the RecyclerView from that
 * holder, gives it a linear layout manager and an adapter that loads each image as a bitmap; later
 * binds only push the subclass's list into that same adapter. While a bitmap loads a placeholder
 * view is visible, and a per-bind token stored on the image view stops a late callback from
 * overwriting a newer bind. Each image is then handed to onImageActionUrl.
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
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class ManualImagesDelegate extends BaseItemHolder {
    /**
     * Taken from the first holder bound and kept; later binds with other holders still feed this
     * view's adapter.
     */
    protected RecyclerView recyclerView;
    protected CommonAdapter2 imagesAdapter;
    /**
     * Screen width in pixels, measured once in the constructor; every image is laid out at this
     * width.
     */
    protected int imageWidth = 0;

    abstract protected List<PDManualImage> getManualImages(PDItemBean itemBean);

    public ManualImagesDelegate(Context context) {
        super(context);
        imageWidth = CommonUtils2.getScreenWidth(mContext);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_images_view;
    }

    public void bindImages(ViewHolder holder, final PDItemBean pdItemBean, int position) {
        // Setup runs once; if the holder has no such view both fields stay null and the next bind
        // tries again.
        if (recyclerView == null) {
            recyclerView = holder.getView(R.id.rv_pd_images);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                imagesAdapter = new CommonAdapter2(mContext, R.layout.pd_item_show_image_view) {
                    @Override
                    protected void convert(ViewHolder holder, Object o, int position) {
                        bindImage(holder, (PDManualImage) o, position);
                    }

                    protected void bindImage(ViewHolder holder, final PDManualImage image, int position) {
                        final ImageView imageView = holder.getView(R.id.iv_pd_img);
                        // Fixed width with wrap-content height and adjustViewBounds keeps the
                        // aspect ratio: on a 1080px screen a 750×1500 bitmap shows at 1080×2160.
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.width = imageWidth;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageView.setLayoutParams(params);
                        imageView.setAdjustViewBounds(true);
                        imageView.setMaxWidth(imageWidth);

                        final ImageView defaultView = holder.getView(R.id.iv_pd_default);
                        // The placeholder is shown at the start of every bind and hidden only when
                        // the matching bitmap arrives.
                        defaultView.setVisibility(View.VISIBLE);
                        // A fresh token per bind, stored under the image view's own id as tag key,
                        // marks which load this view currently expects.
                        final Object loadToken = new Object();
                        imageView.setTag(R.id.iv_pd_img, loadToken);
                        ImageLoader2.getInstance().loadBitmapCallback(mContext
                                , ImageUrlHelper.normalizeImageUrl(image.imgUrl)
                                    , new ImageLoader2.BitmapCallback() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    // Null bitmaps are ignored, and so are loads for a view
                                    // rebound since they started, because its tag then holds a
                                    // newer token.
                                    if (bitmap != null && imageView != null
                                            && imageView.getTag(R.id.iv_pd_img) == loadToken) {
                                        if (imageView != null) {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                        if (defaultView != null) {
                                            defaultView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });

                        onImageActionUrl(holder, image);
                    }
                };

                recyclerView.setAdapter(imagesAdapter);
            }
        }
        // The list is fetched on every bind and set only when the adapter exists.
        List<PDManualImage> productImgs = getManualImages(pdItemBean);
        if (imagesAdapter != null) {
            imagesAdapter.setData(productImgs);
        }
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean o, int position) {
        bindImages(holder, o, position);
    }
}
