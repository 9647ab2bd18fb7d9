/*
 * Callbacks the category presenter drives: the full list, the selected entry's children with its
 * subject image, and an entry whose children are not yet stored.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.category;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchBean;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchChildBean;

import java.util.List;

public interface CategoryView extends BaseView {

    void showCategories(List<CategorySearchBean> categories);

    void showChildCategories(List<CategorySearchChildBean> childCategories);

    void showCategory(CategorySearchBean category);

    void showSubjectImage(String imgUrl);
}
