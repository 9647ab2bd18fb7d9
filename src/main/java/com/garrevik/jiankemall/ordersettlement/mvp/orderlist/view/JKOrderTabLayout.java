/*
 * Draws the row of order-status tabs and tracks which one is selected. setTabs builds one
 * JKOrderTabView per name, marks the first as selected, stores each in a SparseArray under its
 * index and wires a click handler. A click selects that tab through setTabSelected and then
 * reports the index to the OnTabCheckListener. mCurrentIndex records the selection, and clearTabs
 * drops both the tabs and the container.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.ordersettlement.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @desc: 我的订单里面的tab控件
 */
public class JKOrderTabLayout extends LinearLayout {

    public interface OnTabCheckListener {
        void onTabCheck(int index);
    }

    private OnTabCheckListener mTabCheckListener;

    private Context mContext;

    LinearLayout mTabContainer;

    /**
     * Starts at 0, matching the first tab that setTabs marks selected, so setTabSelected(0) right
     * after setTabs changes nothing.
     */
    private int mCurrentIndex = 0;

    /**
     * Created on the first setTabs call and keyed by tab index.
     */
    private SparseArray<JKOrderTabView> mTabViews;

    public JKOrderTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JKOrderTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View root = LayoutInflater.from(mContext).inflate(R.layout.ordersettlement_layout_order_tab, this);
        mTabContainer = root.findViewById(R.id.lyt_tab_container);
    }

    /**
     * 设置标题列表
     * @param tabNames  标题列表
     * @param category  业务类型
     */
    public void setTabs(List<String> tabNames,int category){
        if (null == tabNames || tabNames.size() <= 0){
            return;
        }

        mTabContainer.removeAllViews();
        for ( String name:tabNames){
            JKOrderTabView orderTabView = new JKOrderTabView(mContext,category);
            // The index comes from indexOf, so a repeated name gets the index of its first
            // occurrence and is marked selected if that index is 0.
            int index = tabNames.indexOf(name);
            if (index == 0){
                orderTabView.setSelect(true);
            }else {
                orderTabView.setSelect(false);
            }
            // The index is stored as the tab's tag so the shared click handler knows which tab was
            // hit.
            orderTabView.setTag(index);
            orderTabView.setTab(name);
            // Weight 1 gives every tab an equal share of the row's spare width.
            orderTabView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1));
            orderTabView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    setTabSelected(index);
                    // The listener is told even when the tapped tab was already selected, since
                    // setTabSelected's early return does not stop this call.
                    if (null != mTabCheckListener) {
                        mTabCheckListener.onTabCheck(index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (null == mTabViews) {
                mTabViews = new SparseArray<>();
            }
            mTabViews.append(index,orderTabView);

            mTabContainer.addView(orderTabView);
        }
    }

    /**
     * 设置被选中的tab
     * @param index 值
     */
    public void setTabSelected(int index) {
        // Ignores a missing tab list, an index past the last tab, and the tab already selected.
        // With 4 tabs and current index 0, setTabSelected(2) selects tab 2, while
        // setTabSelected(4) or setTabSelected(0) does nothing.
        if (null == mTabViews || index >= mTabViews.size() || mCurrentIndex == index) {
            return;
        }
        mCurrentIndex = index;
        // The loop compares positions with the index, which lines up while tabs are stored under
        // keys 0, 1, 2 in order.
        for (int i = 0;i < mTabViews.size(); i++){
            JKOrderTabView tabView = mTabViews.valueAt(i);
            if (i == index){
                tabView.setSelect(true);
            }else {
                tabView.setSelect(false);
            }
        }
        // The chosen tab is then marked selected once more, looked up by key.
        JKOrderTabView tabView = mTabViews.get(index);
        tabView.setSelect(true);
    }

    /**
     * 清理view
     */
    public void clearTabs() {
        // Afterwards both the tab map and the container are null, and setTabSelected returns at
        // its null check.
        if (mTabViews != null) {
            mTabViews.clear();
            mTabViews = null;
        }
        if (mTabContainer != null) {
            mTabContainer.removeAllViews();
            mTabContainer = null;
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Only one listener is kept; a new call replaces it, and null stops notifications.
     */
    public void setOnTabCheckListener(OnTabCheckListener listener) {
        mTabCheckListener = listener;
    }
}
