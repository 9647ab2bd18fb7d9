/*
 * Landscape version of the overlay that adds a typed comment box: a cover view that blocks input
 * until login, an EditText sharing the comment view's id, and a send button whose look follows
 * whether text is present. Messages are sent from the send button or the keyboard's send action,
 * echoed into the local list and passed to the message presenter. Muting hides the send button,
 * and the end of the live hides the whole input area.
 */
package com.ralvonia.live.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ralvonia.api.utils.KeyboardUtils;
import cn.ralvonia.api.utils.ToastUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.util.LiveRoomTracker;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.util.UserInfoLoader;
import com.ralvonia.live.window.LiveDiscoveryPopupWindow;

public class LiveFloatButtonLandScapeFragment extends LiveFloatButtonFragment {

    /**
     * Binds the same view id as the base class's commentTV, so disableChat's text and enabled
     * changes apply to this box.
     */
    @BindView(R2.id.commentTV)
    EditText commentET;
    @BindView(R2.id.inputContainer)
    View inputContainer;
    @BindView(R2.id.inputDefence)
    View inputDefence;
    @BindView(R2.id.sendTV)
    TextView sendTV;

    @Override
    protected int getLayout() {
        return R.layout.live_fragment_live_landscape_float_decoration;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cover stays over the input until the user is logged in, either already here or later
        // through onInputDefenceClick.
        if (AccountService.getInstance().isLoggedIn()) {
            inputDefence.setVisibility(View.GONE);
        }
        commentET.setOnEditorActionListener((view, action, keyEvent) -> {
            if (action == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                return true;
            }
            return false;
        });
    }

    @OnClick({R2.id.inputDefence})
    public void onInputDefenceClick() {
        if (!AccountService.getInstance().isLoggedIn()) {
            // ensureLogin calls back at once when user info exists, otherwise after a later login,
            // and only then is the cover removed.
            UserInfoLoader.ensureLogin(userInfo -> inputDefence.setVisibility(View.GONE));
        } else {
            inputDefence.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.sendTV})
    public void sendMessage() {
        CharSequence inputText = commentET.getText();
        if (TextUtils.isEmpty(inputText)) {
            return;
        }
        // The box is cleared, the keyboard hidden and focus moved to the container before the mute
        // check, so a muted user's typed text is discarded too.
        commentET.setText(null);
        if (getContext() != null) {
            KeyboardUtils.hideSoftInput(getContext(), commentET);
        }
        inputContainer.requestFocus();

        if (this.mIsDisableSendMessage) {
            ToastUtils.show(ContextManager.getContext(), "您已被禁言");
            return;
        }
        // The message is added to the local list under the user's nickname before it is sent; when
        // not logged in the text is dropped without sending.
        if (AccountService.getInstance().isLoggedIn()) {
            UserInfo userInfo = AccountService.getInstance().getUserInfo();
            String message = inputText.toString();
            this.mMessageAdapter.addMessage(new LiveMessage(userInfo.getNickname(), message));
            if (this.mMessagePresenter != null) {
                this.mMessagePresenter.sendMessage(message);
            }
        }
    }

    @Override
    public void disableChat(boolean isDisabled) {
        super.disableChat(isDisabled);
        if (this.sendTV == null) {
            return;
        }
        // On top of the base class disabling the box, muting removes the send button and unmuting
        // restores it.
        this.sendTV.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onLiveEnd() {
        super.onLiveEnd();
        if (inputContainer != null) {
            inputContainer.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = {R2.id.commentTV}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChange(CharSequence text, int start, int before, int count) {
        // Empty text uses the plain button background with black text; any text switches to the
        // send selector with white text.
        if (TextUtils.isEmpty(text)) {
            sendTV.setBackground(ContextManager.getContext().getResources().getDrawable(R.drawable.live_bg_send_btn));
            sendTV.setTextColor(Color.BLACK);
        } else {
            sendTV.setBackground(ContextManager.getContext().getResources().getDrawable(R.drawable.bj_live_selector_send_comment));
            sendTV.setTextColor(Color.WHITE);
        }
    }

    @OnClick({R2.id.configIV})
    public void onConfigClick() {
        // The same no-configs guard as in initViews, so an empty list sends no tracking event and
        // opens no popup.
        if (liveModel.getConfigs() == null || liveModel.getConfigs().size() == 0) {
            return;
        }
        LiveRoomTracker.trackLiveRoom(getActivity(), getResources().getString(R.string.app_discover_live), liveModel.getLiveId());
        new LiveDiscoveryPopupWindow(getActivity(), liveModel.getConfigs())
                .show(configIV);

    }
}
