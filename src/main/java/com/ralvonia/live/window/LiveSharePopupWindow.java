/*
 * A bottom sheet popup offers two share targets and a cancel button for a live session. It is
 * created through newInstance; show() inflates the layout, binds the click handlers, dims the
 * activity window and shows the sheet at the bottom. Both share handlers pass a title, a
 * description built from the doctor's hospital, department, title and name, and the share URL with
 * the room id appended to LiveSdk.mLiveExportInterface when it is set. After either handler runs,
 * the popup is dismissed.
 */
package com.ralvonia.live.window;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.model.LiveModel;

public class LiveSharePopupWindow extends PopupWindow {

    private Activity activity;

    private LiveModel liveModel;

    private String shareUrl;

    private LiveSharePopupWindow(Activity activity, LiveModel liveModel, String shareUrl) {
        super(activity);
        this.activity = activity;
        this.liveModel = liveModel;
        this.shareUrl = shareUrl;
        init();

        setAnimationStyle(R.style.bj_live_portrait_window_anim_style);
    }
    private void init() {

    }

    private void initView() {
        View contentView = LayoutInflater.from(ContextManager.getContext()).inflate(R.layout.live_window_share, null);
        setContentView(contentView);

        ButterKnife.bind(this, contentView);

        setWidth(-1);
        setHeight(-2);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        setFocusable(true);

        // Restores full window alpha after any kind of dismissal.
        setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    public static LiveSharePopupWindow newInstance(Activity activity, LiveModel liveModel, String shareUrl) {
        LiveSharePopupWindow popupWindow = new LiveSharePopupWindow(activity, liveModel, shareUrl);
        return popupWindow;
    }

    public void show(View anchorView) {
        if (isShowing()) {
            return;
        }
        // Runs on every show that was not already showing, so each showing gets a freshly inflated
        // and bound content view.
        initView();
        setWindowAlpha(0.7f);
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.cancelTV)
    public void onCloseClicked() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.shareMomentTV)
    public void onLlCircleOfFriendsClicked() {
        if (LiveSdk.mLiveExportInterface != null) {
            // The URL gets a query string with a fixed source and app and the live id as roomId.
            // shareUrl is used as given, so it must not already carry a query.
            LiveSdk.mLiveExportInterface.shareToCycle(liveModel.getLiveTitle(), String.format("%s%s%s%s医生带来健康科普",
                    liveModel.getHospitalName(), liveModel.getDoctorDepartment(), liveModel.getDoctorTitle(), liveModel.getDoctorName()), shareUrl + "?source=android&app=doctorMall&roomId=" + liveModel.getLiveId());
        }
        // Dismisses whether or not the export interface was set, so a tap never leaves the sheet
        // open.
        dismiss();
    }

    @OnClick(R.id.shareWeChatTV)
    public void onLlWeChatClicked() {
        if (LiveSdk.mLiveExportInterface != null) {
            // Unlike the moments share, the title here is the live title wrapped in a fixed format
            // string; the description and URL are built the same way.
            LiveSdk.mLiveExportInterface.shareToWeChat(String.format("优医大咖直播《%s》", liveModel.getLiveTitle()), String.format("%s%s%s%s医生带来健康科普",
                    liveModel.getHospitalName(), liveModel.getDoctorDepartment(), liveModel.getDoctorTitle(), liveModel.getDoctorName()), shareUrl + "?source=android&app=doctorMall&roomId=" + liveModel.getLiveId());
        }
        dismiss();
    }

    /**
     * Same dimming logic as the config popup: only an alpha of exactly 1 clears FLAG_DIM_BEHIND.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

}
