/*
 * Portrait version of the float-button fragment: it supplies the portrait layout, opens an input
 * dialog when the comment bar is tapped, shows a config popup, and hides the comment bar when the
 * live ends. initViews records the message list's original bottom margin. The dialog's keyboard
 * callback then lifts the list above the keyboard and later restores that margin. The message
 * list, adapter, presenter, mute flag, live model and views used here are all inherited from the
 * parent fragment.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.dialog.InputDialog;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.util.LiveRoomTracker;
import com.ralvonia.live.window.BaseLiveConfigPopupWindow;

public class LiveFloatButtonPortraitFragment extends LiveFloatButtonFragment {

    /**
     * Bottom margin the message list has after layout, read in initViews; the keyboard callback
     * treats this value as the resting position.
     */
    private int mMessageListNormalMarginBottom;

    @Override
    protected int getLayout() {
        return R.layout.live_fragment_live_portrait_float_decoration;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cast only works if the message list's parent is a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mMessageListRV.getLayoutParams();
        mMessageListNormalMarginBottom = params.bottomMargin;
        LogUtils.log("mMessageListNormalMarginBottom = " + mMessageListNormalMarginBottom);
    }

    @OnClick(R2.id.commentTV)
    public void onCommentClick() {
        // A logged-out user is sent to login, and only when mLiveExportInterface is set; otherwise
        // the tap does nothing.
        if (AccountService.getInstance().isLoggedIn()) {
            new InputDialog(getActivity(),
                    inputText -> {
                        // The mute flag is checked when text is submitted, so a user muted while
                        // the dialog is open is still blocked.
                        if (mIsDisableSendMessage) {
                            ToastUtils.show(ContextManager.getContext(), "您已被禁言");
                            return;
                        }
                        if (AccountService.getInstance().isLoggedIn()) {
                            // The message is added to the local adapter before it is sent. If the
                            // presenter is null, the message appears in the list but is never
                            // sent.
                            mMessageAdapter.addMessage(new LiveMessage(AccountService.getInstance().getUserInfo().getNickname(), inputText));
                            if (mMessagePresenter == null) {
                                return;
                            }
                            mMessagePresenter.sendMessage(inputText);
                        }
                    },
                    bottomMargin -> {
                        // Lift the message list above the keyboard, restore it when the keyboard closes
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mMessageListRV.getLayoutParams();
                        // A margin of 0 restores the saved value. A nonzero margin is applied only
                        // while the list is still at its saved value. For example, with a saved
                        // margin of 20, a callback of 600 sets 600, a later 650 leaves it at 600,
                        // and 0 returns it to 20.
                        if (bottomMargin == 0) {
                            layoutParams.bottomMargin = mMessageListNormalMarginBottom;
                        } else if (layoutParams.bottomMargin == mMessageListNormalMarginBottom) {
                            int[] positions = new int[2];
                            mMessageListRV.getLocationOnScreen(positions);
                            layoutParams.bottomMargin = bottomMargin;
                        }
                        // New layout params take effect only after being set back on the view and
                        // a layout pass is requested.
                        mMessageListRV.setLayoutParams(layoutParams);
                        mMessageListRV.invalidate();
                        mMessageListRV.requestLayout();
                    }).show();
        } else if (LiveSdk.mLiveExportInterface != null) {
            LiveSdk.mLiveExportInterface.startLogin();
        }
    }

    @OnClick(R2.id.configIV)
    public void onConfigClick() {
        // With null or empty configs nothing is tracked and no popup is shown.
        if (liveModel.getConfigs() == null || liveModel.getConfigs().size() == 0) {
            return;
        }
        String entryName = getResources().getString(R.string.app_discover_live);
        LiveRoomTracker.trackPageView(getActivity(), entryName, liveModel.getLiveId());
        BaseLiveConfigPopupWindow popupWindow = new BaseLiveConfigPopupWindow(getActivity(), liveModel.getConfigs());
        // The popup is anchored to the config icon.
        popupWindow.show(configIV);
    }

    @Override
    protected void onLiveEnd() {
        super.onLiveEnd();
        // The null check skips the hide when the comment bar is not bound.
        if (commentTV != null) {
            commentTV.setVisibility(View.GONE);
        }
    }

}
