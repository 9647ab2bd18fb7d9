/*
 * Connects the review screen to CommentModel. Its public methods check that the model and view
 * exist, set the view to state 2 and start the model call with the presenter as listener.
 * Successful replies return through onLoadSuccess, which routes by request code and first moves
 * the view to state 3.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean.CommentDetailBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPhotoUploadResponse;

public class CommentPresenter extends BasePresenter2<CommentView, CommentModel> {
    @Override
    public void onLoadSuccess(Object result, int requestCode) {
        // Replies that arrive after the view is detached, or while the activity is missing or
        // finishing, are dropped.
        if (mView == null) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Only codes 0 and 1 are handled; any other code, such as the feedback code 4, matches no
        // case and is ignored.
        switch (requestCode) {
            case 1:
                mView.onUpdateUI("", 3);
                // The parsed review reply goes to the view unchecked.
                mView.submitComment(result);
                break;
            case 0:
                mView.onUpdateUI("", 3);
                // The model sends a JKPhotoUploadResponse for code 0, so this cast holds.
                JKPhotoUploadResponse response = (JKPhotoUploadResponse) result;
                if (response != null) {
                    mView.uploadPhotoSucess(response.photoPath, response.picUrl);
                }
                break;
        }
    }

    @Override
    public void onLoadNoRecord(int requestCode) {

    }
    /**
     * 图片上传
     */
    public void uploadPhoto(Context context, String path) {
        if (mModel == null || mView == null) {
            return;
        }
        mView.onUpdateUI("", 2);
        // Passing this presenter as the listener routes the model's replies back to onLoadSuccess.
        mModel.uploadPhoto(context, path, this);
    }


    public void submitComment(Context context, String orderNo, CommentDetailBean bean) {
        if (mModel == null || mView == null) {
            return;
        }
        mView.onUpdateUI("", 2);
        mModel.submitComment(context, orderNo, bean, this);
    }
}
