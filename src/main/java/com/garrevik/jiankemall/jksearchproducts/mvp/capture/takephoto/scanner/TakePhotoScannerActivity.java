/*
 * Shows a captured photo under a scanning animation while it is sent for image search. initData
 * checks that the file exists and that the network is up. Then recognizeText decodes a downscaled
 * bitmap, saves a copy, Base64-encodes it off the main thread and gives it to the presenter.
 * Presenter callbacks open the result screen, with OCR or product-search data, or the error
 * screen, and the scanner finishes either way. The preview and animation start on first window
 * focus, once the views are laid out.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.scanner;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.FileUtils;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageSearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.bean.response.ImageSearchOcrResultResponse;
import com.garrevik.jiankemall.jksearchproducts.helper.BitmapUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoConfig;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result.PhotoSearchErrorActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result.PhotoSearchResultActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.ShowPhotoView;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.TakeViewfinderView;

import io.reactivex.functions.Consumer;

import java.io.File;

public class TakePhotoScannerActivity extends BaseMVPActivity<ScannerPresenter> implements ScannerView {
    @BindView(R.id.iv_picture)
    ShowPhotoView mIvPicture;
    @BindView(R.id.iv_cancle)
    ImageView mIvCancle;
    @BindView(R.id.tf_scan)
    TakeViewfinderView mTfScan;

    /**
     * Makes sure the preview and animation start only on the first focus gain, not on each later
     * one.
     */
    private boolean pendingStart = true;

    /**
     * Limits passed to decodeSampledBitmap when reading the photo.
     */
    private final int maxWidth = 4000;
    private final int maxHeight = 4000;
    /**
     * Size limit passed to bitmapToBase64 for the string sent to the server.
     */
    private final int maxThumbSize = 400;

    /**
     * Starts as the intent's "picturePath" and is replaced by the saved copy's path once the
     * background decode succeeds. The result screen receives whichever path it holds then.
     */
    private String imagePath;

    @OnClick({R.id.iv_cancle, R.id.iv_picture})
    void onClick(View view) {
        int id = view.getId();
        // The picture view is also bound to this handler, but only the cancel button has any
        // effect.
        if (id == R.id.iv_cancle) {
            AnalyticsHelper.trackEventAll("click_photocapture_photoscan_cancel", null);
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_activity_takepicture_scanner;
    }

    @Override
    public void onUpdateUI(Object result, int requestType) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (pendingStart && hasFocus) {
            pendingStart = false;
            showPreview();
            mTfScan.startAnimation();
        }
    }

    @Override
    protected void initData() {
        AnalyticsHelper.trackEventAll("brow_photocapture_photoimage", null);
        imagePath = getIntent().getStringExtra("picturePath");
        // For a missing file a toast is shown, and finishing is delayed by 1000 ms so the message
        // can be read. Returning here sends no request.
        if (!FileUtils.exists(imagePath)) {
            ToastUtils.show(this, "图片已不存在，请重新拍摄");
            mIvPicture.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // With no network the error screen opens at once and no request is sent.
            onFailure("", 0);
        } else {
            recognizeText();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the bound view may already be null at this point.
        if (mTfScan != null) {
            mTfScan.clearAnimation();
        }
    }

    @Override
    public void noRecord(int type) {//未搜到
        // Type 1 (product search) opens the result screen in non-OCR mode with no data, and type 2
        // in OCR mode. Other types are ignored and the scanner stays open.
        switch (type) {
            case 1:
                navigateToResult(null, imagePath, false, 0);
                break;
            case 2:
                navigateToResult(null, imagePath, true, 0);
                break;
        }
    }

    @Override
    public void onFailure(String message, int requestType) {
        // Every failure path, including a missing network, ends on the error screen and closes the
        // scanner.
        startTargetActivity(PhotoSearchErrorActivity.class);
        finish();
    }

    @Override
    public void onError(String message, int requestType) {
        // Errors are handled exactly like failures.
        onFailure(message, requestType);
    }

    @Override
    public void onSuccess(Object data, int requestType) {
        // The request type decides how the result screen reads the data: 1 as an image-search
        // result bean, 2 as an OCR response.
        switch (requestType) {
            case 1:
                navigateToResult(data, imagePath, false, 0);
                break;
            case 2:
                navigateToResult(data, imagePath, true, 0);
                break;
        }
    }

    private void recognizeText() {
        RxSchedulers.fromProvider(new RxSchedulers.DataProvider() {
            @Override
            public Object getData() {
                return decodeCopy();
            }

            public String decodeCopy() {
                String bitmapStr = "";
                // If decoding yields no bitmap, the method returns an empty string, and the
                // model's searchImage returns on empty input without a callback.
                Bitmap bitmapThumb = BitmapUtils.decodeSampledBitmap(imagePath, maxWidth, maxHeight);
                File file = new File(imagePath);
                // The copy takes the photo's file name with a "copy_" prefix in the take-photo
                // folder, so "a.jpg" becomes TAKE_PHOTO_DIR + "copy_a.jpg".
                String copy = TakePhotoConfig.TAKE_PHOTO_DIR + "copy_" + file.getName();
                // Any earlier copy with that name is deleted before saving.
                if (FileUtils.exists(copy)) {
                    File oldFile = new File(copy);
                    oldFile.delete();
                }
                String path = com.garrevik.jiankemall.basemodule.image.ImageHelper.saveBitmap(copy, bitmapThumb);
                // The original path is kept when saving returns no path.
                if (StringUtils.isNotEmpty(path)) {
                    imagePath = path;
                }

                if (bitmapThumb != null) {
                    bitmapStr = BitmapUtils.bitmapToBase64(bitmapThumb, maxThumbSize);
                }
                return bitmapStr;
            }
        }).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Runs with the string returned by getData. A missing presenter drops the request
                // silently.
                submitToPresenter((String) o);
            }

            public void submitToPresenter(String bitmapStr) throws Exception {
                if (mPresenter != null) {
                    mPresenter.searchImage(bitmapStr);
                }
            }
        });
    }

    /**
     * Puts the data under "result", the mode under "isOcr", the photo under "picturePath" and the
     * type under "errortype". Every caller in this class passes 0 as the type. The data is cast to
     * the type that matches the mode, so a mismatched object throws ClassCastException.
     */
    private void navigateToResult(Object data, String imagePath, boolean isOcr, int type) {
        Bundle bundle = new Bundle();
        if (data != null) {
            bundle.putSerializable("result", isOcr ? (ImageSearchOcrResultResponse) data : (ImageSearchResultBean) data);
        }

        bundle.putBoolean("isOcr", isOcr);
        if (StringUtils.isNotEmpty(imagePath)) {
            bundle.putString("picturePath", imagePath);
        }

        bundle.putInt("errortype", type);
        startTargetActivity(PhotoSearchResultActivity.class, bundle);
        // Finishing removes the scanner from the back stack, so going back from the result does
        // not repeat the search.
        finish();
    }

    private void showPreview() {
        // Uses whatever imagePath holds at first focus, either the original file or the saved copy
        // if the background step has already finished.
        if (StringUtils.isNotEmpty(imagePath)) {
            Bitmap bitmap = BitmapUtils.decodeScaledToScreen(imagePath);
            mIvPicture.setBitmap(bitmap);
        }
    }
}
