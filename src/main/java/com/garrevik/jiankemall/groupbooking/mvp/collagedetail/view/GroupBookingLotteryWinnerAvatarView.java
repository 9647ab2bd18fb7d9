/*
 * Shows one lottery winner's avatar in a small inflated layout. Each constructor inflates the
 * winner item layout into this view and binds the image field, and setWinner then loads the
 * winner's avatar URL into it, doing nothing for a null winner.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;

public class GroupBookingLotteryWinnerAvatarView extends LinearLayout {

    @BindView(R2.id.iv_winner_avatar)
    ImageView winnerAvatarIv;

    private Context context;

    public GroupBookingLotteryWinnerAvatarView(Context context) {
        super(context);
        init(context);
    }

    public GroupBookingLotteryWinnerAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupBookingLotteryWinnerAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Binding against the inflated view fills winnerAvatarIv, which setWinner needs before it
        // can load anything.
        View view = LayoutInflater.from(this.context).inflate(R.layout.groupbooking_item_lottery_winner, this);
        ButterKnife.bind(this, view);
    }

    public void setWinner(CollageInfoBean.OrderGroupUsersBean winner) {
        if (winner == null) {
            return;
        }
        // The default head drawable fills both drawable arguments of the loader, so either
        // fallback shows the same image; the trailing flag is passed straight to the loader.
        ImageLoader2.getInstance().loadWithPlaceholders(this.context, winnerAvatarIv, winner.getAccountAvatar(),
                context.getResources().getDrawable(R.drawable.groupbooking_default_head),
                context.getResources().getDrawable(R.drawable.groupbooking_default_head), true);
    }

}
