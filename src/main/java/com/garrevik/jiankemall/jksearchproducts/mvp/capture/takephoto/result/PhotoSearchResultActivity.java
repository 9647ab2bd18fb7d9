/*
 * Shows the result of a photo search and lets the user switch between two modes: image matching,
 * with a crop view over the photo, and text recognition, with an OCR view and a language choice.
 * Both modes feed a shared product list. Intent extras give the starting mode, the photo path and
 * the first result, and refreshUi draws whichever mode isOcrSearch selects. The presenter answers
 * through onSuccess, noRecord and onFailure with a type code: type 2 carries an image result, 3 an
 * OCR result and 4 keyword products. pendingOrdinate marks a search started by moving the crop
 * box, so that answer neither flips the mode nor resets the crop.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageOrdinate;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageSearchOcrResultBean;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageSearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.bean.response.ImageSearchOcrResultResponse;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchNavigator;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.product.SelectLanguageTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.PhotoCropView;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.PhotoOcrView;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view.PhotoResultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 拍照搜索结果页
 */
public class PhotoSearchResultActivity extends JKTitleBarBaseActivity<TakePhotoSearchPresenter>
    implements TakePhotoSearchView {

    @BindView(R2.id.photo_crop_view)
    PhotoCropView mPhotoCropView;
    @BindView(R2.id.photo_ocr_view)
    PhotoOcrView mPhotoOcrView;
    @BindView(R2.id.photo_result_view)
    PhotoResultView mPhotoResultView;
    @BindView(R2.id.lyt_option)
    LinearLayout mOptionLyt;
    @BindView(R2.id.tv_search_type)
    TextView mSearchTypeTv;
    @BindView(R2.id.tv_search_language)
    TextView mSearchLanguageTv;

    /**
     * Search id from the latest real result, copied in refreshUi and passed to the presenter when
     * switching mode or re-searching a crop.
     */
    private String searchId;
    private String imagePath;
    /**
     * True shows the OCR view; it flips only when a type 2 or 3 answer arrives outside a crop
     * re-search.
     */
    private boolean isOcrSearch = false;
    /**
     * Chooses the English or Chinese OCR list; every type 2 or 3 answer resets it to Chinese.
     */
    private boolean isEnglish = false;
    private ImageSearchResultBean searchResult;
    private ImageSearchOcrResultResponse ocrResult;
    /**
     * Crop area from the first image result that carries one, reused when switching back to image
     * mode; crop drags never change it.
     */
    private ImageOrdinate cropOrdinate;
    /**
     * Non-null only while a search started by a crop drag is in flight; refreshUi or onFailure
     * clears it.
     */
    private ImageOrdinate pendingOrdinate;

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    public int getContentViewId() {
        return R.layout.jksp_activity_photo_search_result;
    }

    @Override
    public boolean getDividingLineVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (null != mPhotoCropView) {
            mPhotoCropView.resetCrop();
        }

        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        setJKMenuText("重拍");
        setJKBarBgColor(Color.parseColor("#48000000"));
        setJKBackImageResource(R.drawable.title_btn_back_white);
        setJKMenuTextColor(getResources().getColor(R.color.color_white));
        setJKTitleTextColor(getResources().getColor(R.color.color_white));

        // Crop view, OCR view and the result view's upper limit all use three fifths of the screen
        // height. Multiplying before dividing keeps integer precision: a 2000 px screen gives 1200
        // px, and 1999 px gives 1199.
        int mScreenHeight = CommonUtils2.getScreenHeight(mContext);
        mPhotoCropView.setCropHeight(mScreenHeight * 3 / 5);
        mPhotoOcrView.setViewHeight(mScreenHeight * 3 / 5);
        mPhotoResultView.setHeightRange(CommonUtils2.dp2px(mContext, 100), mScreenHeight * 3 / 5);
        // The option row is placed 31 dp above the bottom edge of that upper area.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mOptionLyt.getLayoutParams();
        lp.topMargin = mScreenHeight * 3 / 5 - CommonUtils2.dp2px(mContext, 31);
        mOptionLyt.setLayoutParams(lp);

        // Each panel gets this activity as its TakePhotoSearchView so it can call back into
        // methods such as cropImageChange, ocrWordSearch and reset.
        mPhotoCropView.setSearchView(this);
        mPhotoOcrView.setSearchView(this);
        mPhotoResultView.setSearchView(this);

        AnalyticsHelper.trackEventAll("brow_imagesearchresult", null);
    }

    @Override
    protected void initData() {
        super.initData();
        // "isOcr" decides both the mode and the class the "result" extra is cast to, so the two
        // extras must match or the cast throws.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isOcrSearch = bundle.getBoolean("isOcr");
            imagePath = bundle.getString("picturePath");
            if (isOcrSearch) {
                ocrResult = (ImageSearchOcrResultResponse) bundle.getSerializable("result");
            } else {
                searchResult = (ImageSearchResultBean) bundle.getSerializable("result");
            }
        }

        // Without a photo path refreshUi is skipped, so only the toast tells the user something
        // went wrong.
        if (StringUtils.isEmpty(imagePath)) {
            ToastUtils.show(this, "图片异常，请重新拍摄");
            return;
        }

        refreshUi();
    }

    /**
     * Case 2 has no break, so a type 2 answer clears the image result and then also runs the type
     * 3 steps. Outside a crop re-search those steps flip the mode, and they always reset the
     * language to Chinese. For example, in image mode a tap on the switch that finds no OCR record
     * still moves to OCR mode, where refreshUi shows the held ocrResult, or an empty one if it is
     * null.
     */
    @Override
    public void noRecord(int type) {
        dismissLoadingDialog();
        switch (type) {
            case 2:
                searchResult = null;
            case 3:
                if (null == pendingOrdinate) {
                    isOcrSearch = !isOcrSearch;
                }

                isEnglish = false;
                break;
            default:
                break;
        }

        refreshUi();
    }

    /**
     * Leaves the mode and results untouched and does not redraw; dropping pendingOrdinate lets the
     * next refreshUi reload the crop view.
     */
    @Override
    public void onFailure(String message, int type) {
        dismissLoadingDialog();
        ToastUtils.show(message);
        if (null != pendingOrdinate) {
            pendingOrdinate = null;
        }
    }

    @Override
    public void onError(String message, int type) {
        onFailure(message, type);
    }

    /**
     * Types 2 and 3 store the new result and flip the mode unless a crop re-search is pending. For
     * example, after a crop drag a type 2 answer keeps isOcrSearch false. refreshUi then clears
     * pendingOrdinate without calling setImagePath, so the user's crop stays in place.
     */
    @Override
    public void onSuccess(Object result, int type) {
        dismissLoadingDialog();
        switch (type) {
            case 2:
                if (null == pendingOrdinate) {
                    isOcrSearch = !isOcrSearch;
                }

                isEnglish = false;
                searchResult = (ImageSearchResultBean) result;
                break;
            case 3:
                if (null == pendingOrdinate) {
                    isOcrSearch = !isOcrSearch;
                }

                isEnglish = false;
                ocrResult = (ImageSearchOcrResultResponse) result;
                break;
            // Keyword products only refill the list. Returning early skips refreshUi, whose OCR
            // branch would call updateOcrResults and start another keyword search.
            case 4:
                SearchResultBean bean = (SearchResultBean) result;
                mPhotoResultView.setResult(bean.products);
                return;
            default:
                break;
        }

        refreshUi();
    }

    @Override
    public void onUpdateUI(Object o, int type) {
        // Only type 1 shows the loading dialog; the answer callbacks above dismiss it.
        if (type == 1) {
            showLoadingDialog(false);
        }
    }

    @Override
    public void ocrWordSearch(String words) {
        if (null != mPresenter && StringUtils.isNotEmpty(words)) {
            mPresenter.searchKeyword(words);
        }
    }

    @Override
    public void cropImageChange(ImageOrdinate imageOrdinate) {
        // The event is tracked before the null check, so it fires even for a null area.
        AnalyticsHelper.trackEventAll("click_imagesearchresult_moveimagepostion", null);

        // The field write and the presenter call run on the main thread, whatever thread the crop
        // view reports from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageOrdinate == null) {
                    return;
                }

                pendingOrdinate = imageOrdinate;
                if (null != mPresenter) {
                    mPresenter.searchByImage(searchId, imageOrdinate);
                }
            }
        });
    }

    /**
     * Promotions are applied only in image mode and only when the result is a List; the loading
     * dialog is dismissed either way.
     */
    @Override
    public void productPromos(Object result) {
        dismissLoadingDialog();
        if (null != result && result instanceof List) {
            if (null != mPhotoResultView && !isOcrSearch) {
                mPhotoResultView.setResult((List) result);
            }
        }
    }

    @Override
    public void noData() {
        setJKTitleText("识别结果");
    }

    @Override
    public void reset() {
        SearchNavigator.openCaptureActivity(this, null);
    }

    /**
     * First sets visibility and labels for the current mode, then loads that mode's data. The
     * switch label names the other mode, the one a tap will request.
     */
    private void refreshUi() {
        if (isOcrSearch) {
            mPhotoOcrView.setVisibility(View.VISIBLE);
            mPhotoCropView.setVisibility(View.GONE);
            mSearchTypeTv.setText("图片识别");
            mSearchLanguageTv.setVisibility(View.VISIBLE);
        } else {
            mPhotoCropView.setVisibility(View.VISIBLE);
            mPhotoOcrView.setVisibility(View.GONE);
            mSearchTypeTv.setText("文字识别");
            mSearchLanguageTv.setVisibility(View.GONE);
        }

        updateTitle(!isOcrSearch);

        // A null result is replaced by an empty bean so updateOcrResults and the product list have
        // an object to read; searchId is taken only from real results.
        if (isOcrSearch) {
            if (null == ocrResult) {
                ocrResult = new ImageSearchOcrResultResponse();
            } else {
                searchId = ocrResult.searchId;
            }

            updateOcrResults();
        } else {
            if (null == searchResult) {
                searchResult = new ImageSearchResultBean();
            } else {
                searchId = searchResult.searchId;
                if (null == cropOrdinate) {
                    cropOrdinate = searchResult.ordinate;
                }
            }

            // A crop re-search skips setImagePath, so the drawn crop box is not reset to
            // cropOrdinate.
            if (null != pendingOrdinate) {
                pendingOrdinate = null;
            } else {
                mPhotoCropView.setImagePath(imagePath, cropOrdinate);
            }

            mPhotoResultView.setResult(searchResult.products);
            // Promotions are requested only for a non-empty list and arrive later through
            // productPromos.
            if (CollectionUtils.isListNotEmpty(searchResult.products)) {
                mPresenter.loadPromos(searchResult.products);
            }
        }
    }

    /**
     * Asks the presenter for the other mode with the current searchId; isOcrSearch flips only when
     * the answer reaches onSuccess or noRecord. The tracked type is the mode being requested.
     */
    @OnClick({R2.id.tv_search_type, R2.id.tv_search_language})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.tv_search_type) {
            Map<String, String> map = new HashMap<>();
            if (!isOcrSearch) {
                map.put("type", "文字");
                mPresenter.searchOcrResult(searchId);
            } else {
                map.put("type", "图片");
                mPresenter.searchByImage(searchId, cropOrdinate);
            }
            AnalyticsHelper.trackEventAll("click_imagesearchresult_switchsearchtype", map);
        } else if (id == R.id.tv_search_language) {
            AnalyticsHelper.trackEventAll("click_imagesearchresult_switchlanguage", null);
            showLanguageDialog();
        }
    }

    /**
     * Either option sets isEnglish, closes the dialog and reruns updateOcrResults, so even picking
     * the current language again starts a new keyword search.
     */
    private void showLanguageDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.jksp_layout_photo_search_language, null);
        final Dialog dialog = DialogHelper2.createDialog(mContext, contentView);
        final TextView chineseTv = contentView.findViewById(R.id.tv_chinese);
        final TextView englishTv = contentView.findViewById(R.id.tv_english);

        chineseTv.setSelected(!isEnglish);
        englishTv.setSelected(isEnglish);

        chineseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SelectLanguageTracker.trackLanguageSelect("中文");
                isEnglish = false;
                dialog.dismiss();
                updateOcrResults();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        englishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SelectLanguageTracker.trackLanguageSelect("英文");
                isEnglish = true;
                dialog.dismiss();
                updateOcrResults();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.show();

        AnalyticsHelper.trackEventAll("brow_imagesearchresult_selectlanguagepop", null);
    }

    /**
     * Needs ocrResult to be non-null, which refreshUi ensures before its call. Only the first
     * entry's words are searched: two recognised lines search the first alone. An empty list shows
     * the result view's error state instead.
     */
    private void updateOcrResults() {
        mSearchLanguageTv.setText(isEnglish ? "英文" : "中文");
        List<ImageSearchOcrResultBean> results = isEnglish ? ocrResult.english : ocrResult.chinese;
        mPhotoOcrView.setOcrResults(results, imagePath);
        if (CollectionUtils.isListNotEmpty(results)) {
            ocrWordSearch(results.get(0).words);
        } else {
            mPhotoResultView.setErrorViewShow(true);
        }
    }

    /**
     * refreshUi passes !isOcrSearch, so true gives the image-result title.
     */
    private void updateTitle(boolean isImageSearch) {
        setJKTitleText(isImageSearch ? "图片识别结果" : "文字识别结果");
    }

    @Override
    protected void onClickTitlBarBack() {
        super.onClickTitlBarBack();
        AnalyticsHelper.trackEventAll("click_imagesearchresult_navbar_goback", null);
    }

    /**
     * The retake menu tracks the tap, then opens the capture screen through reset.
     */
    @Override
    protected void onClickTitleBarMenu() {
        AnalyticsHelper.trackEventAll("click_imagesearchresult_navbar_retakephoto", null);
        reset();
    }
}
