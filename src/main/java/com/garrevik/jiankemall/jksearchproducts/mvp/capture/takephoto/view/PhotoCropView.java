/*
 * Crop view of the photo recognition screen. It loads a photo file into a CropImageView, starting
 * from the crop rectangle stored in an ImageOrdinate when one is given. Each change of the crop
 * frame is reported as a new ImageOrdinate to the TakePhotoSearchView set through setSearchView.
 * Changes made before a search view is set are dropped.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.image.crop.CropImageView;
import com.garrevik.jiankemall.basemodule.image.crop.CropListener;
import com.garrevik.jiankemall.basemodule.image.crop.CropOptions;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageOrdinate;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result.TakePhotoSearchView;

import java.io.File;

/**
 * 作用：拍照识别界面中的裁剪视图
 */

public class PhotoCropView extends LinearLayout implements CropListener {
    private Context context;
    private CropImageView cropView;
    private Bitmap cropBitmap;
    private TakePhotoSearchView searchResultListener;

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onCropChanged(int left, int top, int right, int bottom) {
        // Called by CropImageView through the update listener registered in initView; nothing is
        // built or sent while no search view is set.
        if (searchResultListener == null) {
            return;
        }
        ImageOrdinate ordinate = new ImageOrdinate();
        ordinate.left = left;
        ordinate.top = top;
        ordinate.width = right;
        ordinate.height = bottom;
        searchResultListener.cropImageChange(ordinate);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is attached to this view, and the crop view inside it registers this class as
        // its update listener.
        cropView = (CropImageView) LayoutInflater.from(context).inflate(R.layout.jksp_layout_photo_crop, this).findViewById(R.id.iv_crop);
        cropView.setUpdateListener(this);
    }

    private void loadImage(String url, ImageOrdinate imageOrdinate) {
        Uri cropUri = Uri.fromFile(new File(url));
        cropBitmap = ImageHelper.loadBitmapFromUri(context, cropUri);
        // A file that cannot be loaded leaves the crop view showing whatever it had before.
        if (cropBitmap == null) {
            return;
        }

        CropOptions cropParam = new CropOptions();
        // Without a stored ordinate, default CropOptions are used as the starting crop.
        if (imageOrdinate != null) {
            cropParam = imageOrdinate.getCropParam();
        }
        cropView.setBitmap(cropBitmap, cropParam);
    }

    public void setImagePath(String url, ImageOrdinate imageOrdinate) {
        loadImage(url, imageOrdinate);
    }

    public void setCropHeight(int height) {
        // Replaces the crop view's layout params with full width and the given height in pixels.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        cropView.setLayoutParams(lp);
    }

    public void resetCrop() {
        if (cropView != null) {
            cropView.release();
        }
    }

    public void setSearchView(TakePhotoSearchView searchView) {
        this.searchResultListener = searchView;
    }
}
