/*
 * Renders the images of one evaluation. setImages inflates a single-image layout for one URL and a
 * grid for several. Every image is loaded through ImageLoader2 from its normalized URL, with the
 * default product drawable as placeholder. Taps go to OnImageClickListener as the evaluation
 * position plus the image index, and each tap is also passed to the analytics tracker.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 评价图片layout
 */
public class PDEvaluationImageLayout extends LinearLayout {
    /**
     * Evaluation index reported as the first argument of onImageClick. Only the (Context, int)
     * constructor sets it; the XML constructors leave it at 0.
     */
    private int position;
    private OnImageClickListener imageClickListener;
    private Context context;

    public PDEvaluationImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PDEvaluationImageLayout(Context context, int position){
        super(context);
        this.position = position;
        init(context);

    }

    public PDEvaluationImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list does nothing. Each call inflates another block into this layout as a
     * new child and leaves earlier children in place.
     */
    public void setImages(List<String> imagesUrlList) {
        if (imagesUrlList != null && imagesUrlList.size() > 0) {
            if(imagesUrlList.size() == 1) {
                showSingleImage(imagesUrlList);
            } else {
                showMultipleImages(imagesUrlList);
            }
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * With a single image the grid is skipped, and a tap always reports image index 0.
     */
    private void showSingleImage(List<String> imagesUrlList) {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.pd_layout_evaluation_img_one, this);
        ImageView ivEvaluationOne = (ImageView) mRootView.findViewById(R.id.iv_evaluation_one);
        String url = imagesUrlList.get(0);
        String normalUrl = ImageUrlHelper.normalizeImageUrl(url);
        Drawable drawablePlaceHolder = this.context.getResources().getDrawable(R.drawable.icon_product_default);
        ImageLoader2.getInstance()
                .loadWithPlaceholder(this.context,ivEvaluationOne,normalUrl,drawablePlaceHolder);
        ivEvaluationOne.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(position, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The grid adapter holds the URL list. An item click reports the grid position as the image
     * index. For example, tapping the third thumbnail of evaluation 5 calls onImageClick(5, 2).
     */
    private void showMultipleImages(List<String> imagesUrlList) {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.pd_layout_evaluation_img_more, this);
        GridView gvEvaluationMoreImg = (GridView) mRootView.findViewById(R.id.gv_evaluation_more_img);
        ImageGridAdapter adapter = new ImageGridAdapter(context);
        gvEvaluationMoreImg.setAdapter(adapter);
        adapter.setData(imagesUrlList);
        gvEvaluationMoreImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageClickListener != null) {
                    // Qualified because the click parameter named position hides the field.
                    imageClickListener.onImageClick(PDEvaluationImageLayout.this.position, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
    }

    /**
     * Each grid item is one URL string from the list given to setData, bound into the
     * pd_item_evaluation_more_img layout.
     */
    public class ImageGridAdapter extends CommonAdapter {

        public ImageGridAdapter(Context context) {
            super(context, R.layout.pd_item_evaluation_more_img);
        }

        @Override
        protected void convert(CommonViewHolder viewHolder, Object item) {
            String imageUrl = (String) item;
            bindImage(viewHolder, imageUrl);
        }

        /**
         * Runs the base convert first. An empty URL returns before any load request, so that
         * cell's ImageView is not loaded.
         */
        protected void bindImage(CommonViewHolder viewHolder, String imageUrl) {
            super.convert(viewHolder, imageUrl);
            if (StringUtils.isEmpty(imageUrl)) {
                return;
            }
            ImageView ivItemEvaluationMore = (ImageView) viewHolder.getView(R.id.iv_item_evaluation_more);
            String normalUrl = ImageUrlHelper.normalizeImageUrl(imageUrl);
            Drawable drawablePlaceHolder = mContext.getResources().getDrawable(R.drawable.icon_product_default);
            ImageLoader2.getInstance()
                    .loadWithPlaceholder(mContext,ivItemEvaluationMore,normalUrl,drawablePlaceHolder);
        }
    }
}
