/*
 * Renders history photo paths as square image tiles sized so three fit across the screen width.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.history;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;

public class TakePhotoHistoryAdapter extends CommonAdapter<String> {
    private int columnWidth = 0;
    public TakePhotoHistoryAdapter(Context context, int layoutId){
        super(context, layoutId);
        // Screen width minus 84, split three ways with integer division; a width of 1080 gives
        // (1080 - 84) / 3 = 332.
        columnWidth = (CommonUtils2.getScreenWidth(context) - 84) / 3;
    }

    @Override
    protected void viewHolderCreated(CommonViewHolder viewHolder) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_img);
        // Width and height both use columnWidth, so each image is square; this runs once per new
        // holder, not on every bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, columnWidth);
        imageView.setLayoutParams(params);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, String item) {
        this.bindImage(viewHolder, item);
    }

    protected void bindImage(CommonViewHolder viewHolder, String path) {
        // Empty paths show the load_logo placeholder instead of loading an image.
        if(StringUtils.isNotEmpty(path)){
            viewHolder.setImageUrl(R.id.iv_img, path);
        }else{
            viewHolder.setImageResource(R.id.iv_img, R.drawable.load_logo);
        }
    }
}
