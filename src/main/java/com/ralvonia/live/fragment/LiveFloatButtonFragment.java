/*
 * Overlay fragment for a live room that draws the header, floating-heart animation, chat list,
 * share button and comment bar, and turns message-presenter callbacks into view updates.
 * newInstance picks a portrait or landscape subclass through an ARouter route, builds one directly
 * if the route yields another type, and stores the LiveModel in the arguments that onCreate reads
 * back. Once the activity is created the fragment passes itself to
 * LiveActivity.bindMessagePresenter, while mMessagePresenter itself is set only through this
 * class's bindMessagePresenter; header refresh and likes go through that presenter. Likes are
 * counted in unPlayHeartCount and played one heart at a time by playTask on the shared
 * DelayHandler, which also runs the delayed header state changes.
 */
package com.ralvonia.live.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.DelayHandler;
import cn.ralvonia.api.utils.DensityUtils;
import cn.ralvonia.api.utils.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.activity.LiveActivity;
import com.ralvonia.live.adapter.LiveMessageAdapter;
import com.ralvonia.live.api.LiveConfigApi;
import com.ralvonia.live.contract.LiveRoomContract;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveShareConfig;
import com.ralvonia.live.util.LiveRoomTracker;
import com.ralvonia.live.view.LiveHeaderView;
import com.ralvonia.live.view.heartanim.HeartLayout;
import com.ralvonia.live.window.LiveSharePopupWindow;

public abstract class LiveFloatButtonFragment extends BaseLiveFragment implements LiveRoomContract.LiveChatView,
        HeartLayout.HeartEventListener {

    /**
     * Key under which newInstance stores the LiveModel and onCreate reads it back.
     */
    protected static final String EXTRA_LIVE_MODEL = "extra_live_model";

    /**
     * Only the string "1" selects portrait; any other value, null included, gives the landscape
     * fragment. The instanceof checks also cover a null result from navigation().
     */
    public static LiveFloatButtonFragment newInstance(LiveModel model, String orientationStr) {
        LiveFloatButtonFragment fragment;
        if ("1".equals(orientationStr)) {
            Object object = ARouter.getInstance().build("/portrait/liveButtonFragment", LiveSdk.getInstance().getGroup()).navigation();
            if (object instanceof LiveFloatButtonPortraitFragment) {
                fragment = (LiveFloatButtonPortraitFragment) object;
            }else {
                fragment = new LiveFloatButtonPortraitFragment();
            }
        } else {
            Object object = ARouter.getInstance().build("/landscape/liveButtonFragment", LiveSdk.getInstance().getGroup()).navigation();
            if (object instanceof LiveFloatButtonLandScapeFragment) {
                fragment = (LiveFloatButtonLandScapeFragment) object;
            }else {
                fragment = new LiveFloatButtonLandScapeFragment();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_LIVE_MODEL, model);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set by disableChat even before the views are bound; subclasses check it before sending a
     * message.
     */
    protected boolean mIsDisableSendMessage;

    private LiveShareConfig shareConfig;

    @BindView(R2.id.liveHeaderView)
    LiveHeaderView liveHeaderView;
    @BindView(R2.id.heartLayout)
    HeartLayout mHeartLayout;
    @BindView(R2.id.configIV)
    ImageView configIV;
    @BindView(R2.id.commentTV)
    TextView commentTV;
    @BindView(R2.id.messageListRV)
    RecyclerView mMessageListRV;
    @BindView(R2.id.btnShare)
    View shareIV;

    protected LiveMessageAdapter mMessageAdapter;
    protected LiveRoomContract.MessagePresenter mMessagePresenter;
    private LiveSharePopupWindow popupWindow;

    /**
     * Shared by the heart animation and by the delayed header updates of waiting, start and end.
     */
    private DelayHandler handler = new DelayHandler();

    /**
     * Each run plays one heart while unPlayHeartCount is positive, lowers the count and schedules
     * the next run after (random + 0.1) * 150 ms truncated to int, which is 15 to 164 ms because
     * Math.random() lies in [0, 1). The chain ends when the count reaches zero or the heart layout
     * is unbound.
     */
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (mHeartLayout != null) {
                if (unPlayHeartCount > 0) {
                    mHeartLayout.addFloatingHeart();
                    unPlayHeartCount--;
                    double random = Math.random();
                    handler.postDelayed(() -> playNextHeart(), (int) ((random + 0.1) * 150));
                }
            }
        }

        private void playNextHeart() {
            playTask.run();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance, and then liveModel
        // is left untouched.
        if (getArguments() != null) {
            this.liveModel = (LiveModel) getArguments().getSerializable(EXTRA_LIVE_MODEL);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // initViews hides the share button when this config or its URL is missing, and
        // onShareClick reads the URL from it.
        LiveConfigApi configApi = RemoteConstantFactory.getInstance().obtain(LiveConfigApi.class);
        shareConfig = configApi.getLiveShareConfig();
    }

    @Override
    protected void initViews() {
        this.mHeartLayout.setHeartEventListener(this);
        this.mMessageListRV.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL,
                false));
        this.mMessageListRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 2 dp gap above every row except the first, so the list gets no top
                // padding.
                if (parent.getChildLayoutPosition(view) != 0) {
                    rect.top = DensityUtils.dp2px(ContextManager.getContext(), 2.0F);
                }
            }
        });
        // An adapter supplied through setMessageAdapter, or kept from an earlier view, is reused
        // so its messages survive view recreation; stable ids are switched on only for a newly
        // built one.
        if (mMessageAdapter == null) {
            mMessageAdapter = new LiveMessageAdapter(this.mActivity);
            mMessageAdapter.setHasStableIds(true);
        }
        this.mMessageListRV.setAdapter(mMessageAdapter);
        // With no animator, added rows appear without item animations.
        this.mMessageListRV.setItemAnimator(null);
        // The recycled pool for view type 0 keeps up to 40 rows.
        this.mMessageListRV.getRecycledViewPool().setMaxRecycledViews(0, 40);
        this.mMessageListRV.setHasFixedSize(true);
        this.mMessageListRV.setDrawingCacheEnabled(true);
        this.mMessageListRV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        this.liveHeaderView.setCloseListener(() -> getActivity().finish());
        this.liveHeaderView.setFollowListener(model -> ((LiveActivity) getActivity()).followDoctor());
        this.liveHeaderView.setRefreshListener(() -> mMessagePresenter.startPolling());
        this.liveHeaderView.setDoctorAvatarListener(() -> {

        });
        this.liveHeaderView.setLiveModel(this.liveModel);
        // After each added message the list jumps to the last row so the newest one is visible.
        this.mMessageAdapter.setAddSuccessListener(() -> {
            if (mMessageListRV != null && mMessageAdapter != null) {
                mMessageListRV.scrollToPosition(mMessageAdapter.getItemCount() - 1);
            }
        });
        // The share button shows only with a non-empty share URL; onShareClick relies on this,
        // since it reads shareConfig without a null check.
        if (shareConfig == null || TextUtils.isEmpty(shareConfig.getShareUrl())) {
            shareIV.setVisibility(View.GONE);
        } else {
            shareIV.setVisibility(View.VISIBLE);
        }
        liveHeaderView.setDynamicsLogo(liveModel.getWatermarkImgUrl());
        // The config icon is hidden when there are no configs but never made visible here, so its
        // layout default applies otherwise.
        if (liveModel.getConfigs() == null || liveModel.getConfigs().size() == 0) {
            this.configIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LiveActivity) this.getActivity()).bindMessagePresenter(this);
    }

    @OnClick({R2.id.btnShare})
    public void onShareClick() {

        // The popup is built once, with the model and URL current at the first click, and reused
        // on later clicks.
        if (popupWindow == null) {
            popupWindow = LiveSharePopupWindow.newInstance(getActivity(), liveModel, shareConfig.getShareUrl());
        }
        popupWindow.show(liveHeaderView);
        LiveRoomTracker.trackLiveRoom(getActivity(), this.getResources().getString(R.string.app_share_live), liveModel.getLiveId());
    }

    @Override
    public void onHeartClick(int count) {
        mMessagePresenter.sendLike(count);
        for (int i = 0; i < count; i++) {
            LiveRoomTracker.trackLiveRoom(getActivity(), this.getResources().getString(R.string.app_like_live), liveModel.getLiveId());
        }
    }

    @Override
    public void disableChat(boolean isDisabled) {
        // The flag is stored before the null check so it holds even when the comment view is not
        // bound yet.
        this.mIsDisableSendMessage = isDisabled;
        if (this.commentTV == null) {
            return;
        }
        this.commentTV.setEnabled(!isDisabled);
        if (isDisabled) {
            this.commentTV.setText(R.string.live_disable_comment);
            this.commentTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.live_icon_ban, 0, 0, 0);
        } else {
            // Clearing the text lets the hint show again.
            this.commentTV.setText(null);
            this.commentTV.setHint(R.string.live_say_something);
            this.commentTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.live_icon_comment, 0, 0, 0);
        }
    }

    @Override
    public void receiveMessage(LiveMessage message) {
        // Read once into a local and null-checked because no adapter exists until initViews runs
        // or setMessageAdapter is called.
        LiveMessageAdapter messageAdapter = this.mMessageAdapter;
        if (messageAdapter != null) {
            messageAdapter.addMessage(message);
        }
    }

    @Override
    public void showPeopleCount(int count) {
        liveHeaderView.setWatchCount(count);
    }

    @Override
    public void bindMessagePresenter(LiveRoomContract.MessagePresenter presenter) {
        this.mMessagePresenter = presenter;
    }

    @Override
    public void onFollowDoctor(boolean success) {
        // On success the header's follow button is hidden; either way a toast reports the result.
        if (success) {
            ToastUtils.show(this.mActivity, "关注成功");
            liveHeaderView.hideFollow();
        } else {
            ToastUtils.show(this.mActivity, "关注失败");
        }
    }

    public void onUnFollowDoctor(boolean success) {

    }

    /**
     * Hearts still waiting to be played; plusCount keeps it between 0 and 10000.
     */
    private int unPlayHeartCount;

    @Override
    public void playLikeAnim(int num) {
        // A positive count means a playTask chain is already scheduled and will keep running until
        // the count reaches zero, so only the count is raised; otherwise the chain is started
        // here.
        if (unPlayHeartCount > 0) {
            plusCount(num);
            return;
        }
        plusCount(num);
        playTask.run();
    }

    private void plusCount(int num) {
        // abs keeps the count non-negative, and values over 10000 are capped, so 9995 plus 20
        // becomes 10000.
        unPlayHeartCount = Math.abs(unPlayHeartCount + num);
        if (unPlayHeartCount > 10000) {
            unPlayHeartCount = 10000;
        }
    }

    @Override
    public void showRefresh(boolean show) {
        if (this.liveHeaderView != null) {
            this.liveHeaderView.setRefreshVisible(show);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        playLikeAnim(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(playTask);
    }

    /**
     * Each of waiting, end and start updates the header 500 ms later on the shared handler and
     * checks liveHeaderView first because the views may be unbound by then.
     */
    public void waiting() {
        handler.postDelayed(() -> {
            if (liveHeaderView != null) {
                liveHeaderView.showNotStarted();
            }
        }, 500L);
    }

    public void end() {
        handler.postDelayed(() -> {
            if (liveHeaderView != null) {
                liveHeaderView.showEnded();
            }
            // onLiveEnd runs even when the header is gone; subclasses extend it to hide further
            // controls.
            onLiveEnd();
        }, 500L);
    }

    public void start() {
        handler.postDelayed(() -> {
            if (liveHeaderView != null) {
                liveHeaderView.hideTips();
            }
        }, 500L);
    }

    protected void onLiveEnd() {
        if (mMessageListRV != null) {
            mMessageListRV.setVisibility(View.GONE);
        }
    }

    public LiveMessageAdapter getMessageAdapter() {
        return mMessageAdapter;
    }

    public void setMessageAdapter(LiveMessageAdapter messageAdapter) {
        mMessageAdapter = messageAdapter;
    }

    @Override
    public void onDestroyView() {
        // Polling stops along with the view, and a presenter must be bound again before header
        // refresh or likes use it.
        if (this.mMessagePresenter != null) {
            this.mMessagePresenter.stopPolling();
            this.mMessagePresenter = null;
        }
        super.onDestroyView();
    }
}
