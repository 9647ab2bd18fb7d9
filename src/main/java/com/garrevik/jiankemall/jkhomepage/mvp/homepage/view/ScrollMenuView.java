/*
 * Lays out a floor's rooms as a grid of cells, five per row, each with an icon and a title, and
 * passes cell taps to the owning floor view. All three constructors run initView, so the grid and
 * its layout manager exist before bindRooms is called. Each bindRooms call installs a new adapter
 * over the given rooms; a tap reaches floorView.onRoomClicked together with the floor and that
 * room.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.BaseFloorView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScrollMenuView extends LinearLayout {
    protected RecyclerView recyclerView;

    public ScrollMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ScrollMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScrollMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void bindRooms(final BaseFloorView floorView, final HPFloorBean floorBean, List<HPRoomBean> rooms, final int defaultColor){
        // Null or empty input returns early, so the adapter set by an earlier call, and its rows,
        // stay in place.
        if(CollectionUtils.isListEmpty(rooms))
        {
            return;
        }

        CommonAdapter2 adapter = new CommonAdapter2<HPRoomBean>(getContext(), R.layout.homepage_hp_item_scroll_menu, rooms) {
            @Override
            protected void convert(ViewHolder holder, HPRoomBean bean, int position) {

                ImageView ivIcon = holder.getView(R.id.iv_icon);
                ImageLoader2.getInstance().load(mContext, ivIcon, bean.headImg);


                TextView tvTitle =  holder.getView(R.id.tv_title);
                if(StringUtils.isNotEmpty(bean.roomTitle)){
                    tvTitle.setText(bean.roomTitle);
                }else{
                    // Text and colour are written on every branch because recycled holders would
                    // otherwise show the previous room's title or colour.
                    tvTitle.setText("");
                }

                if(StringUtils.isNotEmpty(bean.roomTitleColor)){
                    // A colour string that Color.parseColor rejects, for example "abc", throws and
                    // leads to defaultColor; "#00AA00" is accepted and applied.
                    try {
                        tvTitle.setTextColor(Color.parseColor(bean.roomTitleColor));
                    }catch (Exception e){
                        tvTitle.setTextColor(defaultColor);
                    }
                }else{
                    tvTitle.setTextColor(defaultColor);
                }

                // Each bind replaces the listener, so bean is the room the holder currently shows;
                // with a null floorView the tap does nothing.
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        if (floorView != null) {
                            floorView.onRoomClicked(v,floorBean,bean);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }


    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.homepage_hp_layout_groupbuying_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setFocusableInTouchMode(false);
        // Five columns: twelve rooms fill two rows of five and a third row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));

    }

}
