/*
 * Renders the category tab strip that appears as one row type in the collage detail list. On the
 * first bind it takes the row's category list, picks a grid that fits all tabs when there are one
 * to four of them and a horizontal scrolling list otherwise, and builds an inner adapter whose
 * tabs restyle themselves by selection. A tab click clears every selection, marks the clicked tab,
 * redraws, scrolls the strip through scrollToTab, reports the tab, its position and the measured
 * offset to the listener, and then sends an analytics event. The list, layout manager and adapter
 * are shared fields reused by scrollToTab, getTabY and setCategories, which all assume a bind has
 * already happened.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.view.WrapContentGridLayoutManager;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.view.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryTabDelegate implements ItemViewDelegate<CollageDetailItem> {

    /**
     * Set from the row's view holder on the first bind and null until then, so getTabY and
     * scrollToTab need a prior bind.
     */
    RecyclerView recyclerView;

    /**
     * Left edges measured by the last scrollToTab that found both child views; their difference is
     * the offset passed to the listener, and both keep their old values when a measurement is
     * skipped.
     */
    private int lastTabLeft;
    private int tabLeft;
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty so that the first bind builds the strip; after that it holds the row's data
     * list itself, the same list the adapter is built with.
     */
    private List<CollageCategoryBean> categories = new ArrayList<>();
    private CommonAdapter<CollageCategoryBean> adapter;
    private Context context;
    private TabItemClickListener listener;

    public CategoryTabDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_collagedetai_category_list;
    }

    @Override
    public boolean isForViewType(CollageDetailItem item, int position) {
        return isCategoryTab(item, position);
    }

    @Override
    public void convert(ViewHolder holder, CollageDetailItem collageDetailItem, int i) {
        bindCategories(holder, collageDetailItem, i);
    }


    public boolean isCategoryTab(CollageDetailItem item, int position) {
        return item.type.equals("ITEMTYPE_lIST_CATEGORY_TAB");
    }

    /**
     * The strip is built only while categories is empty, so later binds reuse the first list,
     * layout manager and adapter. An empty data list leaves categories empty, so the strip is
     * built again on the next bind.
     */
    public void bindCategories(ViewHolder holder, CollageDetailItem item, int position) {
        // the tab list is built only once
        if (categories.size() == 0) {
            recyclerView = (RecyclerView) holder.getView(R.id.rv_collage_table);
            categories = (List<CollageCategoryBean>) item.data;
            // One to four tabs share the width as a one-row grid with one column per tab, so three
            // tabs give three columns; zero tabs or five and more use a horizontal list that
            // scrolls.
            if (categories.size() < 5 && categories.size() > 0) {
                layoutManager = new WrapContentGridLayoutManager(context, categories.size());
            } else {
                layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            }
            recyclerView.setLayoutManager(layoutManager);
            setupTabs(categories);
        }
    }

    private void setupTabs(List<CollageCategoryBean> tabs) {
        // The first tab, if there is one, starts selected every time the adapter is built.
        if (tabs.size() > 0) {
            tabs.get(0).setSelect(true);
        }
        // The small tab layout follows the same fewer-than-five rule as the grid, so the cell
        // layout and the layout manager switch together.
        adapter = new CommonAdapter<CollageCategoryBean>(context, tabs.size()< 5 ? R.layout.groupbooking_collagedetail_category_item_tab_small : R.layout.groupbooking_collagedetail_category_item_tab, tabs) {
            @Override
            protected void convert(ViewHolder holder, CollageCategoryBean collageCategoryBean, int position) {
                bindTab(holder, collageCategoryBean, position);
            }

            protected void bindTab(ViewHolder holder, CollageCategoryBean collageCategoryBean, int position) {
                TextView textView = holder.getView(R.id.tv_tab_name);
                textView.setText(tabs.get(position).getName());
                // A selected tab gets the first color, 16sp bold text and a visible underline; an
                // unselected one gets 14sp plain text and no underline.
                textView.setTextColor(collageCategoryBean.isSelect() ? mContext.getResources().getColor(R.color.orderconfirm_text_color_22) : mContext.getResources().getColor(R.color.color_44));
                textView.setTextSize(collageCategoryBean.isSelect() ? 16 : 14);
                textView.getPaint().setFakeBoldText(collageCategoryBean.isSelect());
                holder.getView(R.id.vw_bottom_line).setVisibility(tabs.get(position).isSelect() ? View.VISIBLE : View.GONE);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Clearing every tab first leaves exactly one tab selected, and
                        // notifyDataSetChanged then restyles all visible tabs.
                        for (int i = 0; i < tabs.size(); i++) {
                            tabs.get(i).setSelect(false);
                        }
                        tabs.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                        // Scrolling runs before the listener, so the offset it receives comes from
                        // this click's measurement whenever both child views were found.
                        scrollToTab(position);
                        if (listener != null) {
                            listener.onTabItemClick(tabs.get(position), position, tabLeft - lastTabLeft);
                        }
                        // Sends the clicked category's id and name with the click event, then
                        // hands the view to the Sensors click tracker.
                        HashMap eventParams = new HashMap<>();
                        eventParams.put("categoryid", tabs.get(position).getId());
                        eventParams.put("categoryName", tabs.get(position).getName());
                        AnalyticsHelper.trackEventAll("click_groupdetail_category", eventParams);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnTabItemClickListener(TabItemClickListener onTabItemClickListener) {
        this.listener = onTabItemClickListener;
    }

    public interface TabItemClickListener {
        void onTabItemClick(CollageCategoryBean collageTabBean, int position, int offset);
    }

    /**
     * Returns the strip's top edge in screen coordinates, taken from index 1 of the x,y pair that
     * getLocationOnScreen fills.
     */
    public int getTabY() {
        int[] positions = new int[2];
        recyclerView.getLocationOnScreen(positions);
        return positions[1];
    }

    /**
     * Calls the adapter built in setupTabs, so it must only run after a bind has created that
     * adapter.
     */
    public void setCategories(List<CollageCategoryBean> categories) {
        this.categories = categories;
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the child at the clicked position's distance from the first visible item and the child
     * at the last visible item's distance from the clicked position. It stores both left edges and
     * scrolls by half their difference, so lefts of 300 and 100 px give scrollBy(100, 0). If
     * either index falls outside the attached children, nothing is measured or scrolled.
     */
    public void scrollToTab(int position) {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        View firstTab = recyclerView.getChildAt(position - firstVisibleItem);
        View lastTab = recyclerView.getChildAt(lastVisibleItem - position);
        if (firstTab == null || lastTab == null) {
            return;
        }
        tabLeft = firstTab.getLeft();
        lastTabLeft = lastTab.getLeft();
        recyclerView.scrollBy((tabLeft - lastTabLeft) / 2, 0);
    }
}
