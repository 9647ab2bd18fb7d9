/*
 * A LinearLayout for one product inside a combined result item, showing picture, name and an
 * "X"-prefixed quantity, with an add area. bind fills the views and sizes the add area by the
 * item's position.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;

public class SearchResultCombineItemView extends LinearLayout {

    private Context context;

    /**
     * Package-private view references, filled once by initView.
     */
    TextView nameView;
    TextView numView;
    ImageView productImage;
    LinearLayout addLayout;
    ImageView addImage;

    public SearchResultCombineItemView(Context context) {
        super(context);
        initView(context);
    }

    public SearchResultCombineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchResultCombineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The lookups run on this view because the layout is inflated directly into it.
     */
    private void initView(Context context) {
        this.context = context;
        // 添加View
        LayoutInflater.from(this.context).inflate(R.layout.jksearch_result_item_combine_product, this);
        nameView = (TextView) findViewById(R.id.tv_name);
        numView = (TextView) findViewById(R.id.tv_num);
        productImage = (ImageView) findViewById(R.id.iv_product);
        addLayout = (LinearLayout) findViewById(R.id.lyt_add);
        addImage = (ImageView) findViewById(R.id.iv_add);
    }

    /**
     * A null product leaves the views showing whatever was bound before.
     */
    public void bind(SearchProduct product, boolean hideAdd, boolean isFirst) {
        if (product == null) {
            return;
        }
        ImageLoader2.getInstance().load(context, productImage, product.pPicture);
        nameView.setText(product.pName);
        // An amount of 2 shows as "X2".
        numView.setText("X" + product.pAmount);
        ViewGroup.LayoutParams layoutParams = addLayout.getLayoutParams();
        // The add area is 20dp wide for the first item and 70dp for the rest, always 70dp tall,
        // converted to pixels for this context.
        layoutParams.width = CommonUtils2.dp2px(context, isFirst ? 20 : 70);
        layoutParams.height = CommonUtils2.dp2px(context, 70);
        addLayout.setLayoutParams(layoutParams);
        // GONE removes the add area from layout entirely instead of just hiding it.
        addLayout.setVisibility(hideAdd ? View.GONE : View.VISIBLE);
    }
}
