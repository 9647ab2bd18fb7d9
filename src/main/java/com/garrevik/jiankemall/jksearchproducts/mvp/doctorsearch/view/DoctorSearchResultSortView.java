/*
 * Builds its two rows in code and sends every tap to onClick. Taps on back and on the word go to
 * the MVP view; taps on the tabs go to the shared DoctorSearchSortPanel along with the current
 * sort bean. The bean is the shared state: setSortBean and setDepartments change it, and
 * refreshTabs rewrites the tab texts and the filter colour from it. Taps on tabs do nothing until
 * both the panel and the bean are set.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result.DoctorSearchResultView;

import java.util.List;

/**
 * The doctor search result's head: back, the searched word (tapping it searches again) and the
 * three tabs that open the sort, department and filter panels.
 */
public class DoctorSearchResultSortView extends LinearLayout implements View.OnClickListener {

    private TextView searchWordTv;
    private ImageView backIv;
    private TextView aspectTab, departmentTab, filterTab;

    private DoctorSearchResultView mvpView;
    private DoctorSearchSortListener sortListener;
    private DoctorSearchSortBean sortBean;
    private DoctorSearchSortPanel sortPopView;
    /**
     * Never null, because setSearchWord maps null to an empty string, so goSearch always gets a
     * string.
     */
    private String searchWord = "";

    public DoctorSearchResultSortView(Context context) {
        this(context, null);
    }

    public DoctorSearchResultSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout searchRow = new LinearLayout(context);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        backIv = new ImageView(context);
        backIv.setImageResource(R.drawable.title_btn_back);
        backIv.setOnClickListener(this);
        searchRow.addView(backIv);
        searchWordTv = new TextView(context);
        searchWordTv.setOnClickListener(this);
        // Width 0 with weight 1 lets the word take the space left beside the back icon.
        searchRow.addView(searchWordTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(searchRow);
        LinearLayout tabRow = new LinearLayout(context);
        aspectTab = addTab(tabRow, "综合排序");
        departmentTab = addTab(tabRow, "科室");
        filterTab = addTab(tabRow, "筛选");
        addView(tabRow);
    }

    private TextView addTab(LinearLayout row, String text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setOnClickListener(this);
        // Each tab gets width 0 and weight 1, so the three split the row equally.
        row.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord == null ? "" : searchWord;
        searchWordTv.setText(this.searchWord);
    }

    public void setMvpView(DoctorSearchResultView mvpView) {
        this.mvpView = mvpView;
    }

    public void setSortListenter(DoctorSearchSortListener listener) {
        this.sortListener = listener;
    }

    public void setSortBean(DoctorSearchSortBean sortBean) {
        this.sortBean = sortBean;
        refreshTabs();
    }

    public void setSortPopView(DoctorSearchSortPanel sortPopView) {
        this.sortPopView = sortPopView;
    }

    /** The departments arrive after the first request; they are kept in the sort bean for the panel. */
    public void setDepartments(List<DiseaseCategoryInfo> departments) {
        // Departments that arrive before a sort bean is set are dropped.
        if (sortBean != null) {
            sortBean.mDepartments = departments;
            refreshTabs();
        }
    }

    /** Unmarks the tabs after a panel closed; the tab texts follow the current choices. */
    public void resetSortTabs() {
        aspectTab.setSelected(false);
        departmentTab.setSelected(false);
        filterTab.setSelected(false);
        refreshTabs();
    }

    /**
     * Texts change only when a value is present; a null aspect or an empty department name leaves
     * the tab's current text.
     */
    private void refreshTabs() {
        if (sortBean == null) {
            return;
        }
        if (sortBean.currentAspect != null) {
            aspectTab.setText(sortBean.currentAspect.name);
        }
        if (sortBean.departmentName != null && sortBean.departmentName.length() > 0) {
            departmentTab.setText(sortBean.departmentName);
        }
        int color = Color.parseColor("#333333");
        int chosen = Color.parseColor("#1095FA");
        // Example: a selected price or any doctor level gives the filter tab the chosen colour;
        // with neither, it gets the default colour.
        boolean filtered = (sortBean.currentPrice != null && sortBean.currentPrice.isSelected)
                || sortBean.getDoctorLevels().length() > 0;
        filterTab.setTextColor(filtered ? chosen : color);
    }

    @Override
    public void onClick(View v) {
        if (v == backIv) {
            if (mvpView != null) {
                mvpView.clickBack();
            }
        } else if (v == searchWordTv) {
            if (mvpView != null) {
                mvpView.goSearch(searchWord);
            }
        } else if (sortPopView != null && sortBean != null) {
            // Any view other than back and the word is a tab, and whatever is not the sort or
            // department tab opens the filter panel.
            int panel = v == aspectTab ? DoctorSearchSortPanel.PANEL_ASPECT
                    : v == departmentTab ? DoctorSearchSortPanel.PANEL_DEPARTMENT : DoctorSearchSortPanel.PANEL_FILTER;
            // Unmarks all tabs first, so at most one is marked.
            resetSortTabs();
            sortPopView.show(panel, sortBean);
            // show closes the panel when the same one is already open, so a second tap on a tab
            // leaves it unmarked.
            v.setSelected(sortPopView.isShowing());
        }
    }
}
