/*
 * Bottom toolbar of the camera screen. It inflates its own layout and turns taps on the shutter
 * and album icons, and toggles of the flash checkbox, into calls on the ToolBarListener set
 * through setClickListener. The flash state is mirrored in flashOn, which setFlashTipVisible reads
 * to keep the low-light tip hidden while the flash is on. uncheckFlash lets the host turn the
 * flash off from code.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 作用：拍南视图下方工具栏：手电筒、拍照按钮、相册按钮
 */
public class CameraToolBarView extends FrameLayout implements View.OnClickListener {

    private ToolBarListener clickListener;
    private CheckBox flashCheckBox;
    private ImageView takePictureView, albumView;
    private TextView flashTipView;
    /**
     * Last flash state passed to the listener; it changes only when a listener was set at the
     * moment of the toggle.
     */
    private boolean flashOn;

    public CameraToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CameraToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaching to this view makes the inflated views its children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.jksearchproducts_layout_camera_toolbar, this, true);
        flashTipView = findViewById(R.id.tv_flash_open_tip);
        flashCheckBox = findViewById(R.id.cb_select_flash);
        takePictureView = findViewById(R.id.iv_takepicture);
        albumView = findViewById(R.id.iv_album);

        takePictureView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        flashCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (clickListener != null) {
                    clickListener.onFlashChanged(isChecked);
                    flashOn = isChecked;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    public void setClickListener(ToolBarListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener the click is still reported to analytics, so tracking happens on
        // every path.
        if (clickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == takePictureView) {
            clickListener.onTakePhotoClick();
        } else if (v == albumView) {
            clickListener.onAlbumClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 取消闪光灯开启状态
     */
    public void uncheckFlash() {
        if (flashCheckBox != null) {
            // setChecked fires the change listener only when the state actually flips, so this
            // reports onFlashChanged(false) and clears flashOn only if the flash was on.
            flashCheckBox.setChecked(false);
        }
    }

    /**
     * 光线不足提示
     *
     * @param visibility 是否可见
     */
    public void setFlashTipVisible(int visibility) {
        if (flashTipView != null) {
            //当手电筒开启时，不显示光线提示
            if (visibility == View.VISIBLE && flashOn) {
                return;
            }
            flashTipView.setVisibility(visibility);
        }
    }

    public interface ToolBarListener {
        /**
         * 拍照点击
         */
        void onTakePhotoClick();

        /**
         * 打开相册
         */
        void onAlbumClick();

        /**
         * 手电筒状态改变
         *
         * @param open 是否开启
         */
        void onFlashChanged(boolean open);
    }
}
