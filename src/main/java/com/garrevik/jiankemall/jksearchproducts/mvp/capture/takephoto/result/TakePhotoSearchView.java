/*
 * Callbacks the photo-search presenter drives on top of BaseView: empty results, crop coordinate
 * changes, text search, promotion data and reset.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageOrdinate;

public interface TakePhotoSearchView extends BaseView {

    void noData();

    //切换裁剪图的坐标
    void cropImageChange(ImageOrdinate crop);

    //文字搜索
    void ocrWordSearch(String searchId);

    //promotion信息
    void productPromos(Object data);

    void reset();
}
