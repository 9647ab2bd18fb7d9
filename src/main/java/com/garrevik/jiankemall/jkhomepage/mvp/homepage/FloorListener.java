package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;

/*
 * FloorListener 绑定数据，点击事件等
 */
public interface FloorListener {

    /**
     * 绑定楼层数据
     *
     * @param floor 楼层对象
     */
    void onFloorBound(HPFloorBean floor);

    /**
     * 选中楼层
     *
     * @param position 位置
     */
    void onFloorSelected(int position);

    /**
     * 移除楼层
     */
    void onFloorRemoved(int position);

    /**
     * 点击楼层
     */
    void onFloorClicked(HPFloorBean floor);
}
