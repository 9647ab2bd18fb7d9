/*
 * Builds the cycling banner floor on AutoPlayBoard, filling each slide's view with its image and a
 * tap handler that goes through ChannelFloorView.openRoom. It then pads the board's root view by
 * the floor's bottom margin. The board is kept in a field so release can stop its auto play later.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.AutoPlayBoard;
import com.garrevik.jiankemall.view.cycleview.BannerItemData;

import java.util.List;

/**
 * The channel page's cycling banner (floor "banner"): one slide a room, a tap opens the room's
 * target. release stops its auto play.
 */
public class ChannelBannerView {

    /**
     * Holds only the board of the latest createView call; each call replaces it, so release stops
     * that one alone.
     */
    private AutoPlayBoard<BannerItemData> board;

    /** A banner with no slides adds nothing (null). */
    public View createView(List<BannerItemData> datas, final Activity activity, String floorBottomMargin) {
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        board = new AutoPlayBoard<BannerItemData>(activity, datas) {
            @Override
            protected void bindItem(View itemView, final BannerItemData item) {
                // The slide's view must contain ivAdvertise; the room title doubles as its content
                // description.
                ImageView image = (ImageView) itemView.findViewById(R.id.ivAdvertise);
                image.setContentDescription(item.getRoomTitle());
                ChannelFloorView.loadImage(activity, image, item.getHeadImg());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChannelFloorView.openRoom(activity, item.getRoomTitle(), item.getAction(), item.getNativeAction(),
                                item.getNeedLogin());
                    }
                });
            }
        };
        View view = board.getRootView();
        ChannelFloorView.setBottomMargin(view, floorBottomMargin);
        return view;
    }

    public void release() {
        if (board != null) {
            board.stopAutoPlay();
        }
    }
}
