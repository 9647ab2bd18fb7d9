/*
 * Binds brand filter entries into a recycler list and, while collapsed, caps the list at twelve
 * cells, with the twelfth cell relabelled as an entry for all brands. Callers use setShowAll to
 * expand the list, then use isAllBrandPosition to tell clicks on that cell apart from clicks on a
 * real brand.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandInfo;

public class BrandFilterAdapter extends CommonAdapter2 {

    private boolean showAll = false;//是否显示所有Brand

    public BrandFilterAdapter(Context context) {
        super(context, R.layout.jksearchproducts_search_result_item_filter_content_brand);
    }

    public void setShowAll(boolean isShowAll) {
        this.showAll = isShowAll;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {
        bindBrand(holder, (SearchBrandInfo) o, position);
    }

    @Override
    public int getItemCount() {
        if (!showAll) {//默认选中两行在折叠显示，后面使用“全部品牌”
            if (super.getItemCount() > 12) {//当数据大于两行字段时，只显示12个
                return 12;
            }
        }
        return super.getItemCount();
    }

    protected void bindBrand(final com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, SearchBrandInfo brand, int position) {
        TextView mTvFilterContentBrand = (TextView) viewHolder.getView(R.id.tv_filter_content_brand);
        mTvFilterContentBrand.setSelected(brand.isSelected);
        mTvFilterContentBrand.setText(brand.brandName);
        // Index 11 is the last of the twelve collapsed cells. It keeps the selected state of the
        // brand bound there, but its text is replaced, so that brand's name only appears once
        // showAll is on.
        if (!isShowAll() && position == 11) {
            mTvFilterContentBrand.setText("全部品牌");
        }
    }

    /**
     * Must use the same rule as the relabelling in bindBrand, or clicks on the all-brands cell
     * would be handled as a brand choice.
     */
    public boolean isAllBrandPosition(int position) {
        return !isShowAll() && position == 11;
    }

    public boolean isShowAll() {
        return showAll;
    }

}
