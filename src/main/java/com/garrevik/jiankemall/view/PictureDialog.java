/*
 * A dialog using the platform's base theme that downloads an image by URL and shows it in a
 * zoomable SubsamplingScaleImageView. Tapping the image closes the dialog. The download starts in
 * the constructor, so the image appears whenever the file callback returns, which may be after the
 * dialog is shown.
 */
package com.garrevik.jiankemall.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 功能描述：放大查看图片
 */
public class PictureDialog extends Dialog {
    private SubsamplingScaleImageView imageView;

    public PictureDialog(final Context context, String imgUrl) {
        super(context, android.R.style.Theme);
        //需要在setContentView前调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_picture_show);
        this.imageView = (SubsamplingScaleImageView) findViewById(R.id.ziv_pic_look);
        imageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The callback result is cast to File, so the loader must deliver a File or null. A null
        // result leaves the view without an image.
        ImageLoader2.getInstance().downloadFile(context, imgUrl, new ImageLoader2.FileCallback() {
            @Override
            public void onFinish(Object o) {
                showImage((File) o);
            }

            public void showImage(File file) {
                if (file != null) {
                    // The downloaded file is handed over as a file URI, so the view decodes the
                    // image from local disk.
                    imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                }
            }
        });
    }

}
