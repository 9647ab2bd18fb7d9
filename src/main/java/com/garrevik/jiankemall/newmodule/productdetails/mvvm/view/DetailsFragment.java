/*
 * Shows the product details page's two tabs, specification and graphic details, built from the
 * PDResponse given to the constructor. onCreateView binds the views with ButterKnife, then
 * initView fills the tabs once. showGraphic switches which tab is selected and which content is
 * visible, and both tab clicks go through it.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 商品详情页第二页：规格参数与图文详情两个标签。
 */
public class DetailsFragment extends BaseFragment {

    @BindView(R.id.ly_details_pd)
    LinearLayout mDetailsLy;
    @BindView(R.id.tv_specification_details_pd)
    TextView mSpecificationDetailsPdTv;
    @BindView(R.id.tv_graphic_details_pd)
    TextView mGraphicDetailsPdTv;
    @BindView(R.id.ly_nodata_details_pd)
    LinearLayout mNodataDetailsPdLy;
    @BindView(R.id.fly_specification_details_pd)
    FrameLayout mSpecificationDetailsPdFly;
    @BindView(R.id.ly_graphic_details_pd)
    LinearLayout mGraphicDetailsPdLy;
    @BindView(R.id.sv_graphic_details_pd)
    ScrollView mGraphicDetailsPdSv;

    /**
     * Only the two-argument constructor sets this. With the no-argument constructor it stays null,
     * and the page shows the no-data layout.
     */
    private PDResponse mInfo;
    /**
     * Used to create the TextViews that hold the HTML content.
     */
    private Context mContext;

    public DetailsFragment(PDResponse info, Context context) {
        mInfo = info;
        mContext = context;
    }

    public DetailsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_details_product_details, null);
        // Binding has to come before initView, because initView reads the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        PDResponse.ProductInfoBean productInfo = mInfo == null ? null : mInfo.productInfo;
        // A missing response or missing product info hides the whole details layout and shows the
        // no-data layout, so neither tab is built.
        if (productInfo == null) {
            mDetailsLy.setVisibility(View.GONE);
            mNodataDetailsPdLy.setVisibility(View.VISIBLE);
            return;
        }
        // 规格参数
        TextView specTv = new TextView(mContext);
        // A null description becomes empty text, so Html.fromHtml always receives a string.
        specTv.setText(Html.fromHtml(productInfo.productDescription == null ? "" : productInfo.productDescription));
        mSpecificationDetailsPdFly.addView(specTv);
        // 图文详情 (shown only when the server says so: showImageText "1")
        if ("1".equals(productInfo.showImageText)) {
            TextView graphicTv = new TextView(mContext);
            graphicTv.setText(Html.fromHtml(productInfo.productSpecialInfo == null ? "" : productInfo.productSpecialInfo));
            mGraphicDetailsPdLy.addView(graphicTv);
            showGraphic(true);
        } else {
            // With no graphic details, that tab is hidden, and the specification tab is selected
            // and shown.
            mGraphicDetailsPdTv.setVisibility(View.GONE);
            showGraphic(false);
        }
    }

    private void showGraphic(boolean graphic) {
        // Exactly one tab is selected and exactly one content view is visible: true shows the
        // graphic scroll view, and false shows the specification frame.
        mGraphicDetailsPdTv.setSelected(graphic);
        mSpecificationDetailsPdTv.setSelected(!graphic);
        mGraphicDetailsPdSv.setVisibility(graphic ? View.VISIBLE : View.GONE);
        mSpecificationDetailsPdFly.setVisibility(graphic ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_specification_details_pd, R.id.tv_graphic_details_pd})
    public void onViewClicked(View view) {
        // Any click other than on the graphic tab, which here means the specification tab, selects
        // specification.
        showGraphic(view.getId() == R.id.tv_graphic_details_pd);
    }
}
