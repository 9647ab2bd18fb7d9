/*
 * Changes the shared error view so its empty state reads "no matching products" and shows a
 * no-product image.
 */
package com.garrevik.jiankemall.jkchat.product;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

public class JKChatProductErrorView extends JKErrorView {

  public JKChatProductErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public JKChatProductErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setNoData() {
    // The base call runs first so the text and image set here override its defaults.
    super.setNoData();
    setErrorText("没有找到相关商品");
    setErrorImage(R.drawable.baselib_icon_error_no_product);
  }
}
