/*
 * Binds ChatViewedProduct items into grid cells and lets one cell at a time open an option bar
 * with send and view-detail actions. Each product's isClicked flag and the selectedPosition field
 * together track which row is expanded, and rebinding reads the flag back. Send hands a product
 * page address built from pCode to the callback, and view-detail routes to the product detail
 * screen. setListType chooses the title that every tracking call carries.
 */
package com.garrevik.jiankemall.jkchat.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkchat.support.ConsultEventTracker;
import com.garrevik.jiankemall.jkchat.model.ChatViewedProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class JKChatProductAdapter extends CommonAdapter2 {
  /**
   * Index of the last row the user expanded. It starts at 0, so the first tap on any other row
   * clears item 0's flag, and that needs item 0 to exist.
   */
  private int selectedPosition;
  private Callback2 callback;
  /**
   * 0 means browsing records; any other value means purchase records.
   */
  private int listType = 0;
  private String title = "";

  public JKChatProductAdapter(Context context, Callback2 listener) {
    super(context,R.layout.chat_item_viewed_product);
    this.callback = listener;
  }

  public void setListType(int type) {
    listType = type;
    // This title is sent with every tracking event from this adapter. It never changes which
    // layout is used.
    title = (listType == 0) ? "浏览记录" : "购买记录";
  }

  @Override
  protected void convert(ViewHolder holder, Object item, int position) {
    // The cast assumes every item is a ChatViewedProduct; any other type throws
    // ClassCastException.
    ChatViewedProduct product = (ChatViewedProduct) item;
    bindView(holder, product, position);
  }

  protected void bindView(ViewHolder holder, final ChatViewedProduct product, final int position) {
    ImageView imageView = (ImageView) holder.getView(R.id.iv_product_pic);
    holder.setText(R.id.tv_product_name, product.pName);
    if (StringUtils.isNotEmpty(product.pPacking)) {
      holder.setText(R.id.tv_product_packing, "规格：" + product.pPacking);
    }
    holder.setText(R.id.tv_product_price, "￥" + StringUtils.formatPrice(product.pPrice));
    ImageLoader2.getInstance().load(mContext, imageView, product.pPicture);

    final LinearLayout optionLayout = (LinearLayout) holder.getView(R.id.lyt_option);
    final TextView sendView = (TextView) holder.getView(R.id.tv_send);
    final TextView checkView = (TextView) holder.getView(R.id.tv_check);
    // Views are recycled, so visibility is restored from the product's flag on every bind rather
    // than trusted from the view.
    optionLayout.setVisibility(product.isClicked ? View.VISIBLE : View.GONE);

    holder.getConvertView().setOnClickListener(new SafeClickListener() {
      @Override
      public void onDoClick(View view) {
        ConsultEventTracker.trackProductDetailClick(product, title);
        // 收起之前展开的条目
        if (selectedPosition != position) {
          ((ChatViewedProduct) getItemData(selectedPosition)).isClicked = false;
          notifyItemChanged(selectedPosition);
        }

        selectedPosition = position;
        product.isClicked = true;
        // The tapped row is shown directly instead of being notified, which avoids a rebind of the
        // current cell.
        optionLayout.setVisibility(View.VISIBLE);
      }
    });
    // A tap on the bar itself closes it and clears the flag; selectedPosition is left unchanged.
    optionLayout.setOnClickListener(new SafeClickListener() {
      @Override
      public void onDoClick(View view) {
        product.isClicked = false;
        optionLayout.setVisibility(View.GONE);
      }
    });

    sendView.setOnClickListener(new SafeClickListener() {
      @Override
      public void onDoClick(View view) {
        ConsultEventTracker.trackSendProductDetail(product, title);
        // With no callback, send only records the tracking event.
        if (callback != null) {
          // The address is the domain-adjusted base path plus pCode plus ".html"; for example,
          // pCode 123 ends in "123.html".
          callback.call(DomainHelper.replaceDomain("https://m.store.example/product/") + product.pCode + ".html");
        }
      }
    });

    checkView.setOnClickListener(new SafeClickListener() {
      @Override
      public void onDoClick(View view) {
        ConsultEventTracker.trackGotoProductDetail(product, title);
        // Only pCode is passed on, wrapped in a PDActionBean under the "product" key, for the
        // detail route to read.
        PDActionBean bean = new PDActionBean();
        bean.pCode = product.pCode;
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", bean);
        RouteNavigator.navigate("/productdetails/JKProductDetailsActivity", bundle);
        optionLayout.setVisibility(View.GONE);
      }
    });


  }

}
