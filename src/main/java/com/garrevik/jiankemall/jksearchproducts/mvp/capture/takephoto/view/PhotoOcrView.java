/*
 * Shows the photo that was sent for text recognition and lays one selectable button over each
 * recognized word's box, so tapping a word searches for it. setOcrResults stores the results,
 * shows the image scaled to the screen and reads the file's pixel size. It then waits for the next
 * layout of the image view to compute scaleX and scaleY. Only then does refreshWordButtons map
 * each word box from image pixels to view pixels and rebuild the buttons. At most one button is
 * selected at a time, tracked in selectedButton, and a tap sends its word to the
 * TakePhotoSearchView set through setSearchView.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageSearchOcrResultBean;
import com.garrevik.jiankemall.jksearchproducts.helper.BitmapUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result.TakePhotoSearchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoOcrView extends LinearLayout {
    private Context context;
    private List<ImageSearchOcrResultBean> ocrResults;
    private String ocrImagePath;
    /**
     * Buttons this view added to the word container, kept so the next refresh removes exactly
     * these and leaves other children alone.
     */
    private List<View> wordButtons = new ArrayList<>();

    /**
     * View size from the last layout and image file size in pixels; loadImage sets them and
     * refreshWordButtons reads them to place buttons.
     */
    private int viewWidth = 0, viewHeight = 0;
    private int imageWidth = 0, imageHeight = 0;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private TakePhotoSearchView searchResultListener;
    private Button selectedButton;

    @BindView(R2.id.iv_ocr_image)
    ImageView mOcrImageView;//OCR结果图
    @BindView(R2.id.fl_ocr_words_container)
    FrameLayout mImageFrameLayout;//放置词的Layout

    public PhotoOcrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoOcrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.jksp_layout_photo_ocr, this));
    }

    public void setOcrResults(List<ImageSearchOcrResultBean> results, String ocrImagePath) {
        this.ocrResults = results;
        this.ocrImagePath = ocrImagePath;
        // With an empty path only the results and path are stored; the image, scale factors and
        // existing buttons stay as they were.
        if (StringUtils.isEmpty(this.ocrImagePath)) {
            return;
        }
        mOcrImageView.setImageBitmap(BitmapUtils.decodeScaledToScreen(this.ocrImagePath));
        // The scale factors depend on each image's dimensions, so they are recomputed on the next layout.
        loadImage(this.ocrImagePath, new Callback2() {
            @Override
            public void call(Object o) {//图片加载完成
                refreshWordButtons();
            }
        });
        // Requesting a layout lets the global layout listener added by loadImage fire, which then
        // builds the buttons.
        mOcrImageView.requestLayout();
    }

    private void refreshWordButtons() {
        if(mImageFrameLayout == null){
            return;
        }
        if (CollectionUtils.isListNotEmpty(wordButtons)){
            for(View button : wordButtons){
                mImageFrameLayout.removeView(button);
            }
            wordButtons.clear();
        }
        if (CollectionUtils.isListEmpty(this.ocrResults)) {
            return;
        }

        for (final ImageSearchOcrResultBean ocrResult : ocrResults) {
            // Entries without words or a location get no button, but indexOf below still gives
            // each kept entry its position in the full list, so skipped entries do not shift the
            // reported index.
            if (StringUtils.isEmpty(ocrResult.words) || ocrResult.location == null) {
                continue;
            }
            final int index = ocrResults.indexOf(ocrResult);
            final Button button = new Button(context);
            button.setBackground(getButtonBg());
            //xy坐标：跟图像自适应会有偏移值
            button.setX(ocrResult.location.left * scaleX + (viewWidth - imageWidth * scaleX) / 2);
            // X adds the centering offset (viewWidth - imageWidth*scaleX)/2 and Y has none: an
            // image 800 wide in a 1000 view gives scaleX 1 and offset 100, so left 40 lands at x
            // 140; an image 2000 wide gives scaleX 0.5 and offset 0, so left 400 lands at 200.
            button.setY(ocrResult.location.top * scaleY);
            //添加按钮大小:跟图像自适应会有偏移值
            button.setLayoutParams(new FrameLayout.LayoutParams((int) (ocrResult.location.width * scaleX), (int) (ocrResult.location.height * scaleY)));

            // Selection is restored from each result's isSelect flag; if several are flagged, the
            // last one built becomes selectedButton.
            button.setSelected(ocrResult.isSelect);
            if (ocrResult.isSelect) {
                selectedButton = button;
            }

            button.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("text", ocrResult.words);
                    params.put("index", index);//点击位置
                    AnalyticsHelper.trackEventAll("click_imagesearchresult_selecttext", params);

                    // Selecting the tapped button and clearing the previous one keeps at most one
                    // word highlighted; tapping the already selected word keeps it selected and
                    // searches again.
                    button.setSelected(true);
                    if (selectedButton != null && selectedButton != button) {
                        selectedButton.setSelected(false);
                    }
                    selectedButton = button;
                    if (searchResultListener != null) {
                        searchResultListener.ocrWordSearch(ocrResult.words);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            wordButtons.add(button);
            mImageFrameLayout.addView(button);
        }
    }

    private StateListDrawable getButtonBg() {
        StateListDrawable bg = new StateListDrawable();
        Drawable drawableNormal = context.getResources().getDrawable(R.drawable.jksp_bg_ocr_word_normal);
        Drawable drawableSelected = context.getResources().getDrawable(R.drawable.jksp_bg_ocr_word_selected);

        // StateListDrawable uses the first state set that matches, so the selected state must come
        // before the empty set, which matches every state.
        bg.addState(new int[]{android.R.attr.state_selected}, drawableSelected);
        bg.addState(new int[]{},drawableNormal);

        return bg;
    }

    private void loadImage(final String url,final Callback2 finishCallback) {//计算出显示时拉伸参数
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds only the file's width and height are read, and no pixels are
        // allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);
        imageWidth = opts.outWidth;
        imageHeight = opts.outHeight;
        mOcrImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each loadImage call computes
                // the scales and runs the callback once.
                mOcrImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // When the image is narrower than the view, its width is kept (scaleX 1) and only
                // the height is stretched to the view height; otherwise both axes use
                // viewWidth/imageWidth, so 2000 px into a 1000 px view gives 0.5 for both.
                viewWidth = mOcrImageView.getWidth();
                viewHeight = mOcrImageView.getHeight();
                //图像显示时：水平方向全屏显示，垂直方向居中显示
                if (imageWidth < mOcrImageView.getWidth()) {
                    //水平方向不放大/缩小
                    scaleX = 1.0f;
                    //垂直方向拉伸/收缩
                    scaleY = (float) viewHeight / (float) imageHeight;
                } else {
                    //水平方向拉伸/收缩
                    scaleX = (float) viewWidth / (float) imageWidth;
                    //垂直方向拉伸/收缩
                    scaleY = scaleX;
                }
                // The callback runs after the scales are stored, so refreshWordButtons places the
                // buttons with values from this layout.
                if(finishCallback != null){
                    finishCallback.call(null);
                }
            }
        });
    }

    public void setSearchView(TakePhotoSearchView searchView) {
        this.searchResultListener = searchView;
    }

    public void setViewHeight(int height) {
        // Replaces this view's own layout params with full width and the given height in pixels,
        // using FrameLayout params.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,height);
        setLayoutParams(lp);
    }
}
