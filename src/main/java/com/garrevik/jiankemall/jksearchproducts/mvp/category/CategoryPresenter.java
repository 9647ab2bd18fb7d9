/*
 * Gathers the category screen's data and hands it to CategoryView. The single top entry and the
 * category list arrive as separate replies, and topLoaded and listLoaded record each one. An error
 * on either reply also sets its flag, so dispatchIfReady shows the list once both have answered in
 * any way. Child lists are accepted only for the selected category; they are stored on that entry
 * and reused by selectCategory. The list can be saved to categoryCache.json and restored from it,
 * and fetchCategories and fetchAllCategory reset their flag before each request.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.category;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchBean;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchChildBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BasePresenter2<CategoryView, CategoryRepository> {

    /**
     * Holds the list the view shows; loadCachedCategories may replace the list object itself, so
     * code reaches it through this field.
     */
    private List<CategorySearchBean> categories = new ArrayList<>();
    private List<CategorySearchChildBean> childCategories = new ArrayList<>();
    /**
     * Index into categories of the current choice; selectCategory sets it even when the index is
     * out of range, and the child reply reads it.
     */
    private int selectedPosition = 0;
    private boolean listLoaded = false;
    private boolean topLoaded = false;
    /**
     * Set from a code 3 reply. It stays null if that load fails, and dispatchIfReady then shows
     * the list with no top entry.
     */
    private CategorySearchBean allCategory;

    @Override
    public void onLoadNoRecord(int code) {

    }

    @Override
    public void onLoadError(String message, int code) {
        super.onLoadError(message, code);
        handleLoadError(code);
    }

    @Override
    public void onLoadFailure(String message, int code) {
        super.onLoadFailure(message, code);
        handleLoadError(code);
    }

    @Override
    public void onLoadSuccess(Object object, int code) {
        // The reply code decides what the object is: code 3 is one CategorySearchBean, code 1 is a
        // list of them, and code 2 is a list of child beans. The loaded flags are set even when no
        // view is attached, but the data is then dropped.
        switch (code) {
            case 3:
                topLoaded = true;
                if (mView != null) {
                    allCategory = (CategorySearchBean) object;
                    dispatchIfReady();
                }
                break;
            case 1:
                listLoaded = true;
                if (mView != null) {
                    categories.clear();
                    categories.addAll((List<CategorySearchBean>) object);
                    dispatchIfReady();
                }
                break;
            case 2:
                if (mView != null) {
                    childCategories.clear();
                    childCategories.addAll((List<CategorySearchChildBean>) object);
                    // A child reply is kept only when its first row's pid matches the selected id,
                    // ignoring case. For example, if id "A7" is selected and the rows carry pid
                    // "a7", they are stored on that entry; rows for an earlier selection are
                    // ignored, and an empty reply changes nothing.
                    if (childCategories.size() > 0 && categories.get(selectedPosition).id.equalsIgnoreCase(childCategories.get(0).pid)) {
                        categories.get(selectedPosition).childCategoryList.clear();
                        categories.get(selectedPosition).childCategoryList.addAll(childCategories);
                        mView.showChildCategories(childCategories);
                        mView.showSubjectImage(categories.get(selectedPosition).subjectImageUrl);
                    }
                }
                break;
        }
    }

    /**
     * Only codes 1 and 3 count here. Marking the failed load as answered lets the other load's
     * data still be shown; an error on code 2 changes no state.
     */
    private void handleLoadError(int code) {
        switch (code) {
            case 1:
                listLoaded = true;
                if (topLoaded) {
                    dispatchIfReady();
                }
                break;
            case 3:
                topLoaded = true;
                if (listLoaded) {
                    dispatchIfReady();
                }
                break;
        }
    }

    /**
     * Inserts allCategory at index 0; a list kept from an earlier dispatch or from the cache
     * already starts with a top entry, which is replaced rather than shown twice.
     */
    private void dispatchIfReady() {
        // Until both loads have answered, this returns without effect, so every reply path can
        // call it freely.
        if (!(topLoaded && listLoaded)) return;
        if (allCategory != null) {
            if (!categories.isEmpty() && StringUtils.isEqual(allCategory.id, categories.get(0).id)
                    && StringUtils.isEqual(allCategory.categoryName, categories.get(0).categoryName)) {
                categories.remove(0);
            }
            categories.add(0, allCategory);
        }
        if (mView != null) mView.showCategories(categories);
    }

    public void selectCategory(int index) {
        selectedPosition = index;
        // The entry's child list works as a cache: when it is filled, it is shown directly with
        // the entry's subject image, and otherwise the view receives the entry through
        // showCategory. An index at or past the end only moves selectedPosition.
        if(categories.size()>0&&index<categories.size()){
            if (categories.get(index).childCategoryList.size() > 0) {
                mView.showChildCategories(categories.get(index).childCategoryList);
                mView.showSubjectImage(categories.get(selectedPosition).subjectImageUrl);
            } else {
                mView.showCategory(categories.get(index));
            }
        }
    }

    public void showCategories(List<CategorySearchBean> alls) {
        // Only a non-empty list is written, so an empty reply keeps the earlier cache file.
        if (alls != null && alls.size() > 0) {
            String json = JsonUtils.toJson(alls);
            CommonUtils2.writeToSdcard(mActivity, json, "categoryCache.json");
        }
    }

    public boolean loadCachedCategories() {
        // If the saved JSON parses to at least one entry, it becomes the category list, is shown,
        // and index 0 is selected. The return value says whether cached data was used.
        List<CategorySearchBean> all = JsonUtils.fromJsonList(CommonUtils2.readFromSdcard(mActivity, "categoryCache.json", ""),
                CategorySearchBean.class);
        if (all != null && all.size() > 0) {
            this.categories = all;
            if (mView != null) {
                mView.showCategories(categories);
                selectCategory(0);
            }
            return true;
        }
        return false;
    }

    public void fetchCategories() {
        if (mModel != null) {
            // The flag is cleared first, so dispatchIfReady waits for this new list even when the
            // top entry has already arrived.
            listLoaded = false;
            mModel.requestFullCategories(mActivity, this);
        }
    }

    public void showCategory(CategorySearchBean category) {
        if (mModel != null) {
            mModel.requestChildCategories(mActivity, category, this);
        }
    }

    public void fetchAllCategory() {
        if (mModel != null) {
            // As in fetchCategories, the flag is reset so the next dispatch waits for the new top
            // entry.
            topLoaded = false;
            mModel.requestRecommendCategories(mActivity, this);
        }
    }
}
