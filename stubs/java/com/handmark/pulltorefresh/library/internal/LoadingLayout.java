// Stand-in for Android-PullToRefresh's LoadingLayout (not served here): only the members this app calls.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/** Header or footer of a pull-to-refresh view: an image, a progress spinner and a label. */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected final ImageView mHeaderImage;
    protected final ProgressBar mHeaderProgress;
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;
    private final FrameLayout mInnerLayout;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    /**
     * Ignores attrs and scrollDirection and always inflates the vertical header, unlike the
     * library's LoadingLayout, which inflates the horizontal layout for horizontal scrolling and
     * takes the header background, text colours and drawable from attrs.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        mHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_sub_text);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) mInnerLayout.findViewById(R.id.pull_to_refresh_progress);
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
            mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
            mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
        } else {
            mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
            mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
            mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        }
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
        reset();
    }

    public final int getContentSize() {
        return mInnerLayout.getHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        if (mHeaderText != null) mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void refreshing() {
        if (mHeaderText != null) mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    public final void releaseToRefresh() {
        if (mHeaderText != null) mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void reset() {
        if (mHeaderText != null) mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (mSubHeaderText != null) {
            mSubHeaderText.setText(label);
            mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        if (mHeaderText != null) mHeaderText.setTypeface(tf);
    }

    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    /**
     * A full pull (1.0) turns the image half a turn, so 0.5 gives 90 degrees; the library leaves
     * onPullImpl abstract here and its subclasses animate.
     */
    protected void onPullImpl(float scaleOfLayout) {
        mHeaderImage.setRotation(scaleOfLayout * 180f);
    }

    protected void pullToRefreshImpl() {
    }

    protected void refreshingImpl() {
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    protected void releaseToRefreshImpl() {
    }

    protected void resetImpl() {
        mHeaderImage.setRotation(0f);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);
    }
}
