/*
 * Inflates its layout through BaseView, binds three text views and the close icon, and fills them
 * from a PDShareGiftInfo in showShareGifts. A close click is passed on as the string "close"; with
 * no callback set, the click does nothing.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharegift.PDShareGiftInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Center view of the share popup for a share-with-gift activity: the award tip, the slogan and
 * the end date; the close button reports "close" to the click callback.
 */
public class JKBaseShareGiftPopView extends BaseView {
    private TextView mTipTv;
    private TextView mSloganTv;
    private TextView mEndDateTv;
    private Callback2 mClickCallback;

    public JKBaseShareGiftPopView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pd_layout_share_gift_pop;
    }

    @Override
    protected void initView(Context context) {
        mTipTv = generateFindViewById(R.id.tv_share_gift_tip);
        mSloganTv = generateFindViewById(R.id.tv_share_gift_slogan);
        mEndDateTv = generateFindViewById(R.id.tv_share_gift_end_date);
        generateFindViewById(R.id.iv_share_gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickCallback != null) {
                    mClickCallback.call("close");
                }
            }
        });
    }

    public void setClickCallback(Callback2 clickCallback) {
        this.mClickCallback = clickCallback;
    }

    public void showShareGifts(PDShareGiftInfo shareInfo) {
        // A null info leaves the texts from the last call in place.
        if (shareInfo == null) {
            return;
        }
        mTipTv.setText(shareInfo.shareTip);
        mSloganTv.setText(shareInfo.shareSlogan);
        // endDate is read as epoch milliseconds, and zero or below clears the line. The format
        // object is built on each call and uses the device's default time zone.
        mEndDateTv.setText(shareInfo.endDate > 0 ? "活动截止：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(shareInfo.endDate)) : "");
    }
}
