/*
 * Base for floors made only of images, where each room of a floor fills one image slot. On each
 * bind, bindContent empties the shared imageViews list and lets the subclass re-register its slots
 * through addImageView in bindImages. It then wipes old images and listeners and hands room i to
 * slot i via bindImage. Slot order therefore follows the order of the addImageView calls, and
 * rooms past the last slot are skipped.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：整栋为图片的楼层
 */
public abstract class BaseImageFloor extends BaseFloorView {

    public BaseImageFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    /**
     * Slots of the holder bound last, indexed by room position; the list is created lazily on the
     * first addImageView.
     */
    protected List<ImageView> imageViews;

    @Override
    protected void bindContent(ViewHolder holder, HPFloorBean floorBean, int position) {
        // Clearing first keeps the indices pointing at this holder's views; otherwise a recycled
        // holder's slots would be appended after the earlier ones, and room 0 would land on a
        // stale view.
        clearImageViews();
        bindImages(holder);
        if (imageViews != null) {
            for (ImageView imageView : imageViews) {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
            }
        }
        for (int i = 0; i < floorBean.rooms.size(); i++) {
            HPRoomBean room = floorBean.rooms.get(i);
            if (room != null) {
                bindImage(i, floorBean, room);
            }
        }
    }

    protected void bindImage(int position, HPFloorBean floorBean, HPRoomBean room) {
        if (room == null) {
            return;
        }
        // With 3 slots and 4 rooms, room 3 fails the size check and is left unbound.
        if ((CollectionUtils.isListNotEmpty(imageViews)) && (position < imageViews.size())) {
            ImageView imageView = imageViews.get(position);
            if (StringUtils.isNotEmpty(room.headImg)) {
                ImageLoader2.getInstance().load(context, imageView, room.headImg);
            } else {
                imageView.setImageResource(R.drawable.icon_product_defoult);
            }
            imageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    onRoomClicked(v, floorBean, room);
                }
            });
        }
    }

    protected abstract void bindImages(ViewHolder holder);

    protected void addImageView(ImageView imageView) {
        // A null view is skipped, which shifts later slots down: a missing second view gives the
        // third view index 1.
        if (imageView == null) {
            return;
        }
        if (imageViews == null) {
            imageViews = new ArrayList();
        }
        imageViews.add(imageView);
    }

    protected void clearImageViews() {
        if (imageViews != null) {
            imageViews.clear();
        }
    }
}
