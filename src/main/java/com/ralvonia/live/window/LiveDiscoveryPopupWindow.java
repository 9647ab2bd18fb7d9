/*
 * A two-column grid variant of the config popup with a shorter height. The parent constructor
 * calls the overridden initRecyclerView, and the extra spacing depends on each item's adapter
 * position. Tapping any item closes the popup.
 */
package com.ralvonia.live.window;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DisplayUtils;

import com.ralvonia.live.adapter.LiveConfigAdapter;
import com.ralvonia.live.model.LiveModel;

import java.util.List;

public class LiveDiscoveryPopupWindow extends BaseLiveConfigPopupWindow {

    public LiveDiscoveryPopupWindow(Activity activity, List<LiveModel.LiveDiscovery> discoveries) {
        super(activity, discoveries);
        // Replaces the 460dp height set by the parent constructor, because this call runs after
        // super() returns.
        setHeight(DisplayUtils.dp2px(activity, 296));
    }

    @Override
    protected void initRecyclerView() {
        LiveConfigAdapter adapter = new LiveConfigAdapter(discoveries);
        // Binds to this class's own private onConfigSelected, not the parent's.
        adapter.setItemClickListener(this::onConfigSelected);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Even positions are in the left column and get a 21dp right gap between the columns.
        // Positions above 1 are in the second row or lower and get a 21dp top gap. For example,
        // position 2 gets both gaps and position 3 gets only the top gap. NO_POSITION (-1) matches
        // neither branch.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.right = DisplayUtils.dp2px(activity,21);
                }
                if (position > 1) {
                    outRect.top = DisplayUtils.dp2px(activity,21);
                }
            }
        });
    }

    private void onConfigSelected(int position) {
        dismiss();
    }

}
