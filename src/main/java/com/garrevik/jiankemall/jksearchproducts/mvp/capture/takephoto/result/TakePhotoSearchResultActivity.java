/*
 * Shows the photo-search result page: the captured photo with a blurred copy as the header
 * background, and a grid of products passed in by Intent. initData reads the picture path and
 * product list and asks the presenter to load promotions. initEvent then builds the adapter from
 * that list, so it relies on initData having run first. Promotion data returns through
 * onUpdateListData, which swaps the grid's data. An errortype extra can replace the result layout
 * with a network or busy-server message. Taps on the photo, a product or retake lead to the review
 * screen, product detail or back.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.bean.TakePhotoProduct;
import com.garrevik.jiankemall.jksearchproducts.helper.BitmapUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.review.TakePhotoReviewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakePhotoSearchResultActivity extends JKTitleBarBaseActivity<PromoPresenter> implements PromoView {
    @BindView(R2.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R2.id.gv_result)
    GridView mGvResult;
    @BindView(R2.id.ly_result_root)
    View mLyResultRoot;
    @BindView(R2.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R2.id.ly_error_root)
    View mLyErrorRoot;
    @BindView(R2.id.ly_null_data)
    View mLyNullData;
    /**
     * Kept in step with the adapter so the list can be replaced by promotion data.
     */
    private List<TakePhotoProduct> products;
    private String imagePath;
    private TakePhotoProductAdapter resultAdapter;
    /**
     * Identifies the review screen in onActivityResult.
     */
    private final int requestCode = 1001;

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_activity_takephoto_result;
    }

    @Override
    protected void initData() {
        AnalyticsHelper.trackEventAll("brow_photocapture_photoscanresult", null);
        setJKTitleText("搜药品结果");
        // The path may be missing; the photo and background are then left unset.
        imagePath = getIntent().getStringExtra("picturePath");
        if (StringUtils.isNotEmpty(imagePath)) {
            BitmapUtils.loadImage(this, mIvPhoto, imagePath);
            // The header background is a blurred copy decoded at screen size, separate from the
            // image shown in the photo view.
            Bitmap decodeBitmap = BitmapUtils.decodeScaledToScreen(imagePath);
            mIvTopBg.setImageBitmap(BitmapUtils.blurBitmap(decodeBitmap, 0.125f, 10));
        }
        // The extra is cast unchecked to a TakePhotoProduct list and may be null; the presenter
        // receives it as is.
        products = (List<TakePhotoProduct>) getIntent().getSerializableExtra("takephotoproducts");
        mPresenter.loadPromotions(this, products);
    }

    @Override
    protected void initEvent() {
        resultAdapter = new TakePhotoProductAdapter(this, R.layout.jksearchproducts_item_takephoto_result);
        mGvResult.setAdapter(resultAdapter);
        resultAdapter.setData(products);
        // A null or empty list swaps the grid for the empty-data layout.
        if (products == null || products.size() == 0) {
            mLyNullData.setVisibility(View.VISIBLE);
            mGvResult.setVisibility(View.GONE);
        }
        mGvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so after onUpdateListData clicks see the
                // updated products.
                TakePhotoProduct product = (TakePhotoProduct) resultAdapter.getItem(position);
                if (product != null) {
                    Map<String, Object> eventMap = new HashMap<String, Object>();
                    // A null name is tracked as an empty string, but the product code is sent as
                    // is.
                    eventMap.put("productName", product.pName == null ? "" : product.pName);
                    eventMap.put("productId", product.pCode);
                    AnalyticsHelper.trackEventAll("click_photocapture_photoscanresult_product", eventMap);
                    ServiceNavigator.openProductDetail(product.pCode, product.pName, ImageUrlHelper.getLargeUrl(product.pPicture));
                }
            }
        });
        // Error type 0, or any value other than 1 and 2, leaves the result layout showing.
        int errortype = getIntent().getIntExtra("errortype", 0);
        showErrorState(errortype);
    }

    @OnClick({R2.id.iv_photo, R2.id.tv_rephoto})
    void onClick(View view) {
        if (view.getId() == R.id.iv_photo) {
            AnalyticsHelper.trackEventAll("click_photocapture_photoscanresult_photodetail", null);
            Bundle bundle = new Bundle();
            bundle.putString("picturePath", imagePath);
            startTargetActivityForResult(TakePhotoReviewActivity.class, bundle, requestCode);
        } else if (view.getId() == R.id.tv_rephoto) {
            AnalyticsHelper.trackEventAll("click_photocapture_photoscanresult_again", null);
            // Retake reuses the title bar back action.
            onClickTitlBarBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // Result code 10001 from the review screen closes this page too.
            if (resultCode == 10001) {
                this.finish();
            }
        }
    }

    @Override
    protected void onClickTitleBarMenu() {
        this.finish();
    }

    @Override
    public void onUpdateListData(List<TakePhotoProduct> products) {
        // A null list is ignored and the current products are kept.
        if (products != null) {
            this.products = products;
            resultAdapter.setData(products);
        }
    }

    /**
     * 根据errortype，显示出错状态后的对应UI
     *
     * @param errortype<br/>
     *                       1 手机网络不稳定<br/>
     *                       2 系统繁忙<br/>
     */
    private void showErrorState(int errortype) {
        // Both error cases switch to the dark back icon and title color, hide the result root and
        // fill the shared error layout with their own image and text.
        switch (errortype) {
            case 1:
                setJKBackImageResource(R.drawable.title_btn_back);
                setJKTitleTextColor(getResources().getColor(R.color.color_lighted_black));
                mLyResultRoot.setVisibility(View.GONE);
                mLyErrorRoot.setVisibility(View.VISIBLE);
                fillErrorView(mLyErrorRoot, R.drawable.blankpage_img_image_network_no, "你的手机网络不太通畅哦", "请检查您的网络");
                break;
            case 2:
                setJKBackImageResource(R.drawable.title_btn_back);
                setJKTitleTextColor(getResources().getColor(R.color.color_lighted_black));
                mLyResultRoot.setVisibility(View.GONE);
                mLyErrorRoot.setVisibility(View.VISIBLE);
                fillErrorView(mLyErrorRoot, R.drawable.blankpage_img_image_system_service_busy, "系统服务繁忙", "系统服务线路拥堵，请稍后重试");
                break;
        }
    }

    private void fillErrorView(View mLyErrorRoot, int resId, String title, String message) {
        // Each child view is looked up by id and skipped when absent, so layouts without one of
        // them still work.
        if (mLyErrorRoot == null) {
            return;
        }
        ImageView iv = (ImageView) mLyErrorRoot.findViewById(R.id.iv_img);
        if (iv != null) {
            iv.setImageResource(resId);
        }

        TextView tv = (TextView) mLyErrorRoot.findViewById(R.id.tv_msg_title);
        if (tv != null) {
            tv.setText(title);
        }
        tv = (TextView) mLyErrorRoot.findViewById(R.id.tv_msg_content);
        if (tv != null) {
            tv.setText(message);
        }
    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    /**
     * The PromoView callbacks below do nothing; in this class product updates arrive only through
     * onUpdateListData.
     */
    @Override
    public void noRecord(int tag) {
    }

    @Override
    public void onError(String error, int tag) {
    }

    @Override
    public void onFailure(String message, int tag) {
    }

    @Override
    public void onSuccess(Object object, int tag) {
    }

    @Override
    public void onUpdateUI(Object object, int tag) {
    }
}
