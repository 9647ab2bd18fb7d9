/*
 * Adapts room-list views to the banner library's image-loader interface so each banner page is a
 * grid of rooms instead of a picture. createImageView builds a full-size page through
 * createRoomView, and displayImage binds one HPFloorGroupBean's floor and rooms onto it. The floor
 * view is held weakly and forwarded to every page.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room;

import android.content.Context;
import android.widget.FrameLayout;

import com.garrevik.jiankemall.jkhomepage.bean.HPFloorGroupBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.BaseFloorView;
import com.youth.banner.loader.ImageLoaderInterface;

import java.lang.ref.WeakReference;

/**
 * 房间视图加载项
 */

public abstract class BaseScrollRoomAdapterLoader<T extends BaseJKHPRoomListView> implements ImageLoaderInterface<T> {
    /**
     * Held weakly so the loader does not keep the floor view alive; get() may return null, and
     * that null is passed on to bindRooms.
     */
    private WeakReference<BaseFloorView> mFloorView;

    public BaseScrollRoomAdapterLoader(BaseFloorView floorView) {
        mFloorView = new WeakReference<>(floorView);
    }

    @Override
    public void displayImage(Context context, Object path, T imageView) {
        try {
            // The banner item must be an HPFloorGroupBean. Any other type throws here, and that
            // exception, like any thrown by bindRooms, is swallowed, leaving the page unbound.
            HPFloorGroupBean group = (HPFloorGroupBean) path;
            imageView.bindRooms(mFloorView.get(), group.floor, group.rooms);
        } catch (Exception e) {
            // ignore items that are not room groups
        }
    }

    @Override
    public T createImageView(Context context) {
        T view = createRoomView(context);
        // Each page fills the banner's frame in both directions.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    protected abstract T createRoomView(Context context);
}
