/*
 * Hosts the camera preview for photo search and turns a shot or a gallery pick into an image path
 * for the scanner screen. When JKCameraView reports a taken Bitmap, the fragment saves it as a
 * JPEG under TakePhotoConfig.TAKE_PHOTO_DIR. When the camera view reports a capture request, the
 * fragment opens the system image picker, and its result arrives in onActivityResult. Both paths
 * store the chosen path in photoPath and call openScanner, which starts TakePhotoScannerActivity
 * and records the path in the history. The camera follows the fragment's resume and pause, a
 * loading dialog covers saving and picking, and a one-time tip overlay appears on the first visit.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKBaseFragment;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoConfig;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoHistory;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.scanner.zxing.utils.LoadingDialog;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.scanner.TakePhotoScannerActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.JKCameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @desc：拍照Fragment
 */

public class TakePhotoFragment extends JKBaseFragment implements JKCameraView.CameraListener {

    @BindView(R2.id.jkcamero_view)
    JKCameraView mCameraView;
    @BindView(R2.id.ly_message)
    LinearLayout mLyTipMessage;
    private LoadingDialog loadingDialog;
    /**
     * Last saved or picked image path; openScanner reads it, so it must be set before that call.
     */
    String photoPath;
    private static final String TAG = "TakePhotoFragment";
    /**
     * Request code that ties the picker's result back to the launch in onCaptureRequested.
     */
    private static final int REQ_CODE_IMG_ALCUM = 10001;//选择（自动跳转到相册选择）

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_fragment_takepicture;
    }

    @Override
    protected void initView() {
        AnalyticsHelper.trackEvent("brow_photocapture_photocapture", null);
        mCameraView.setCameraListener(this);
        // The flag is stored before the tip is shown, so the tip appears only on the first visit
        // even if the user leaves without dismissing it.
        if (!TakePhotoHistory.isTipShown(getActivity())) {
            TakePhotoHistory.setTipShown(getActivity(), true);
            mLyTipMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(getActivity());
    }

    @OnClick({R2.id.ly_message})
    void onClick(View v) {
        if (v.getId() == R.id.ly_message) {
            mLyTipMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is started in onResume and stopped in onPause, so it runs only while the
        // fragment is resumed.
        mCameraView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the view that showed it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPictureTaken(Bitmap picture) {
        // loadingDialog is created in initData, and the null checks cover a callback that arrives
        // before that.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The current time in milliseconds makes each file name distinct, e.g. a time of
        // 1234567890123 gives 1234567890123.jpg in the photo directory.
        photoPath = TakePhotoConfig.TAKE_PHOTO_DIR + System.currentTimeMillis() + ".jpg";
        File finalFile = new File(photoPath);
        // Creates the save directory on first use so the stream can open the file.
        if (!finalFile.getParentFile().exists()) {
            finalFile.getParentFile().mkdirs();
        }
        try {
            FileOutputStream best = new FileOutputStream(finalFile);
            // Writes the bitmap as JPEG at quality 80 out of 100.
            picture.compress(Bitmap.CompressFormat.JPEG, 80, best);
            best.flush();
            best.close();
        } catch (IOException e) {
            // A failed write is only logged, and the existence check below decides whether to
            // continue.
            LogUtils2.log(TAG, "save picture error" + e.getMessage());
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The scanner opens only when a file exists at the path.
        if (finalFile.exists()) {
            openScanner();
        }
    }

    @Override
    public void onCameraError(Throwable t) {
        //camera相关错误，暂时不做处理
    }

    @Override
    public void onCaptureRequested() {
        // The dialog stays up while the picker is open and is dismissed when the picker's result
        // arrives.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        try {
            AnalyticsHelper.trackEvent("click_photocapture_photocapture_photo", null);
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQ_CODE_IMG_ALCUM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openScanner() {
        Bundle bundle = new Bundle();
        bundle.putString("picturePath", photoPath);
        startTargetActivity(TakePhotoScannerActivity.class, bundle);
        TakePhotoHistory.addHistory(getActivity(), photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (REQ_CODE_IMG_ALCUM == requestCode) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A cancelled pick, or one that returns no data, only closes the dialog.
            if (resultCode == Activity.RESULT_OK && result != null) {
                try {
                    photoPath = UriPathUtils.getPath(getActivity(), result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed path lookup leaves an empty path, which leads to the error toast
                    // below.
                    photoPath = "";
                }

                if (StringUtils.isEmpty(photoPath)) {
                    ToastUtils.show(getActivity(), "图片路径有误");
                    return;
                }
                AnalyticsHelper.trackEventAll("click_photocapture_photocapture_takephoto", null);
                openScanner();
            }
        }
    }
}
