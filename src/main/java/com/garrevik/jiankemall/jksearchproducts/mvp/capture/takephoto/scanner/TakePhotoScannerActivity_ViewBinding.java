/*
 * Binds the scanner activity's picture view, cancel button and viewfinder to its layout. The
 * picture and cancel views are both stored in fields and routed through debouncing click listeners
 * to the activity's single onClick. The viewfinder is stored only. unbind nulls all three fields
 * and removes both listeners.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.scanner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.ShowPhotoView;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.TakeViewfinderView;

public class TakePhotoScannerActivity_ViewBinding implements Unbinder {
    private TakePhotoScannerActivity target;

    private View pictureView;
    private View cancelView;

    public TakePhotoScannerActivity_ViewBinding(final TakePhotoScannerActivity target, View source) {
        this.target = target;

        View view;
        // The same view both fills a field and gets a click listener, so it is looked up once and
        // then cast to ShowPhotoView.
        view = Utils.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onClick'");
        target.mIvPicture = Utils.castView(view, R.id.iv_picture, "field 'mIvPicture'", ShowPhotoView.class);
        pictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A cancel click reaches the same onClick as the picture, which tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.iv_cancle, "field 'mIvCancle' and method 'onClick'");
        target.mIvCancle = Utils.castView(view, R.id.iv_cancle, "field 'mIvCancle'", ImageView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The viewfinder is stored without a click listener.
        target.mTfScan = Utils.findRequiredViewAsType(source, R.id.tf_scan, "field 'mTfScan'", TakeViewfinderView.class);
    }

    @Override
    public void unbind() {
        TakePhotoScannerActivity target = this.target;
        // Unbinding a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPicture = null;
        target.mIvCancle = null;
        target.mTfScan = null;

        // The listeners are removed so the views no longer point at the activity through them.
        pictureView.setOnClickListener(null);
        pictureView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
