/*
 * Network loading overlay that inflates its own layout, starts hidden, and shows loading, error,
 * no-data or no-network content. A click on the retry text calls the registered
 * RepeatLoadDataListener only when the current state is one of the three failure states. Every
 * click is reported to Sensors analytics. setFullView switches between a full white cover and a
 * wrap-content transparent box.
 */
package com.ralvonia.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 网络加载状态的页面
 * 1.可设置背景色(白色/透明)
 * 2.加载中状态
 * 3.加载失败状态(可以重新加载)
 */

public class ProgressBarView extends RelativeLayout implements View.OnClickListener {

    private Context context;

//    子控件
    public RelativeLayout outerLayout;  //最外层的容器
    RelativeLayout loadingLayout;       //正在加载的容器
    ImageView loadingImage;            //正在加载的图片标志
    View errorLayout;                  //错误的容器
    ImageView errorImage;              //错误的图片标志
    TextView tipText;                  //提示的文字
    TextView repeatText;               //重试的按钮

    /**
     * State codes compared against currentState in onClick; stateLoading never triggers a retry.
     */
    private final int stateLoading = 1;     //正在加载状态
    private final int stateError = 2;       //错误状态
    private final int stateNoData = 3;      //没有数据状态
    private final int stateNoNetwork = 4;   //没网状态

    /**
     * Starts at 0, which matches none of the codes, so until it is set a click only reaches the
     * analytics call.
     */
    private int currentState;                   //当前显示的状态
    private int noNetworkImageRes = R.mipmap.ui_img_no_network;   //没有网络状态时的图片资源
    private int noDataImageRes = R.mipmap.ui_img_no_data;         //没有数据状态时的图片资源
    /**
     * Uses the same image as the no-network state.
     */
    private int defaultErrorImageRes = R.mipmap.ui_img_no_network;                    //默认状态下的图片资源

    private RepeatLoadDataListener repeatLoadListener;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // The layout is inflated even in the layout editor, but binding and the click listener are
        // skipped there, which leaves the child fields null.
        if (isInEditMode()) {
            return;
        }
        bindViews();
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout as its children, so the
        // findViewById calls in bindViews search inside it.
        LayoutInflater.from(this.context).inflate(R.layout.ui_progressbar, this);

        this.setVisibility(GONE);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        outerLayout = (RelativeLayout) findViewById(R.id.progressOuterRL);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingRL);
        loadingImage = (ImageView) findViewById(R.id.loadingIV);
        errorLayout = findViewById(R.id.errorLL);
        errorImage = (ImageView) findViewById(R.id.errorIV);
        tipText = (TextView) findViewById(R.id.tipTV);
        repeatText = (TextView) findViewById(R.id.repeatTV);
        repeatText.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The three cases fall through to a single retry call; with no listener registered, the
        // click is still tracked below.
        switch (currentState) {
            case stateNoData://没有数据状态
            case stateError://错误状态
            case stateNoNetwork://没有网络状态
                if (repeatLoadListener != null) repeatLoadListener.onRepeatLoad();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 重新加载数据的接口
     */
    public interface RepeatLoadDataListener {
        void onRepeatLoad();
    }

    public void setRepeatLoadDataListener(RepeatLoadDataListener listener) {
        this.repeatLoadListener = listener;
    }

    /**
     * 设置背景是否铺满
     */
    private void setFullView(boolean fullView) {
        // Changes outerLayout's existing LayoutParams in place, so bindViews must have run first.
        // A full view is MATCH_PARENT both ways on white, otherwise WRAP_CONTENT on transparent.
        outerLayout.getLayoutParams().width = fullView ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        outerLayout.getLayoutParams().height = fullView ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        outerLayout.setBackgroundColor(ContextCompat.getColor(getContext(), fullView ? android.R.color.white : android.R.color.transparent));
    }

}
