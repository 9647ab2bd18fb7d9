/*
 * Connects the category view to DiseaseCategoryModel. The load methods forward to the model and
 * pass the presenter itself as listener. onLoadSuccess then converts the returned Category list
 * into DiseaseCategoryInfo items, which go to the view with the same level tag.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.response.Category;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class DiseaseCategoryPresenter extends BasePresenter2<DiseaseCategoryView, DiseaseCategoryModel> {

    @Override
    public void onLoadSuccess(Object data, int type) {
        if (mView == null) {
            return;
        }
        // Tags 1 and 2 share one path and any other tag is ignored; onLoadNoRecord does nothing,
        // so the view is not told about a missing result.
        switch (type) {
            case 1:
            case 2:
                buildCategoryInfos((List<Category>) data, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadNoRecord(int type) {
    }

    /**
     * 加载疾病一级分类
     */
    public void loadCategories(String type) {
        if (mModel != null) {
            mModel.loadCategories(mActivity, type, this);
        }
    }

    /**
     * 加载疾病二级分类
     */
    public void loadSubCategories(String id, String type) {
        if (mModel != null) {
            mModel.loadSubCategories(mActivity, id, type, this);
        }
    }

    /**
     * 构建疾病分类实体
     */
    public void buildCategoryInfos(List<Category> categories, int type) {
        List<DiseaseCategoryInfo> information = new ArrayList<>();
        if (CollectionUtils.isListNotEmpty(categories)) {
            DiseaseCategoryInfo info = null;
            for (Category category : categories) {
                info = new DiseaseCategoryInfo();
                // Second-level items take their id from pid, the parent's id, and carry no image
                // or selection. First-level items keep their own id and image, and the one that
                // indexOf places at 0 starts selected so the adapter shows it bold.
                if (type == 2) {
                    info.id = category.pid;
                } else {
                    info.id = category.id;
                    info.img = category.categoryImage;
                    if (categories.indexOf(category) == 0) {
                        info.isSelect = true;
                    }
                }
                info.subId = category.categoryCode;
                info.name = category.categoryName;
                information.add(info);
            }
        }
        // A null or empty category list still reaches the view, as an empty list.
        if (mView != null) {
            mView.onSuccess(information, type);
        }
    }
}
