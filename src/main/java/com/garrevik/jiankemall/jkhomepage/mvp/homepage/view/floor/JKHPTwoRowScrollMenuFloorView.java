/*
 * Shows a floor of menu rooms as a horizontal list of two-cell columns. Once there are more than
 * five columns, an indicator bar slides as the list scrolls. bindContent reorders the rooms into
 * columns so that the first half of the rooms reads along the top row. It then installs a fresh
 * horizontal layout manager and scroll listener and sets a CommonAdapter whose cells each bind one
 * column. scrollOffset and scrollListener are reset on every bind, and column width comes from
 * contentWidth, fixed when the view is constructed.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JKHPTwoRowScrollMenuFloorView extends BaseFloorView {
    /**
     * Opaque dark grey, used when a room has no title color or its color string fails to parse.
     */
    public int defaultTitleColor = 0xFF222222;
    private RecyclerView.OnScrollListener scrollListener;
    private int contentWidth;
    /**
     * Running horizontal scroll in px, summed from onScrolled deltas.
     */
    private int scrollOffset = 0;

    public JKHPTwoRowScrollMenuFloorView(Context context, double scale, int width) {
        super(context, scale, width);
        // 屏幕宽度减去左右各18
        contentWidth = CommonUtils2.getScreenWidth(context) - CommonUtils2.dp2px(context, 18 * 2);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_2_row_scroll_menu;
    }


    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        ViewGroup viewGroup = holder.getView(R.id.ly_bg);
        return (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
    }


    @Override
    protected View getPaddingView(ViewHolder holder) {
        ViewGroup viewGroup = holder.getView(R.id.ly_bg);
        return viewGroup;
    }

    @Override
    protected View getBackgroundView(ViewHolder holder) {
        ViewGroup viewGroup = holder.getView(R.id.ly_bg);
        return viewGroup;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isTwoRowScrollMenuType((JKHPItemBean) item, position);
    }

    public boolean isTwoRowScrollMenuType(JKHPItemBean item, int position) {
        return "HomeNavListV2".equalsIgnoreCase(item.mItemType);
    }


    @Override
    protected void bindContent(final ViewHolder holder, final HPFloorBean bean, int position) {
        // Starts from zero to match the new layout manager set below, which begins at the first
        // column.
        scrollOffset = 0;
        List<List<HPRoomBean>> rows = null;
        if (bean.rooms != null) {
            // pair room i with room i + half so the first half forms the top row
            rows = new ArrayList<>();
            List<HPRoomBean> row = new ArrayList<>();
            // Even count, 6 rooms: columns [r0,r3], [r1,r4], [r2,r5]. Odd count, 5 rooms: the loop
            // runs ceil(2.5) = 3 times and gives [r0,r3], [r1,r4], [r2]. An empty list gives no
            // columns.
            for (int i = 0; i < Math.ceil(bean.rooms.size() / 2.); i++) {
                row.add(bean.rooms.get(i));
                if (bean.rooms.size() % 2 == 0) {
                    row.add(bean.rooms.get(bean.rooms.size() / 2 + i));
                } else {
                    if (bean.rooms.size() / 2 + 1 + i < bean.rooms.size()) {
                        row.add(bean.rooms.get(bean.rooms.size() / 2 + 1 + i));
                    }
                    // On the odd path the last iteration holds a single room, so it is added here
                    // and the loop ends. With 1 room, ceil(-0.5) equals 0 and [r0] becomes the
                    // only column.
                    if (i == Math.ceil(bean.rooms.size() / 2. - 1)) {
                        rows.add(row);
                        // 最后一个，不是双数
                        break;
                    }
                }

                if (row.size() == 2) {
                    rows.add(row);
                    row = new ArrayList<>();
                }
            }
            final List<List<HPRoomBean>> finalRows = rows;
            final View bar = holder.getView(R.id.selected_indication);
            // Up to five columns fit across contentWidth, so nothing scrolls and the indicator is
            // hidden. Otherwise it is shown and moved back to the start.
            if (rows.size() <= 5) {
                holder.getView(R.id.bg_indication).setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
            } else {
                holder.getView(R.id.bg_indication).setVisibility(View.VISIBLE);
                bar.setVisibility(View.VISIBLE);
                bar.setTranslationX(0);
            }

            recyclerView = holder.getView(R.id.recycler_view);
            final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            // The recycler view is reused across binds. Clearing drops listeners that still hold
            // the previous bind's rows and layout manager.
            recyclerView.clearOnScrollListeners();

            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollOffset += dx;
                    // This is the scrollable distance in px. It assumes the recycler's measured width
                    // covers five columns. For 8 columns at 972 px it is 3 * 972 / 5 = 583.2. It is zero
                    // or negative when there are five or fewer columns. It is read while scrolling, once
                    // the recycler has been measured.
                    final double pageWidth = (finalRows.size() - 5) * recyclerView.getMeasuredWidth() / 5.;
                    // A pageWidth of zero, at exactly five columns, would divide by zero, so the
                    // indicator is left alone.
                    if (pageWidth != 0) {
                        int firstVisiblePosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int lastVisiblePosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                        double rate = scrollOffset / pageWidth;
                        // The end checks override the ratio: the last column fully visible pins
                        // rate to 1. The first column fully visible then forces 0, and that check
                        // wins because it runs last.
                        if (lastVisiblePosition == finalRows.size() - 1) {
                            rate = 1;
                        }
                        if (firstVisiblePosition == 0) {
                            rate = 0;
                        }
                        // The bar travels at most 14 dp. With the example above, an offset of
                        // 291.6 px gives rate 0.5, a 7 dp shift.
                        bar.setTranslationX((float) (rate * CommonUtils2.dp2px(context, 14)));
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
            // Each adapter item is one column, a list of one or two rooms.
            CommonAdapter adapter = new CommonAdapter<List<HPRoomBean>>(context, R.layout.homepage_hp_item_2row_scroll_menu, rows) {
                @Override
                protected void convert(ViewHolder holder, List<HPRoomBean> item, int position) {
                    bindRows(holder, item, position);
                }

                protected void bindRows(final ViewHolder holder, final List<HPRoomBean> rooms, int position) {

                    // The top cell is bound only when the column has a non-null first room; its
                    // visibility is never changed.
                    if (rooms != null && rooms.size() > 0 && rooms.get(0) != null) {
                        ImageView liv = holder.getView(R.id.iv_icon);
                        ImageLoader2.getInstance().load(mContext, liv, rooms.get(0).headImg);
                        TextView textView = holder.getView(R.id.tv_title);
                        if (StringUtils.isNotEmpty(rooms.get(0).roomTitle)) {
                            textView.setText(rooms.get(0).roomTitle);
                        } else {
                            textView.setText("");
                        }
                        if (StringUtils.isNotEmpty(rooms.get(0).roomTitleColor)) {
                            try {
                                // Color.parseColor throws on a malformed string, and that falls
                                // back to the default color.
                                textView.setTextColor(Color.parseColor(rooms.get(0).roomTitleColor));
                            } catch (Exception e) {
                                textView.setTextColor(defaultTitleColor);
                            }
                        } else {
                            textView.setTextColor(defaultTitleColor);
                        }
                        holder.getView(R.id.lyt_row1).setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onDoClick(View view) {
                                // rooms is the column captured for this binding, so a click
                                // reports the room shown when the cell was last bound.
                                onRoomClicked(view, bean, rooms.get(0));
                            }
                        });
                    }
                    // A bottom room, when present, makes the second cell visible again, since a
                    // reused cell may have been hidden.
                    if (rooms != null && rooms.size() > 1 && rooms.get(1) != null) {
                        holder.getView(R.id.lyt_row2).setVisibility(View.VISIBLE);
                        ImageView liv = holder.getView(R.id.iv_icon2);
                        TextView textView = holder.getView(R.id.tv_title2);
                        ImageLoader2.getInstance().load(mContext, liv, rooms.get(1).headImg);
                        if (StringUtils.isNotEmpty(rooms.get(1).roomTitle)) {
                            textView.setText(rooms.get(1).roomTitle);
                        } else {
                            textView.setText("");
                        }
                        if (StringUtils.isNotEmpty(rooms.get(1).roomTitleColor)) {
                            try {
                                textView.setTextColor(Color.parseColor(rooms.get(1).roomTitleColor));
                            } catch (Exception e) {
                                textView.setTextColor(defaultTitleColor);
                            }
                        } else {
                            textView.setTextColor(defaultTitleColor);
                        }
                        holder.getView(R.id.lyt_row2).setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onDoClick(View view) {
                                onRoomClicked(view, bean, rooms.get(1));
                            }
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps the lone top cell at the same height as
                        // the cells in full columns.
                        holder.getView(R.id.lyt_row2).setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ViewHolder holder = super.onCreateViewHolder(parent, viewType);
                    if (finalRows != null && finalRows.size() > 0) {
                        // Each column gets contentWidth divided by min(columns, 5). A 1080 px
                        // screen at density 3 gives 972 / 5 = 194 px per column, while 3 columns
                        // get 324 px each.
                        holder.itemView.getLayoutParams().width = contentWidth / Math.min(finalRows.size(), 5);
                    }
                    return holder;
                }
            };
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Nothing is restarted when the background is rebound.
     */
    @Override
    protected void onBindBackground(ViewHolder holder) {

    }
}
