/*
 * Backs the collocation list: each group is a CollocationBean and its children are that bean's
 * mProducts entries. setCollocations replaces the data wholesale. Rows are recycled, with the view
 * holder kept in the plain tag and the bound bean or product under TAG_GET_OBJECT, which the
 * activity's click listeners read. One shared click listener serves every add-to-cart icon, reads
 * the product from the icon's tag and forwards it to the listener set by setListener.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.R2;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CollocationListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only assigned here and changed through clear and addAll, so it is never null.
     */
    private List<CollocationBean> collocations = new ArrayList<>();
    private AddShoppingCartListener listener;

    /**
     * Implemented by the hosting activity; the adapter calls it with the tapped product.
     */
    public interface AddShoppingCartListener {
        void addShoppingCart(Product product);
    }

    public CollocationListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return collocations != null ? collocations.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null group bean or a null product list instead of throwing.
        if (collocations == null || collocations.get(groupPosition) == null || collocations.get(groupPosition).mProducts == null) {
            return 0;
        }
        return collocations.get(groupPosition).mProducts.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return collocations != null ? collocations.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a null, empty or too-short product list or a null entry; a
        // groupPosition past the list still throws from List.get.
        if (collocations == null || collocations.get(groupPosition) == null || collocations.get(groupPosition).mProducts == null || collocations.get(groupPosition).mProducts.size() == 0 || childPosition >= collocations.get(groupPosition).mProducts.size() || collocations.get(groupPosition).mProducts.get(childPosition) == null) {
            return null;
        }
        return collocations.get(groupPosition).mProducts.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds reports false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.shoppingcart_item_collocation_list_group, null);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
        } else {
            // The holder sits in the plain tag, while the bound data uses the keyed TAG_GET_OBJECT
            // slot, so the two do not overwrite each other.
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        CollocationBean collocationBean = collocations.get(groupPosition);
        if (collocationBean != null) {
            groupViewHolder.mTvName.setText(collocationBean.pName);
            groupViewHolder.mTvInfo.setText(collocationBean.pEffect);
            view.setTag(R.id.TAG_GET_OBJECT, collocationBean);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.shoppingcart_item_collocation_list_child, null);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        CollocationBean bean = collocations.get(groupPosition);
        if (bean != null && bean.mProducts != null) {
            CollocationProduct product = bean.mProducts.get(childPosition);

            if (product != null) {
                ImageLoader2.getInstance().loadWithPlaceholder(BaseApplication.getInstance(), childViewHolder.mIvImg, ImageUrlHelper.getSmallUrl(product.pPicture), BaseApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_default));
                // Visibility is reset on every bind because a recycled row may have been hidden by
                // a previous sold-out or antibiotic product.
                childViewHolder.mTvSoldOut.setVisibility(View.GONE);
                childViewHolder.mTvName.setText(product.pName);
                // For global products the plain name set just above is replaced by CommonUtils2's
                // rendering.
                if (product.isGlobal()) {
                    CommonUtils2.showGlobalName(context, childViewHolder.mTvName, product.pName);
                }
                childViewHolder.mTvIntroduction.setText(product.pIntroduction);
                // pPrice is parsed to an int by NumberParser, turned back into a string for
                // formatCents, and prefixed with "￥".
                childViewHolder.mTvPrice.setText("￥" + CommonUtils2.formatCents(NumberParser.parseInt(product.pPrice) + ""));
                // The shared listener finds which product to add through this tag.
                childViewHolder.mIvAddShoppingCart.setTag(product);
                childViewHolder.mIvAddShoppingCart.setOnClickListener(addCartClickListener);
                childViewHolder.mIvAddShoppingCart.setVisibility(View.VISIBLE);
                view.setTag(R.id.TAG_GET_OBJECT, product);
                // INVISIBLE keeps the button's space, so the row layout does not shift when the
                // sold-out text appears.
                if (product.isStockout()) {
                    childViewHolder.mTvSoldOut.setVisibility(View.VISIBLE);
                    childViewHolder.mTvSoldOut.setText(product.getStockStatus());
                    childViewHolder.mIvAddShoppingCart.setVisibility(View.INVISIBLE);
                }

                if (product.isAntibioticDrug()) {//抗菌类药品不显示加入购物车按钮
                    childViewHolder.mIvAddShoppingCart.setVisibility(View.INVISIBLE);
                }
                childViewHolder.mLineView.setVisibility(View.VISIBLE);
                // Hides the separator under the group's last child; with three products only
                // childPosition 2 has it hidden.
                if (childPosition == bean.mProducts.size() - 1) {
                    childViewHolder.mLineView.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Must be true, or the activity's OnChildClickListener would not receive child taps.
        return true;
    }

    public void setCollocations(List<CollocationBean> beans) {
        // A null list is ignored and keeps the current data; an empty list clears it.
        if (beans == null)
            return;
        collocations.clear();
        collocations.addAll(beans);
        notifyDataSetChanged();
    }

    public void setListener(AddShoppingCartListener listener) {
        this.listener = listener;
    }

    private View.OnClickListener addCartClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // CollocationProduct is passed where a Product is expected, so it is a Product
            // subtype; icons without such a tag only get tracked.
            if (view.getTag() instanceof CollocationProduct) {
                if (listener != null) {
                    listener.addShoppingCart((CollocationProduct) view.getTag());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Holds the group row's name and info views.
     */
    static class GroupViewHolder {
        @BindView(R2.id.tv_name)
        TextView mTvName;
        @BindView(R2.id.tv_info)
        TextView mTvInfo;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one child row's views; ButterKnife fills them by id in the constructor.
     */
    static class ChildViewHolder {
        @BindView(R2.id.iv_img)
        ImageView mIvImg;
        @BindView(R2.id.tv_name)
        TextView mTvName;
        @BindView(R2.id.tv_introduction)
        TextView mTvIntroduction;
        @BindView(R2.id.tv_price)
        TextView mTvPrice;
        @BindView(R2.id.iv_add_shopping_car)
        ImageView mIvAddShoppingCart;
        @BindView(R2.id.view)
        View mLineView;
        @BindView(R2.id.tv_sold_out)
        TextView mTvSoldOut;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
