/*
 * A LinearLayout that inflates a tag layout into itself and sets the text of its single TextView.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;

public class ProductTagView extends LinearLayout {

    private Context context;
    private TextView tagTextView;

    public ProductTagView(Context context) {
        super(context);
        initView(context);
    }

    public ProductTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's contents to this view, so the lookup
     * below searches that tree.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.jksearchproducts_layout_product_tag, this);
        tagTextView = (TextView) view.findViewById(R.id.tv_product_tag);
    }

    /**
     * Null or empty text is ignored, so the text already shown stays.
     */
    public void setTagText(String tagText) {
        if (StringUtils.isNotEmpty(tagText) && tagTextView != null) {
            tagTextView.setText(tagText);
        }
    }
}
