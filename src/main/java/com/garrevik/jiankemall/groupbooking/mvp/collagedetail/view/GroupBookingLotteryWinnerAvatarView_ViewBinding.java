/*
 * Assigns the avatar image field of GroupBookingLotteryWinnerAvatarView from its inflated layout
 * and clears it on unbind; a second unbind throws IllegalStateException because the target has
 * already been nulled.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingLotteryWinnerAvatarView_ViewBinding implements Unbinder {
  private GroupBookingLotteryWinnerAvatarView target;

  public GroupBookingLotteryWinnerAvatarView_ViewBinding(
      GroupBookingLotteryWinnerAvatarView target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view is not an ImageView.
    target.winnerAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_winner_avatar, "field 'winnerAvatarIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupBookingLotteryWinnerAvatarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.winnerAvatarIv = null;
  }
}
