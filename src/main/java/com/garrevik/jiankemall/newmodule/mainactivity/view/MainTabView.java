/*
 * A tab view that inflates an icon, a count badge and a red dot into itself, and swaps its icon
 * between selected and unselected images taken from an FMRoomBean. update() loads the image for
 * the current state, with a bundled drawable as fallback. It then downloads the other state's
 * image in the background, once per URL. Only the constructor taking a bean sets roomBean. With
 * the two layout constructors every image call returns early, while the badge and red dot still
 * work.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends LinearLayout {
    private Context mContext;
    private ImageView iconIv;
    private TextView numTv;
    private ImageView redIv;
    private FMRoomBean roomBean;

    /**
     * URLs whose background download has reported finish. An entry is added only in the callback,
     * so a second preLoad before the first download finishes starts another download.
     */
    private List<String> loadedImgs = new ArrayList<>();

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainTabView(Context context, FMRoomBean bean) {
        super(context);
        init(context);
        roomBean = bean;
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_tab, this);
        iconIv = (ImageView) view.findViewById(R.id.iv_icon);
        numTv = (TextView) view.findViewById(R.id.tv_num);
        redIv = (ImageView) view.findViewById(R.id.iv_redpoint);
    }

    /**
     * Badge text is capped: 0 or less hides it, 1 to 99 shows the number, and anything above shows
     * "99+". So 150 renders as "99+" and 7 as "7".
     */
    public void showNum(int num) {
        if (num <= 0) {
            numTv.setVisibility(GONE);
        } else if (num > 99) {
            numTv.setText("99+");
            numTv.setVisibility(VISIBLE);
        } else {
            numTv.setText("" + num);
            numTv.setVisibility(VISIBLE);
        }
    }

    public void showRedPoint(boolean show) {
        redIv.setVisibility(show ? VISIBLE : GONE);
    }

    public void update(boolean isSelected) {
        loadImg(isSelected);
        preLoad(isSelected);
    }

    /**
     * Picks the selected or unselected URL. With no bean or an empty URL the current icon is left
     * as it is. The tab's bundled drawable is passed for both drawable arguments.
     */
    private void loadImg(boolean isSelected) {
        if (roomBean == null) {
            return;
        }
        String imgUrl = isSelected ? roomBean.imgUrlSelected : roomBean.imgUrlUnselected;
        if(StringUtils.isEmpty(imgUrl)) {
            return;
        }
        Drawable defDrawable = getTabDefaultRes(roomBean.roomKey, isSelected);
        ImageLoader2.getInstance().loadGifLooped(mContext, iconIv, imgUrl, defDrawable, defDrawable, 1);
    }

    /**
     * Uses the opposite state's URL from loadImg, so after a selection change the image needed
     * next has already been fetched. Each URL keeps being requested until one download finishes.
     */
    private void preLoad(boolean isSelected) {
        if (roomBean == null) {
            return;
        }
        final String url = isSelected ? roomBean.imgUrlUnselected : roomBean.imgUrlSelected;
        if(StringUtils.isEmpty(url)) {
            return;
        }
        if(loadedImgs.contains(url)) {
            return;
        }
        ImageLoader2.getInstance().downloadFile(mContext, url, new ImageLoader2.FileCallback() {
            @Override
            public void onFinish(Object file) {
                loadedImgs.add(url);
            }
        });
    }

    /**
     * Maps the six tab keys from MainTabViewUtils to bundled icons. Any other key leaves resId at
     * 0 and returns null.
     */
    private Drawable getTabDefaultRes(String roomKey, boolean selected) {
        int resId = 0;
        switch (roomKey) {
            case MainTabViewUtils.TAB_HOME:
                resId = selected ? R.drawable.tab_icon_home_selected : R.drawable.tab_icon_home_normal;
                break;
            case MainTabViewUtils.TAB_FIND_MEDICINE:
                resId = selected ? R.drawable.tab_icon_find_m_selected : R.drawable.tab_icon_find_m_normal;
                break;
            case MainTabViewUtils.TAB_SHOPPING_CART:
                resId = selected ? R.drawable.tab_icon_cart_selected : R.drawable.tab_icon_cart_normal;
                break;
            case MainTabViewUtils.TAB_SERVICE:
                resId = selected ? R.drawable.tab_icon_service_selected : R.drawable.tab_icon_service_normal;
                break;
            case MainTabViewUtils.TAB_HEALTH_CIRCLE:
                resId = selected ? R.drawable.tab_icon_health_selected : R.drawable.tab_icon_health_normal;
                break;
            case MainTabViewUtils.TAB_PERSONAL_CENTER:
                resId = selected ? R.drawable.tab_icon_mine_selected : R.drawable.tab_icon_mine_normal;
                break;
        }
        if (resId == 0) {
            return null;
        }
        return mContext.getResources().getDrawable(resId);
    }

}
