/*
 * Full-screen review of a captured photo. It loads the image from the "picturePath" intent extra
 * into the bound image view. The OK button closes the screen, and the title-bar menu records an
 * analytics event and closes it with a retake result code.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.review;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.helper.BitmapUtils;

public class TakePhotoReviewActivity extends JKTitleBarBaseActivity {
    /**
     * Result code the caller receives when the user asks to take the photo again from the
     * title-bar menu.
     */
    public final static int RESULT_REPHOTO = 10001;

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;

    @OnClick(R.id.iv_ok)
    void onClick(View view) {
        int id = view.getId();
        // Only the OK button is bound to this handler, so this check always matches as things
        // stand.
        if (id == R.id.iv_ok) {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_activity_takephoto_review;
    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    protected void initData() {
        setJKTitleText("识别详情页");

        // A missing or empty path skips loading, and the screen shows an empty image view.
        String imagePath = getIntent().getStringExtra("picturePath");
        if (StringUtils.isNotEmpty(imagePath)) {
            BitmapUtils.loadImage(this, mIvPicture, imagePath);
        }
    }

    @Override
    protected void onClickTitleBarMenu() {
        AnalyticsHelper.trackEvent("click_photocapture_photoimage_again", null);
        // The result has to be set before finish so that it is delivered to the activity that
        // started this one.
        setResult(RESULT_REPHOTO);
        finish();
    }
}
