/*
 * Binds message-center entries to rows that show a relative time, a title, a subtitle and an icon.
 * Row views are reused through a ViewHolder kept in the view tag. The icon is a bundled drawable
 * when the subtitle mentions a coupon or a red packet, and otherwise is loaded from the entry's
 * icon URL.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.utils.DateUtils;

import java.util.Date;
import java.util.List;

//我的账户，优惠券适配器
public class MessageCenterAdapter extends BaseAdapter {

    private List<MessageCenterInfo> messages;

    private Context context;

    public MessageCenterAdapter(Context context, List<MessageCenterInfo> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the boxed Integer 0 rather than null.
        return messages == null ? 0 : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row view: inflate it and cache its child views; recycled views reuse the
        // cached holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_account, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) view.findViewById(R.id.tv_item_my_account_time);
            holder.titleView = (TextView) view.findViewById(R.id.tv_item_my_account_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.tv_item_my_account_subtitle);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_item_my_account_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MessageCenterInfo info = messages.get(position);
        // Any exception in the steps below stops binding for this row at that point, and the view
        // is still returned.
        try {
            // Parses the stored time with the full date-time pattern through the default-returning
            // parser, then formats it as relative time text.
            Date date = DateUtils.parseDateOrDefault(info.getTime(), DateUtils.DATE_TIME_PATTERN);
            holder.timeView.setText(DateUtils.formatRelativeTime(date.getTime(), true));
            holder.titleView.setText(info.getTitle());
            holder.subtitleView.setText(info.getSubTitle());
            // The subtitle picks the icon: text containing "优惠券" (coupon) uses the coupon drawable
            // and text containing "红包" (red packet) the red-packet drawable, both with an empty
            // URL; any other subtitle loads the entry's icon URL.
            if (info.getSubTitle().contains("优惠券")){
                ImageLoader2.getInstance().loadImage(context,holder.iconView,"",ShareApplication.getInstance().getResources().getDrawable(R.drawable.my_account_discount_coupon));
            }else if (info.getSubTitle().contains("红包")){
                ImageLoader2.getInstance().loadImage(context,holder.iconView,"",ShareApplication.getInstance().getResources().getDrawable(R.drawable.my_account_red_packet));
            }else{
                ImageLoader2.getInstance().loadImage(context,holder.iconView,info.getIconUrl());
            }
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Holds the row's child views, so getView looks them up only once per inflated view.
     */
    static class ViewHolder {
        TextView timeView;
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
    }
}
