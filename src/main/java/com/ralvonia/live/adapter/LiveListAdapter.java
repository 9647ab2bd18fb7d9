/*
 * Shows live sessions as RecyclerView rows. Each bound row loads the cover and a transformed
 * doctor avatar with Glide, picks the status label and start-time line from the live status, and
 * fills in the title, doctor and hospital text. setLiveList replaces the data wholesale, while
 * appendLiveList extends it and notifies only the inserted range. Row and more-detail taps go to
 * the optional OnLiveItemClickListener and then to the analytics helper.
 */
package com.ralvonia.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.core.image.transform.AvatarTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：课程的列表布局
 */

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveListHolder> {

  /**
   * Starts empty. setLiveList stores the caller's list object itself, so appendLiveList later adds
   * into that same object; a null list counts as zero rows.
   */
  private List<LiveModel> liveList;
  private Context context;
  private OnLiveItemClickListener itemClickListener;

  public LiveListAdapter(Context context) {
    this.context = context;
    liveList = new ArrayList<>();
  }

  /**
   * Any row may differ after a replacement, so the whole list is refreshed.
   */
  public void setLiveList(List<LiveModel> liveList) {
    this.liveList = liveList;
    notifyDataSetChanged();
  }

  /**
   * Null or empty input returns with no notification. For example, with 10 rows, appending 5 adds
   * them at the end and notifies positions 10 to 14.
   */
  public void appendLiveList(List<LiveModel> liveList) {
    if (liveList == null || liveList.isEmpty()) {
      return;
    }
    // Covers a prior setLiveList(null), so addAll has a list to add into.
    if (this.liveList == null) {
      this.liveList = new ArrayList<>();
    }
    int positionStart = this.liveList.size();
    this.liveList.addAll(liveList);
    notifyItemRangeInserted(positionStart, liveList.size());
  }

  @Override
  public LiveListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View convertView = LayoutInflater.from(context).inflate(R.layout.live_item_room_list, null);
    return new LiveListHolder(convertView);
  }

  @Override
  public void onBindViewHolder(LiveListHolder holder, int position) {
    // Captured as final so the click lambdas below keep this row's model.
    final LiveModel liveModel = liveList.get(position);
    Glide.with(context).load(liveModel.getCoverImg())
        .placeholder(R.mipmap.live_img_live_cover_default)
        .error(R.mipmap.live_img_live_cover_default)
        .dontAnimate()
        .into(holder.coverIV);
    // The avatar uses AvatarTransformation, with the same default image shown while loading and on
    // error.
    Glide.with(context).load(liveModel.getDoctorImg())
        .placeholder(R.drawable.avatar_doctor_male)
        .error(R.drawable.avatar_doctor_male)
        .dontAnimate()
        .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
        .into(holder.doctorAvatarIV);
    // Status 0 shows its label and the start time in START_TIME_PATTERN plus a fixed suffix.
    // Statuses 1 to 3 each show a different label and hide the time. Any other value hides the
    // label, the time and the audience count. Every branch sets the visibility of liveStatusIV and
    // liveStartTimeTV, so a recycled row never keeps the previous row's state for those two views.
    if (liveModel.getLiveStatus() == 0) {
      holder.liveStatusIV.setVisibility(View.VISIBLE);
      holder.liveStatusIV.setImageResource(R.mipmap.live_label_notstart);
      holder.audienceCountTV.setVisibility(View.GONE);
      holder.liveStartTimeTV.setVisibility(View.VISIBLE);
      holder.liveStartTimeTV.setText(DateUtils.format(liveModel.getStartTime(), DateUtils.START_TIME_PATTERN) + "开播");
    } else if (liveModel.getLiveStatus() == 1) {
      holder.liveStatusIV.setVisibility(View.VISIBLE);
      holder.liveStatusIV.setImageResource(R.mipmap.live_label_living);
      holder.liveStartTimeTV.setVisibility(View.GONE);
    } else if (liveModel.getLiveStatus() == 2) {
      holder.liveStatusIV.setVisibility(View.VISIBLE);
      holder.liveStatusIV.setImageResource(R.mipmap.live_label_end);
      holder.liveStartTimeTV.setVisibility(View.GONE);
    } else if (liveModel.getLiveStatus() == 3) {
      holder.liveStatusIV.setVisibility(View.VISIBLE);
      holder.liveStatusIV.setImageResource(R.mipmap.live_label_replay);
      holder.liveStartTimeTV.setVisibility(View.GONE);
    } else {
      holder.liveStatusIV.setVisibility(View.GONE);
      holder.audienceCountTV.setVisibility(View.GONE);
      holder.liveStartTimeTV.setVisibility(View.GONE);
    }
    holder.liveNameTV.setText(liveModel.getLiveTitle());
    holder.doctorNameTV.setText(liveModel.getDoctorName());
    // Department and title are joined by one space; a null value appears as the text "null".
    holder.doctorInfoTV.setText(liveModel.getDoctorDepartment() + " " + liveModel.getDoctorTitle());
    holder.hospitalNameTV.setText(liveModel.getHospitalName());
    // Listeners are replaced on every bind, so a recycled holder always reports the model it
    // currently shows.
    holder.moreDetailFL.setOnClickListener(v -> handleMoreDetailClick(liveModel, v));
    holder.root.setOnClickListener(v -> handleRootClick(liveModel, v));
  }

  /**
   * The listener, if one is set, is called first; the tap is then reported to analytics either
   * way.
   */
  @SensorsDataInstrumented
  private void handleMoreDetailClick(LiveModel liveModel, View v) {
    if (itemClickListener != null) {
      itemClickListener.onMoreDetailClicked(liveModel);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @SensorsDataInstrumented
  private void handleRootClick(LiveModel liveModel, View v) {
    if (itemClickListener != null) {
      itemClickListener.onLiveClicked(liveModel);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public int getItemCount() {
    // A null list reports zero rows instead of throwing.
    return liveList == null ? 0 : liveList.size();
  }

  public void setItemClickListener(OnLiveItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Static, so a holder keeps no reference to the adapter; the bound view fields are filled by
   * ButterKnife.bind in the constructor.
   */
  public static class LiveListHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.root)
    View root;
    @BindView(R2.id.coverIV)
    ImageView coverIV;
    @BindView(R2.id.doctorAvatarIV)
    ImageView doctorAvatarIV;
    @BindView(R2.id.liveStatusIV)
    ImageView liveStatusIV;
    @BindView(R2.id.liveStartTimeTV)
    TextView liveStartTimeTV;
    @BindView(R2.id.audienceCountTV)
    TextView audienceCountTV;
    @BindView(R2.id.liveNameTV)
    TextView liveNameTV;
    @BindView(R2.id.doctorNameTV)
    TextView doctorNameTV;
    @BindView(R2.id.doctorInfoTV)
    TextView doctorInfoTV;
    @BindView(R2.id.hospitalNameTV)
    TextView hospitalNameTV;
    @BindView(R2.id.moreDetailFL)
    View moreDetailFL;

    public LiveListHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Rows report the tapped model itself rather than a position, so callers need no access to the
   * adapter's list.
   */
  public interface OnLiveItemClickListener {
    void onMoreDetailClicked(LiveModel liveModel);

    void onLiveClicked(LiveModel liveModel);
  }
}
