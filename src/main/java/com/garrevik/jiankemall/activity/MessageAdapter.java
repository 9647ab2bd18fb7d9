/*
 * Binds each MessageCenterInfo to a row: three texts are set through the holder's chained setText2
 * calls, and the icon is handed to HPMyMsgDetailActivity.loadImage.
 */
package com.garrevik.jiankemall.activity;

import android.content.Context;
import android.widget.ImageView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;

import java.util.List;

/**
 * One row of 我的消息详情: the message's icon (loaded by the detail screen, which knows the
 * jkmall:// resource links), title, sub title and time.
 */
public class MessageAdapter extends SimpleListAdapter<MessageCenterInfo> {

    private final HPMyMsgDetailActivity activity;

    public MessageAdapter(Context context, HPMyMsgDetailActivity activity, List<MessageCenterInfo> messages, int layoutId) {
        super(context, messages, layoutId, false);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder viewHolder, MessageCenterInfo data) {
        viewHolder.setText2(R.id.tv_msg_title, data.getTitle())
                .setText2(R.id.tv_msg_content, data.getSubTitle())
                .setText2(R.id.tv_msg_time, data.getTime());
        ImageView icon = viewHolder.findView(R.id.iv_msg_icon);
        // Loading is left to the activity, so the adapter needs that activity and not only a
        // Context, and every row binding calls back into it.
        activity.loadImage(icon, data.getIconUrl());
    }
}
