/*
 * Callbacks the review screen implements for a finished photo upload and a submitted review.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface CommentView extends BaseView {
    void uploadPhotoSucess(String path, String imgUrl);

    void submitComment(Object response);
}
