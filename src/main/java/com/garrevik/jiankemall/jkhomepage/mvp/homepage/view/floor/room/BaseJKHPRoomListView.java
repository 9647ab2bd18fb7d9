/*
 * A LinearLayout that hosts a grid RecyclerView of rooms, with each subclass supplying the cell
 * adapter. Only the column-count constructor inflates the layout and assigns recyclerView, so
 * bindRooms needs a view built that way. Each bindRooms call installs a fresh adapter built by
 * createAdapter.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.BaseFloorView;

import java.util.List;

/**
 * 房间列表视图
 */

public abstract class BaseJKHPRoomListView extends LinearLayout {
    /**
     * Assigned only by initView, that is, only through the column-count constructor.
     */
    protected RecyclerView recyclerView;

    public BaseJKHPRoomListView(Context context, int columnCount) {
        super(context);
        initView(context, columnCount);
    }

    public BaseJKHPRoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseJKHPRoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context, int columnCount) {
        // Inflated directly into this view, so rv_list becomes its child.
        LayoutInflater.from(context).inflate(R.layout.homepage_hp_layout_groupbuying_view, this);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setFocusableInTouchMode(false);
        // Rooms flow into rows of columnCount cells; with 4, a list of 6 rooms fills one full row
        // and 2 cells of the next.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
    }

    public void bindRooms(final BaseFloorView floorView, final HPFloorBean floor, List<HPRoomBean> rooms) {
        // A null or empty list keeps the previous adapter and its cells on screen.
        if (CollectionUtils.isListEmpty(rooms)) return;
        // A new adapter is built on every bind rather than having its data swapped.
        CommonAdapter2<HPRoomBean> adapter = createAdapter(floorView, floor, rooms);
        recyclerView.setAdapter(adapter);
    }

    protected abstract CommonAdapter2<HPRoomBean> createAdapter(final BaseFloorView floorView, final HPFloorBean floor, List<HPRoomBean> rooms);
}
