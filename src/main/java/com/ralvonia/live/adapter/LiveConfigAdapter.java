/*
 * Shows a list of LiveDiscovery images in a RecyclerView, loading each image URL with Glide. A tap
 * on an item's image goes through ViewHolder.handleItemClick. That method hands the item's jump
 * URL to the SDK export interface and, when a listener is set, reports the position to it after a
 * short delay.
 */
package com.ralvonia.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @description：课程配置的 Adapter
 */

public class LiveConfigAdapter extends RecyclerView.Adapter<LiveConfigAdapter.ViewHolder> {

  /**
   * Held by reference, not copied; a null list shows zero items.
   */
  private List<LiveModel.LiveDiscovery> liveDiscoveries;
  private OnItemClickListener itemClickListener;

  public LiveConfigAdapter(List<LiveModel.LiveDiscovery> discoveries) {
    liveDiscoveries = discoveries;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_config, viewGroup, false);
    return new ViewHolder(convertView);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Glide.with(holder.imageView.getContext())
        .load(liveDiscoveries.get(position).getImageUrl())
        .into(holder.imageView);
  }

  @Override
  public int getItemCount() {
    return liveDiscoveries == null ? 0 : liveDiscoveries.size();
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.imageView)
    ImageView imageView;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      imageView.setOnClickListener(this::handleItemClick);
    }

    @SensorsDataInstrumented
    private void handleItemClick(View v) {
      final int position = getAdapterPosition();
      // In these cases the tap is only reported to analytics: the SDK interface is missing, the
      // holder has no adapter position, or the position is past the end of the list (for example,
      // an item removed between layout and tap).
      if (LiveSdk.mLiveExportInterface == null || position == RecyclerView.NO_POSITION
          || position >= liveDiscoveries.size()) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }

      if (itemClickListener != null) {
        // The listener runs 300 ms later with the position captured at tap time, after
        // handleJumpUrl below has already been called.
        imageView.postDelayed(() -> dispatchItemClick(position), 300);
      }
      LiveSdk.mLiveExportInterface.handleJumpUrl(liveDiscoveries.get(position).getJumpUrl());
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void dispatchItemClick(int position) {
      itemClickListener.onItemClick(position);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int pos);
  }

}
