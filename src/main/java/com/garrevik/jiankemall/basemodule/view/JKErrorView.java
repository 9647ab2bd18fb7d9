/*
 * An error or empty-state panel built on BaseErrorView. It inflates an image, a message, a tip
 * line and a refresh button, then fills them from XML attributes or from preset scenario methods.
 * Clicking the refresh button calls the inherited refresh listener, with the callback chosen by
 * the current inherited mErrorType. The no-data and no-network presets first call the base class
 * and then set texts and images. The coupon, favorite, cart and product presets only change texts.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JKErrorView extends BaseErrorView implements View.OnClickListener {
    protected ImageView mErrorIv;
    protected TextView mTipTv;
    protected TextView mErrorTv;
    protected Button mRefreshBtn;

    protected LinearLayout mRootView;

    public JKErrorView(Context context) {
        super(context);
    }

    public JKErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The root layout also gets this as click listener, so taps on the panel are handled here and
     * do not reach views underneath.
     */
    @Override
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.baselib_layout_error_view, this);
        mErrorIv = (ImageView) findViewById(R.id.iv_error);
        mTipTv = (TextView) findViewById(R.id.tv_tip_msg);
        mErrorTv = (TextView) findViewById(R.id.tv_error_msg);
        mRefreshBtn = (Button) findViewById(R.id.btn_refresh);
        mRefreshBtn.setOnClickListener(this);
        mRootView = (LinearLayout) findViewById(R.id.lyt_error_view);
        mRootView.setOnClickListener(this);

        // getBackgroundColor returns a color resource id, which is resolved through getColor; 0
        // means keep the layout's own background. Subclasses can override it.
        if (getBackgroundColor() != 0) {
            mRootView.setBackgroundColor(mContext.getResources().getColor(getBackgroundColor()));
        }
    }

    @Override
    protected void initAttr(AttributeSet attrs) {
        // Every value is optional; the setters below skip null or empty values, so the layout
        // defaults stay in place.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.JKErrorView);
        String textError = a.getString(R.styleable.JKErrorView_textError);
        String textTip = a.getString(R.styleable.JKErrorView_textTip);
        String textRefresh = a.getString(R.styleable.JKErrorView_textRefresh);
        Drawable errorIv = a.getDrawable(R.styleable.JKErrorView_imageError);
        a.recycle();

        setErrorImage(errorIv);
        setErrorText(textError);
        setTipText(textTip);
        setRefreshBtnText(textRefresh);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the refresh button triggers a callback: NO_NETWORK maps to onNoNetworkRefresh and
        // NO_DATA to onNoDataRefresh. Any other type, or a click on the root, does nothing beyond
        // tracking.
        if (v.getId() == R.id.btn_refresh) {
            if (mOnRefreshListener != null) {
                switch (mErrorType) {
                    case NO_NETWORK:
                        mOnRefreshListener.onNoNetworkRefresh();
                        break;
                    case NO_DATA:
                        mOnRefreshListener.onNoDataRefresh();
                        break;
                }
            }

        }
        // Analytics tracking runs for every click, including root clicks and button clicks without
        // a listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setErrorImage(int resId) {
        // Ids of 0 or below are ignored, so the current image stays.
        if (resId > 0) {
            mErrorIv.setImageResource(resId);
        }
    }

    public void setErrorImage(Drawable drawable) {
        if (drawable != null) {
            mErrorIv.setImageDrawable(drawable);
        }
    }

    public void setErrorText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            mErrorTv.setText(text);
        }
    }

    /**
     * 设置提示内容颜色
     *
     * @param color 比如"#C5C5C5",
     */
    public void setErrorTextColor(String color) {
        // Color.parseColor takes forms such as "#C5C5C5" and throws IllegalArgumentException on
        // text it cannot parse.
        if (StringUtils.isNotEmpty(color)) {
            mErrorTv.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 设置提示内容颜色
     *
     * @param color 颜色值
     */
    public void setErrorTextColor(int color) {
        // 0 is treated as no color, so a fully transparent color cannot be set through this
        // overload.
        if (color != 0) {
            mErrorTv.setTextColor(color);
        }
    }

    public void setTipText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            mTipTv.setText(text);
            // The tip is shown here but never hidden for empty text; use setTipTextVisibility to
            // hide it.
            setTipTextVisibility(VISIBLE);
        }
    }

    public void setTipTextVisibility(int visibility) {
        mTipTv.setVisibility(visibility);
    }

    public void setRefreshBtnText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            mRefreshBtn.setText(text);
            mRefreshBtn.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout when it has
            // no text.
            mRefreshBtn.setVisibility(INVISIBLE);
        }
    }

    public void setRefreshBtnVisibility(int visibility) {
        mRefreshBtn.setVisibility(visibility);
    }

    @Override
    public void setNoData() {
        super.setNoData();
        setErrorText("没有查找到数据");
        setErrorImage(R.drawable.baselib_icon_error_no_data);
    }

    @Override
    public void setNoNetwork() {
        super.setNoNetwork();
        setErrorText("你的手机网络不太顺畅哦~");
        setTipText("请检查你的网络");
        setRefreshBtnText("刷新");
        setErrorImage(R.drawable.baselib_icon_error_no_network);
    }

    /**
     * Unlike setNoData and setNoNetwork, this does not call the base class or change the image; it
     * also does not change mErrorType, so a refresh click follows whatever type was set before.
     */
    public void setNoCoupon() {
        setErrorText("暂无可用优惠券");
        setTipText("快去领券中心看看吧");
        setRefreshBtnText("前往领券中心");
    }

    public void setNoFavorite() {
        setErrorText("暂时还没有相关收藏");
        setTipText("快去逛逛吧");
        setRefreshBtnText("去首页看看");
    }

    public void setNoShoppingCart() {
        setErrorText("你的购物车还是空的");
        setTipText("选几件必备的东西吧");
        setRefreshBtnText("去逛逛");
    }

    public void setNoProduct() {
        setErrorText("没有找到相关商品");
        setTipText("试试咨询药师帮您寻找商品");
        setRefreshBtnText("咨询药师");
    }

    public int getBackgroundColor() {
        return 0;
    }
}
