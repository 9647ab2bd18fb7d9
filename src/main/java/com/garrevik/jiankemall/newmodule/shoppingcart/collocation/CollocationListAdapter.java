/*
 * Feeds an expandable list in which each group is one TeamProductData combination and its children
 * are that combination's promoCombinationRelations entries. setData replaces the adapter's own
 * list and refreshes the view. getGroupView and getChildView reuse recycled rows through view
 * holders kept as the view tag, and they also tag each row with its data object under
 * R.id.TAG_GET_OBJECT. A tap on a child's cart icon reaches the listener registered with
 * setAddShoppingCartInterface, carrying the child bean stored on that icon.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.collocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CollocationListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The adapter's own list: setData copies entries into it, so later changes to the caller's
     * list are not seen until setData runs again.
     */
    private List<TeamProductData> mData = new ArrayList<>();
    /**
     * Receives add-to-cart taps; while it is null, taps are only logged and tracked.
     */
    private ICollocationListAddShoppingCart mAddShoppingCartInterface;

    public CollocationListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        //分组总数
        return mData != null ? mData.size():0;
    }

    /**
     * A null group or a null relations list counts as zero children instead of throwing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        //每一个组的条目总数

        return mData != null&&mData.get(groupPosition) != null&&mData.get(groupPosition).promoCombinationRelations != null?
                mData.get(groupPosition).promoCombinationRelations.size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        //获取对应的 groupData
        return mData != null?mData.get(groupPosition):null;
    }

    /**
     * Returns null instead of throwing when the group, its relations list or the entry is missing,
     * or when childPosition is at or past the end of the list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        //获取对应的childData
        return mData != null&&mData.get(groupPosition) != null&&mData.get(groupPosition).promoCombinationRelations != null&&
                mData.get(groupPosition).promoCombinationRelations.size() != 0&&childPosition < mData.get(groupPosition).promoCombinationRelations.size()
                &&mData.get(groupPosition).promoCombinationRelations.get(childPosition) != null?
                mData.get(groupPosition).promoCombinationRelations.get(childPosition):null;
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false: after setData the same id
     * may name a different combination.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row is inflated and its holder is stored as the plain tag; a recycled row gets its
        // holder back from that tag, so the row must come from the same layout.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.item_collocation_list_group,
                    null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        //赋值
        TeamProductData data = mData.get(groupPosition);
        if(data != null){
            holder.mTvName.setText(data.combination_name);
            holder.mTvInfo.setText(data.combination_effect);
            // The group object is also kept under a second tag key, so code holding only the row
            // can read it back without touching the holder tag.
            convertView.setTag(R.id.TAG_GET_OBJECT,data);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.item_collocation_list_child,
                    null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }

        TeamProductData data = mData.get(groupPosition);
        if(data != null&&data.promoCombinationRelations != null){
            TeamProductData.PromoCombinationRelationsBean bean = data.promoCombinationRelations.get(childPosition);
            if(bean != null) {
                // The image URL is decoded before loading, and the default product drawable is
                // passed as the placeholder.
                ImageLoader2.getInstance().loadImageWithPlaceholder(ShareApplication.getInstance(),
                        holder.mIvImg,
                        CommonUtils2.decodeText(bean.productImageUrl),
                        ShareApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_defoult));
                //防止复用问题
                holder.mTvSoldOut.setVisibility(View.GONE);
                holder.mTvName.setText(bean.sub_sku_name);
                // For global items the name is set again through setPlaceholderText, replacing the
                // plain text set on the line above.
                if(bean.isGlobal){
                    CommonUtils2.setPlaceholderText(mContext,holder.mTvName,bean.sub_sku_name);
                }
                holder.mTvIntroduction.setText(bean.introduction);
                // 有折扣价取折扣价
                int ourPrice = bean.ourPrice;
                // Falls back to jkPrice when ourPrice is zero or negative; for example, ourPrice 0
                // and jkPrice 2590 show "￥" followed by the formatted "2590".
                if (ourPrice <= 0)
                    ourPrice = bean.jkPrice;
                holder.mTvPrice.setText("￥" + CommonUtils2.formatPrice(ourPrice + ""));
                // The bean rides on the icon's tag so the single shared onClickListener knows
                // which item was tapped.
                holder.mIvAddShoppingCart.setTag(bean);
                holder.mIvAddShoppingCart.setOnClickListener(onClickListener);
                // The icon is made visible again on every bind because the checks below may have
                // hidden it on a recycled row.
                holder.mIvAddShoppingCart.setVisibility(View.VISIBLE);
                convertView.setTag(R.id.TAG_GET_OBJECT, bean);

                // Status 3 gets the first label and status 4 the second, and both hide the cart
                // icon; INVISIBLE keeps the icon's space, so the row layout does not shift.
                if (bean.productStatusType == 3 || bean.productStatusType == 4) {// 下架 或者缺货
                    holder.mTvSoldOut.setVisibility(View.VISIBLE);
                    holder.mTvSoldOut.setText(bean.productStatusType == 3 ? "下架" : "缺货");
                    holder.mIvAddShoppingCart.setVisibility(View.INVISIBLE);
                }
                // Antibiotics hide the cart icon whatever their status is.
                if (bean.isAntibiotic) {// 如果是抗生素   就没有添加购物车
                    holder.mIvAddShoppingCart.setVisibility(View.INVISIBLE);
                }

                // The divider is reset to visible first so that a recycled row that was last in
                // its group shows it again; only the last child hides it, e.g. with 3 children
                // only position 2 does.
                holder.mLineView.setVisibility(View.VISIBLE);
                if(childPosition == data.promoCombinationRelations.size() - 1){
                    //最后一个 隐藏分割线
                    holder.mLineView.setVisibility(View.GONE);
                }
            }

        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * description:设置数据
     * @param
     *      resultData:
     * return
     *
     */
    public void setData(List<TeamProductData> resultData) {
        // A null list is ignored and the current rows stay; an empty list clears all rows.
        if(resultData == null){
            return;
        }
        mData.clear();
        mData.addAll(resultData);
        notifyDataSetChanged();
    }

    static class GroupViewHolder{
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_info)
        TextView mTvInfo;
        public GroupViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_introduction)
        TextView mTvIntroduction;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.iv_add_shopping_car)
        ImageView mIvAddShoppingCart;
        @BindView(R.id.view)
        View mLineView;
        @BindView(R.id.tv_sold_out)
        TextView mTvSoldOut;
        public ChildViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }


    /**
     *description：加入购物车点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only taps whose view carries a relation bean are logged and forwarded, while the
            // tracking call below runs for every tap.
            if (v.getTag() instanceof TeamProductData.PromoCombinationRelationsBean) {
                CommonUtils2.logSimpleEvent(BaseApplication.getInstance(), "matchProductPageClick", "type", "加入购物车点击");
                if(mAddShoppingCartInterface != null){
                    mAddShoppingCartInterface.addShoppingCart((TeamProductData.PromoCombinationRelationsBean) v.getTag());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setAddShoppingCartInterface(ICollocationListAddShoppingCart mAddShoppingCartInterface) {
        this.mAddShoppingCartInterface = mAddShoppingCartInterface;
    }

    public interface ICollocationListAddShoppingCart{
        void addShoppingCart(TeamProductData.PromoCombinationRelationsBean bean);
    }
}
