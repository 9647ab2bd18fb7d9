/*
 * Feeds a list of prize beans into list rows. getView reuses rows through a holder kept in the
 * view tag, and updateUI fills each row. Used or expired prizes are dimmed and show a status icon
 * instead of the cart button. Cart taps go to the listener set with
 * setOnShoppingCartClickListener. Every successful image load in every row adds to one shared
 * counter, and that counter can trigger a full redraw.
 */
package com.garrevik.jiankemall.newmodule.myprice;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.util.ArrayList;

public class MyPrizeAdapter extends BaseAdapter {

    /**
     * Counts image load successes across all rows for the adapter's lifetime and is never reset
     * here. With 3 items, the third success calls notifyDataSetChanged. The redraw loads the
     * images again and pushes the count to 4, 5 and 6, so it never equals 3 again.
     */
    private int refreshCount = 0;
    private ArrayList<MyPrizeBean> dataList;
    private Context mContext;
    private OnShoppingCartClickListener listener;

    public MyPrizeAdapter(Context context, ArrayList<MyPrizeBean> list) {
        this.mContext = context;
        this.dataList = list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next redraw.
     */
    public void setData(ArrayList<MyPrizeBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, and getItem then returns null instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are inflated without a parent and tagged with their holder, so recycled rows skip
        // the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_prize_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When this guard fails, for example on a null bean, a recycled row keeps whatever the
        // previous item had put in it.
        if (dataList != null && position < dataList.size() && dataList.size() > 0
                && dataList.get(position) != null) {
            updateUI(holder, position);
        }
        return convertView;
    }

    private void updateUI(ViewHolder holder, final int position) {
        final MyPrizeBean bean = dataList.get(position);
        // If a bean is both used and expired, the overdue image wins because it is set second.
        if (bean.isUsed() || bean.isDeadline()) { //已使用、已过期
            // Alpha 125 out of 255 shows the prize image at about half opacity, while 255 in the
            // other branch is fully opaque.
            setTextColor(holder, Color.parseColor("#999999"), 125);
            if (bean.isUsed()) {
                holder.usedIv.setImageResource(R.drawable.has_been_used);
            }
            if (bean.isDeadline()) {
                holder.usedIv.setImageResource(R.drawable.overdue);
            }
            holder.addShoppingCarIv.setVisibility(View.GONE);
            holder.usedIv.setVisibility(View.VISIBLE);
        } else { //未使用
            setTextColor(holder, Color.parseColor("#333333"), 255);
            holder.addShoppingCarIv.setVisibility(View.VISIBLE);
            holder.usedIv.setVisibility(View.GONE);
        }
        // The default product icon serves as both the placeholder and the error image. Only the
        // success callback counts toward refreshCount.
        ImageLoader2.getInstance().loadWithCallback(mContext, holder.myPrizeIv, bean.getPicUrl(),
                ShareApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_defoult),
                ShareApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_defoult), false,
                new ImageLoader2.LoadSuccessListener() {
                    @Override
                    public void onLoadSuccess() {
                        refreshCount++;
                        if (refreshCount == dataList.size()) {
                            notifyDataSetChanged();
                        }
                    }
                });
        holder.myPrizeNameTv.setText(bean.getPrizeName());
        // The count is shown after a fixed label, and a null count appears as the text "null".
        holder.myPrizeCountTv.setText("数量:" + bean.getPrizeCount());
        try {
            // An empty deadline leaves the deadline text untouched. A parse failure is caught and
            // logged, and the row keeps its old text.
            if (StringUtils.isNotEmpty(bean.getPrizeDeadline())) {
                long deadline = DateUtils.parseTimeMillis(bean.getPrizeDeadline(), "yyyy/MM/dd HH:mm:ss");
                holder.myPrizeDeadlineTv.setText("有限期至：" + DateUtils.formatAsDateMinute(deadline));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is set again on every bind so the captured position matches the current
        // item. It reads dataList when the tap happens, not at bind time.
        holder.addShoppingCarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(dataList.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the used or expired icon only records the click for analytics and triggers no
        // action.
        holder.usedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Changes only the image alpha and the name text color; the count and deadline texts keep
     * their layout colors.
     */
    private void setTextColor(ViewHolder holder, int color, int alpha) {
        holder.myPrizeIv.setImageAlpha(alpha);
        holder.myPrizeNameTv.setTextColor(color);
    }


    public void setOnShoppingCartClickListener(OnShoppingCartClickListener listener) {
        this.listener = listener;
    }

    public interface OnShoppingCartClickListener {
        void click(MyPrizeBean bean);
    }

    static class ViewHolder {
        @BindView(R.id.iv_my_prize)
        ImageView myPrizeIv;
        @BindView(R.id.tv_my_prize_name)
        TextView myPrizeNameTv;
        @BindView(R.id.tv_my_prize_count)
        TextView myPrizeCountTv;
        @BindView(R.id.tv_my_prize_deadline)
        TextView myPrizeDeadlineTv;
        @BindView(R.id.iv_add_shopping_car)
        ImageView addShoppingCarIv;
        @BindView(R.id.iv_used)
        ImageView usedIv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
