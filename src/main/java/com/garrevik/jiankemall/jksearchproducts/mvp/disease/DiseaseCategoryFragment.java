/*
 * Shows a two-level disease category list for the mode given by the "type" argument: top-level
 * categories in one RecyclerView and the selected category's sub-categories in the other. initData
 * requests the categories, and the code 1 reply fills the first list, then calls
 * loadSubCategories. That method either reuses sub-categories already stored in the category's
 * diseases field or requests them, and the code 2 reply fills the second list. A category tap
 * moves the selection and reloads the second list; a sub-category tap logs an event and opens
 * search results for its name.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.BaseMVPFragment;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.adapter.DiseaseCategoryAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.adapter.DiseaseSubCategoryAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchFromType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 病症分类:典型人群、科室分类
 */
public class DiseaseCategoryFragment extends BaseMVPFragment<DiseaseCategoryPresenter> implements DiseaseCategoryView {

    @BindView(R2.id.rv_category)
    RecyclerView mCategoryRv;
    @BindView(R2.id.rv_category_sub)
    RecyclerView mSubCategoryRv;

    private DiseaseCategoryAdapter categoryAdapter;
    private DiseaseSubCategoryAdapter subCategoryAdapter;

    /**
     * Top-level categories. Each entry's isSelect flag marks the current one, and its diseases
     * field holds its sub-categories once they have loaded.
     */
    private List<DiseaseCategoryInfo> categories = new ArrayList<>();
    //当前选中的分类
    private int selectedCategoryIndex = 0;
    //当前分类下的子分类
    private List<DiseaseCategoryInfo> subCategories = new ArrayList<>();
    /**
     * Stays empty only when there are no arguments. It is passed to both presenter requests and
     * picks the mode label for analytics.
     */
    private String type = "";

    /**
     * The type is stored in the fragment arguments so that it survives recreation of the fragment;
     * initData reads it back.
     */
    public static DiseaseCategoryFragment newInstance(String type) {
        DiseaseCategoryFragment fragment = new DiseaseCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.jksearch_fragment_disease_category;
    }

    @Override
    public void noRecord(int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String errorMsg, int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String errorMsg, int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        switch (requestCode) {
            case 1:
                // Code 1 carries the category list. A non-empty list replaces the old one and goes
                // straight on to the sub-categories of the selected index; the dialog is dismissed
                // here only when the list is empty.
                List<DiseaseCategoryInfo> cats = (List<DiseaseCategoryInfo>) object;
                if (CollectionUtils.isListNotEmpty(cats)) {
                    categories.clear();
                    categories.addAll(cats);
                    categoryAdapter.setData(categories);
                    loadSubCategories();
                } else {
                    dismissLoadingDialog();
                }
                break;
            case 2:
                // The dialog is dismissed before the checks, so it closes even when the reply is
                // dropped.
                dismissLoadingDialog();
                List<DiseaseCategoryInfo> subs = (List<DiseaseCategoryInfo>) object;
                // Each row carries its parent's id, so a late reply for a category the user has
                // left is dropped.
                if (CollectionUtils.isListNotEmpty(subs) && StringUtils.isEqual(subs.get(0).id, categories.get(selectedCategoryIndex).id)) {
                    subCategories.clear();
                    subCategories.addAll(subs);
                    subCategoryAdapter.setData(subCategories);

                    // The sub-list is cached on its parent so that selecting it again needs no
                    // request.
                    categories.get(selectedCategoryIndex).diseases = subs;
                }
                break;
            default:
        }
    }

    @Override
    public void onUpdateUI(Object object, int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    protected void initView() {
        super.initView();
        initCategoryList();
        initSubCategoryList();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        if (mPresenter != null) {
            showLoadingDialog();
            //请求一级分类
            mPresenter.loadCategories(type);
        }
    }

    private void loadSubCategories() {
        if (selectedCategoryIndex > categories.size()) return;
        // Sub-categories already stored on the category are shown without a request. Only when
        // there are none is the presenter asked, with the category id and the page type; so
        // reselecting a category whose reply was stored shows its list at once.
        if (CollectionUtils.isListNotEmpty(categories.get(selectedCategoryIndex).diseases)) {//二级分类
            subCategories.clear();
            subCategories.addAll(categories.get(selectedCategoryIndex).diseases);
            subCategoryAdapter.setData(subCategories);
        } else if (mPresenter != null) {//根据一级分类请求二级分类
            showLoadingDialog();
            //请求二级分类
            mPresenter.loadSubCategories(categories.get(selectedCategoryIndex).id, type);
        }
    }

    private void initCategoryList() {
        // The null check creates the adapter, layout manager and listener only once, even if
        // initView runs again.
        if (categoryAdapter == null) {
            categoryAdapter = new DiseaseCategoryAdapter(mActivity);
            mCategoryRv.setLayoutManager(new LinearLayoutManager(mActivity));
            mCategoryRv.setAdapter(categoryAdapter);
            categoryAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The old entry is unselected before the tapped one is marked and the index
                    // moves. For example, going from 0 to 3 clears categories[0].isSelect, sets
                    // categories[3].isSelect, and stores 3.
                    if (selectedCategoryIndex < 0 || selectedCategoryIndex >= categories.size()) return;
                    categories.get(selectedCategoryIndex).isSelect = false;
                    categories.get(position).isSelect = true;
                    selectedCategoryIndex = position;
                    categoryAdapter.notifyDataSetChanged();
                    // Empties the second list at once, so the previous category's rows do not show
                    // while the new ones load.
                    subCategoryAdapter.clearData();
                    loadSubCategories();

                    // The event uses the tapped position, which now equals selectedCategoryIndex.
                    HashMap map = new HashMap();
                    map.put("categoryId", categories.get(position).id);
                    map.put("categoryName", categories.get(position).name);
                    AnalyticsHelper.trackEventAll("click_diseasecategory_category_main",map);

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    private void initSubCategoryList() {
        if (subCategoryAdapter == null) {
            subCategoryAdapter = new DiseaseSubCategoryAdapter(mActivity);
            mSubCategoryRv.setLayoutManager(new LinearLayoutManager(mActivity));
            mSubCategoryRv.setAdapter(subCategoryAdapter);
            subCategoryAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Records the mode, the current category and the tapped sub-category; empty
                    // strings stand in when the adapter has no item at that position.
                    HashMap map=new HashMap();
                    map.put("type", type.equals("1") ? "找药" : "找医生");
                    map.put("categoryId", categories.get(selectedCategoryIndex).id);
                    map.put("categoryName", categories.get(selectedCategoryIndex).name);
                    map.put("subCategoryId", subCategoryAdapter.getItemData(position)==null?"":subCategoryAdapter.getItemData(position).subId );
                    map.put("subCategoryName", subCategoryAdapter.getItemData(position)==null?"":subCategoryAdapter.getItemData(position).name  );
                    AnalyticsHelper.trackEventAll("click_diseasecategory_category_sub",map);
                    // The search opens with the sub-category's name as the query and DISEASE as
                    // its origin.
                    Bundle bundle = new Bundle();
                    bundle.putString("searchWord", subCategoryAdapter.getItemData(position).name);
                    bundle.putSerializable("searchFrom", SearchFromType.DISEASE);

                    RouteNavigator.navigate("/searchproducts/SearchResultActivity", bundle);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        }
    }
}
