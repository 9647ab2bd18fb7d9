/*
 * Binds the review screen's views to fields of OrderCommentActivity and clears them again. The
 * constructor looks up each view by id under the given root and stores it in the matching activity
 * field. unbind nulls the same fields and drops the target, so a binding can be released only
 * once.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private OrderCommentActivity target;

    public OrderCommentActivity_ViewBinding(OrderCommentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or its view has another type, so
        // the layout must contain every one of these views.
        target.ivProductPic = Utils.findRequiredViewAsType(source, R.id.ivProductPic, "field 'ivProductPic'", ImageView.class);
        target.mTvPrize = Utils.findRequiredViewAsType(source, R.id.tv_p_prize, "field 'mTvPrize'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.tvProductSize = Utils.findRequiredViewAsType(source, R.id.tvProductSize, "field 'tvProductSize'", TextView.class);
        target.rvMerge = Utils.findRequiredViewAsType(source, R.id.rvMerge, "field 'rvMerge'", RecyclerView.class);
        target.rbEvalaute = Utils.findRequiredViewAsType(source, R.id.rbEvalaute, "field 'rbEvalaute'", RatingBar.class);
        target.etEvalauteContent = Utils.findRequiredViewAsType(source, R.id.etEvalauteContent, "field 'etEvalauteContent'", EditText.class);
        target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvCommentText'", TextView.class);
        target.rvUploadPhoto = Utils.findRequiredViewAsType(source, R.id.rv_upload_photo, "field 'rvUploadPhoto'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderCommentActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here, so this list must stay in step with
        // the lookups above when views are added or removed.
        target.ivProductPic = null;
        target.mTvPrize = null;
        target.tvProductName = null;
        target.tvProductSize = null;
        target.rvMerge = null;
        target.rbEvalaute = null;
        target.etEvalauteContent = null;
        target.tvCommentText = null;
        target.rvUploadPhoto = null;
    }
}
