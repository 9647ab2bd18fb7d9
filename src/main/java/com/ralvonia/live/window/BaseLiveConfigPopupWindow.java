/*
 * A bottom-anchored popup lists LiveDiscovery entries in a vertical RecyclerView and closes when
 * an entry is tapped. The constructor inflates the layout and sets the window's size and
 * behaviour, then calls the overridable initRecyclerView, so subclasses can swap the list layout.
 * Showing the popup dims the host activity's window through setWindowAlpha, and the dismiss
 * listener restores full alpha. The activity and list passed in are kept in protected fields for
 * subclasses to use.
 */
package com.ralvonia.live.window;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DisplayUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.R;
import com.ralvonia.live.adapter.LiveConfigAdapter;
import com.ralvonia.live.model.LiveModel;

import java.util.List;

public class BaseLiveConfigPopupWindow extends PopupWindow {

    protected Activity activity;
    protected List<LiveModel.LiveDiscovery> discoveries;
    protected RecyclerView recyclerView;

    public BaseLiveConfigPopupWindow(Activity activity, List<LiveModel.LiveDiscovery> discoveries) {
        super(activity);
        this.activity = activity;
        this.discoveries = discoveries;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_popup_window_config_portrait, null);
        setContentView(contentView);

        // -1 is MATCH_PARENT, so the popup spans the full screen width. The 460dp height is
        // converted to pixels for the device density.
        setWidth(-1);
        setHeight(DisplayUtils.dp2px(activity, 460));
        setAnimationStyle(R.style.bj_live_portrait_window_anim_style);
        // A transparent background drawable lets outside touches dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);

        recyclerView = contentView.findViewById(R.id.recyclerView);

        // Undoes the dimming set in show(), however the popup closes (item tap, outside touch or
        // back key).
        setOnDismissListener(() -> onDismissed());

        // Called from the constructor after recyclerView is found, so an override runs before any
        // subclass constructor body. It may only rely on fields this constructor has already set.
        initRecyclerView();
    }

    private void onDismissed() {
        setWindowAlpha(1.0f);
    }

    protected void initRecyclerView() {
        LiveConfigAdapter adapter = new LiveConfigAdapter(discoveries);
        adapter.setItemClickListener(this::onConfigSelected);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Adds a 15dp gap above every row except the first. For example, rows 1, 2 and 3 each get
        // the gap, while row 0 sits flush with the top.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (position != 0) {
                    outRect.top = DisplayUtils.dp2px(ContextManager.getContext(), 15);
                }
            }
        });
    }

    /**
     * Any tapped position just closes the popup; the position itself is ignored here.
     */
    private void onConfigSelected(int position) {
        dismiss();
    }

    /**
     * Returns early if the popup is already visible, so repeated taps do not dim the window twice.
     */
    public void show(View anchorView) {
        if (isShowing()) {
            return;
        }
        setWindowAlpha(0.7f);
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the host activity window's alpha. FLAG_DIM_BEHIND is cleared only when alpha is exactly
     * 1 and added for any other value, so 0.7f dims and 1.0f restores.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

}
