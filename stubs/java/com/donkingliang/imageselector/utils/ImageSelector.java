// Stand-in for donkingliang's ImageSelector (not served here): only the members this app calls.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean useCamera = true;
        private boolean isSingle;
        private boolean canPreview = true;
        private int maxSelectCount;

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Opens the picker; the chosen paths come back under SELECT_RESULT. */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra("is_single", isSingle);
            intent.putExtra("max_select_count", isSingle ? 1 : maxSelectCount);
            // use_camera and can_preview are passed but unread by the picker here, unlike the
            // library, which offers a camera entry and a preview.
            intent.putExtra("use_camera", useCamera);
            intent.putExtra("can_preview", canPreview);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
