/*
 * Supplies the cells of a product grid from a list of product beans. getView inflates
 * item_gridview_help_you only when there is no recycled view, caches its child views in a
 * ViewHolder stored as the view's tag, then refills the cell from the product at that position. A
 * click on a cell records a page view and product analytics, then opens product detail with
 * productCode passed under "productId". Product tags are rebuilt through createTag on each bind,
 * replacing whatever the recycled cell showed.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HelpYouProductListResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 可能想要
 */

public class HelpYouGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getCount reads its size, so it must not be null.
     */
    private List<HelpYouProductListResponse.ProductsBean> mProductsList;
    //屏幕宽度
    private int mScreenWidthPixels;
    //图片宽高比
    private double mRatio;

    /**
     * Leaves the context, inflater and list null, so getCount and getView work only after the
     * four-argument constructor has been used.
     */
    public HelpYouGridViewAdapter() {
    }

    public HelpYouGridViewAdapter(Context context, List<HelpYouProductListResponse.ProductsBean> list, double ratio, int widthPixels) {
        this.mContext = context;
        this.mProductsList = list;
        this.mRatio = ratio;
        this.mScreenWidthPixels = widthPixels;
        // The inflater is taken from the given context, so that context must be non-null here.
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mProductsList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no cell can be reused; otherwise the holder saved with setTag
        // is fetched instead of searching the view tree again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_help_you, null);
            LinearLayout mItemGridviewLy = convertView.findViewById(R.id.ly_item_gridview);

            // ViewHolder binds through ButterKnife before the tag is set, so the tag always holds
            // a fully bound holder.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final HelpYouProductListResponse.ProductsBean productsBean = mProductsList.get(position);
        if (productsBean != null) {
            // A new listener is set on every bind and captures this position's product, so a
            // recycled cell opens the product it now shows, not the one it showed before.
            viewHolder.mItemGridviewLy.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Both analytics calls run before navigation, and they run even when no detail
                    // page is opened.
                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "home_may_help_you");
                    HomePageFragment.helpYouAnalytics(productsBean);

                    if (StringUtils.isNotEmpty("" + productsBean.productCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", "" + productsBean.productCode);
                        // 跳转到商品详情
                        ProductDetailComponentHelper.goProductDetailActivity(mContext, bundle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (StringUtils.isNotEmpty(productsBean.productName)) {
                viewHolder.mNameGridviewTv.setText(productsBean.productName);
            }
            if (StringUtils.isNotEmpty(productsBean.introduction)) {
                viewHolder.mEffectGridviewTv.setText(productsBean.introduction.trim());
            }
            if (StringUtils.isNotEmpty("" + productsBean.ourPrice)) {
                viewHolder.mPriceGridviewTv.setText(StringUtils.substring(productsBean.ourPrice, 10, 14));
            }

            // Loads the small variant of the image URL at low priority, with icon_product_defoult
            // passed as the drawable to show alongside the request.
            if (StringUtils.isNotEmpty(productsBean.productImageUrl)) {
                ImageLoader2.getInstance().loadLowPriority(mContext, viewHolder.mPicGridviewIv,
                        ImageUrlHelper.getSmallUrl(productsBean.productImageUrl),
                        mContext.getResources().getDrawable(R.drawable.icon_product_defoult));
            }

            // 套餐标签
            if (StringUtils.isNotEmpty(productsBean.collocationStr)) {
                // Both branches set visibility, so a recycled cell that showed a package label
                // hides it when this product has none.
                viewHolder.ly_collocation.setVisibility(View.VISIBLE);
                viewHolder.mCollocationStr.setText(productsBean.collocationStr);
            } else {
                viewHolder.ly_collocation.setVisibility(View.GONE);
            }
            // 商品标签
            createTag(viewHolder.mItemTags, productsBean.productSign);
        }

        return convertView;
    }

    /**
     * Clears target first, so tags from a recycled cell never pile up; a null or empty list then
     * hides the container, and a null target is ignored. Example: three tag strings give three
     * inflated tag views, each with a left margin of baselib_margin_Size5.
     */
    private void createTag(ViewGroup target, List<String> tagList) {
        if (target == null) {
            return;
        }
        target.removeAllViews();
        if (CollectionUtils.isListEmpty(tagList)) {
            target.setVisibility(View.GONE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        for (String tagStr : tagList) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_homepage_tag, null);
            final TextView tv_tag = view.findViewById(R.id.tv_tag);
            // The params go on the TextView inside the inflated tag view, not on the view added to
            // target, so the margin applies inside that view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(
                            mContext.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size5),
                            0, 0, 0);
            tv_tag.setLayoutParams(params);
            tv_tag.setText(tagStr);
            target.addView(view);
        }
    }

    /**
     * Fields are package-visible so the generated binding can assign them; the constructor fills
     * all eight and throws if any id is absent.
     */
    static class ViewHolder {
        @BindView(R.id.iv_pic_gridview)
        ImageView mPicGridviewIv;
        @BindView(R.id.tv_name_gridview)
        TextView mNameGridviewTv;
        @BindView(R.id.tv_effect_gridview)
        TextView mEffectGridviewTv;
        @BindView(R.id.tv_price_gridview)
        TextView mPriceGridviewTv;
        @BindView(R.id.ly_item_gridview)
        LinearLayout mItemGridviewLy;
        @BindView(R.id.ly_collocation)
        View ly_collocation;
        @BindView(R.id.tv_collocationStr)
        TextView mCollocationStr;
        @BindView(R.id.ly_helpyou_tag)
        LinearLayout mItemTags;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
