/*
 * Shows one activity room as a title, subtitle and header image. Every constructor inflates the
 * fixed layout and looks up the three child views through initView, so they exist before bindData
 * runs. bindData then stores both beans and fills the views from the room bean.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;

public class JKHPNormalActivityRoomView extends LinearLayout {
    protected HPFloorBean floorBean;
    protected HPRoomBean roomBean;
    protected TextView titleView;
    protected TextView subTitleView;
    protected ImageView imageView;

    public JKHPNormalActivityRoomView(Context context) {
        super(context);
        initView(context);
    }

    public JKHPNormalActivityRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JKHPNormalActivityRoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    public void bindData(HPFloorBean floorBean, HPRoomBean roomBean) {
        this.floorBean = floorBean;
        this.roomBean = roomBean;
        
        // A null title or subtitle becomes empty text, so a rebind always clears the previous
        // room's text.
        titleView.setText(roomBean.roomTitle == null ? "" : roomBean.roomTitle);
        subTitleView.setText(roomBean.subTitle == null ? "" : roomBean.subTitle);
        // Without headImg the image view is left unchanged. A value not starting with http, such
        // as one beginning with //, gets the https: scheme prepended.
        if(roomBean.headImg != null){
            ImageLoader2.getInstance().load(getContext(), imageView, roomBean.headImg.startsWith("http") ? roomBean.headImg : "https:" + roomBean.headImg);
        }

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.homepage_hp_layout_room_normal_activity, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_subtitle);
        imageView = (ImageView) findViewById(R.id.iv_image);
    }

}
