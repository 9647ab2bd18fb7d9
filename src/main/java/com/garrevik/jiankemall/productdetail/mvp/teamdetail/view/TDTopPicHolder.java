/*
 * Small view for one package thumbnail: setData loads the product picture into iv_pic and sets the
 * selected state of its lyt_pic frame from isSelect.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.view.base.BaseDataView;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;

public class TDTopPicHolder extends BaseDataView<TDProduct> {

    private LinearLayout pictureLayout;
    private ImageView pictureView;

    public TDTopPicHolder(Context context) {
        super(context);
    }


    @Override
    protected void initView(Context context) {
        pictureLayout = (LinearLayout) findView(R.id.lyt_pic);
        pictureView = (ImageView) findView(R.id.iv_pic);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.td_item_top_pic_item;
    }

    @Override
    public void setData(TDProduct product) {
        super.setData(product);
        // super.setData runs first, even for null; a null product then leaves the picture and
        // selection unchanged.
        if (product == null) {
            return;
        }
        // Selected state is applied only here, so changing isSelect later has no visible effect
        // until setData runs again.
        pictureLayout.setSelected(product.isSelect);
        ImageLoader2.getInstance().load(context, pictureView, product.pPicture);
    }
}
