/*
 * Shows a dismissable list of sort aspects for a doctor search and lets the user pick one. The
 * constructor inflates the layout and binds mAspectRv, then setAspectData builds an adapter over
 * the bean's mAspects, where each row shows its name and a check icon driven by isSelected. A tap
 * moves the selection, asks the listener to dismiss and then to apply the changed bean, and
 * records the choice with DoctorSearchTracker; tapping the outer view_out area only dismisses. The
 * bean is changed in place, so the listener gets back the same object this view edits.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.DoctorSearchTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortAspect;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

public class DoctorSearchResultSortAspectView extends LinearLayout {

    private Context mContext;
    private DoctorSearchSortListener mListener;
    @BindView(R2.id.rv_aspect)
    RecyclerView mAspectRv;

    /**
     * Bean passed to setAspectData; row clicks write its isSelected flags and currentAspect
     * directly, so the caller's object is the one changed.
     */
    private DoctorSearchSortBean mSortBean;

    public DoctorSearchResultSortAspectView(Context context, DoctorSearchSortListener listener) {
        super(context);
        // initView runs before mListener is set; nothing in it reads the listener, so the order is
        // harmless.
        initView(context);
        mListener = listener;
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.jksearch_layout_doctor_search_result_sort_aspect, this);
        ButterKnife.bind(this, view);
    }

    public void setAspectData(DoctorSearchSortBean sortBean) {
        this.mSortBean = sortBean;
        // A new adapter and layout manager are created on every call, replacing any list set by an
        // earlier call.
        final CommonAdapter2<DoctorSearchSortAspect> adapter = new CommonAdapter2<DoctorSearchSortAspect>(mContext, R.layout.jksearch_item_doctor_search_result_sort_aspect) {
            @Override
            protected void convert(ViewHolder viewHolder, DoctorSearchSortAspect doctorSearchSortAspect, int position) {
                bindItem(viewHolder, doctorSearchSortAspect, position);
            }

            protected void bindItem(final ViewHolder holder, final DoctorSearchSortAspect item, int position) {
                TextView nameTv = (TextView) holder.getView(R.id.tv_aspect_name);
                ImageView selectIv = (ImageView) holder.getView(R.id.iv_select);
                // The check icon is removed from layout, not just hidden, when the item is not
                // selected.
                selectIv.setVisibility(item.isSelected ? VISIBLE : GONE);
                nameTv.setSelected(item.isSelected);
                nameTv.setText(item.name);
            }
        };
        adapter.setData(mSortBean.mAspects);

        mAspectRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAspectRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Relies on currentAspect already naming the selected item: clearing it, marking
                // the tapped one and moving currentAspect keeps exactly one aspect selected.
                // Tapping the already selected row clears and re-marks the same item.
                mSortBean.currentAspect.isSelected = false;
                mSortBean.mAspects.get(position).isSelected = true;
                mSortBean.currentAspect = mSortBean.mAspects.get(position);

                adapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onViewDismiss();
                    mListener.onFilterChange(mSortBean);
                }

                // Runs after currentAspect has moved, so the tracked name is the newly chosen
                // aspect's.
                DoctorSearchTracker.trackSortConditionClick(mSortBean.currentAspect.name);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R2.id.view_out)
    public void onClickView(View view) {
        if (view.getId() == R.id.view_out) {
            if (mListener != null) {
                mListener.onViewDismiss();
            }
        }
    }
}
