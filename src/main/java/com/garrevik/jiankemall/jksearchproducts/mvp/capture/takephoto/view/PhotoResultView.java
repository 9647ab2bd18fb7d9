/*
 * Builds its content in code: a weighted scroll view that holds one text row per product, and a
 * notice below it that replaces the list when there is nothing to show. setHeightRange stores the
 * two heights. setResult fills the rows and grows the panel to the upper height. setErrorViewShow
 * swaps the list for the notice and drops back to the lower height. All heights go through
 * applyHeight, which does nothing until setHeightRange has given positive values.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result.TakePhotoSearchView;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;

import java.util.List;

/**
 * The lower panel of the picture search: the products found for the picture or the chosen word,
 * one row each (name, packing, price); a tap opens the product. With nothing found it shows a
 * notice and shrinks to its lowest height.
 */
public class PhotoResultView extends LinearLayout {
    private int minHeight;
    private int maxHeight;
    private TakePhotoSearchView searchView;
    private final LinearLayout listLayout;
    private final ScrollView scrollView;
    private final TextView errorView;

    public PhotoResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        scrollView = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(VERTICAL);
        scrollView.addView(listLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the scroll view take whatever vertical space the notice
        // leaves.
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        errorView = new TextView(context);
        errorView.setText("没有找到相关商品，换张图片试试吧");
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeightRange(int minHeight, int maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        // Starts collapsed at the lower height; the upper height is applied only once results
        // arrive.
        applyHeight(minHeight);
    }

    public void setSearchView(TakePhotoSearchView searchView) {
        this.searchView = searchView;
    }

    public void setResult(List<? extends Product> products) {
        // Old rows go first, so each call shows exactly the given list; a null or empty list
        // switches to the notice.
        listLayout.removeAllViews();
        if (!CollectionUtils.isListNotEmpty(products)) {
            setErrorViewShow(true);
            return;
        }
        setErrorViewShow(false);
        for (final Product product : products) {
            TextView row = new TextView(getContext());
            // 12 dp of padding on every side, which is 24 px at density 2.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            // The second line is the price; the packing is left out when null, and an unreadable
            // price leaves that line empty.
            row.setText(product.pName + (product.pPacking == null ? "" : "  " + product.pPacking) + "\n" + priceText(product.pPrice));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailComponentHelper.goProductDetailActivity(getContext(), product.pCode);
                }
            });
            listLayout.addView(row);
        }
        applyHeight(maxHeight);
    }

    public void setErrorViewShow(boolean show) {
        errorView.setVisibility(show ? VISIBLE : GONE);
        scrollView.setVisibility(show ? GONE : VISIBLE);
        if (show) {
            listLayout.removeAllViews();
            // Only showing the notice shrinks the panel; hiding it leaves the height to setResult.
            applyHeight(minHeight);
        }
    }

    private static String priceText(String cents) {
        try {
            // The price arrives as a count of cents, so "1250" gives ¥12.50. Null or non-numeric
            // input throws inside parseLong, and the method then returns an empty string.
            return String.format("¥%.2f", Long.parseLong(cents) / 100.0);
        } catch (Exception e) {
            return "";
        }
    }

    private void applyHeight(int height) {
        if (height <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view is attached its layout params can be null, so the minimum height carries
        // the value until then.
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(height);
        }
    }
}
