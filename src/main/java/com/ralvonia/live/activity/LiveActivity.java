/*
 * Full-screen live room that receives a LiveModel through the "LIVE_MODEL" extra. It switches
 * among waiting, live, ended and kicked-out states whenever adapterState is called. Three
 * FrameLayouts hold the video surface, a state overlay and the floating buttons, and each state
 * swaps fragments in them. Each state method checks liveStatus first, so repeating a state does
 * nothing, and it sets orientation and the keep-screen-on flag to match. The player arrives
 * through setPlayer and is stopped in onStop and resumed in onResume.
 */
package com.ralvonia.live.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.SystemUtils;
import cn.ralvonia.api.utils.ToastUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.R;
import com.ralvonia.live.adapter.LiveMessageAdapter;
import com.ralvonia.live.contract.LiveRoomContract;
import com.ralvonia.live.fragment.LiveEndFragment;
import com.ralvonia.live.fragment.LiveFloatButtonFragment;
import com.ralvonia.live.fragment.LiveFloatButtonLandScapeFragment;
import com.ralvonia.live.fragment.LiveFloatButtonPortraitFragment;
import com.ralvonia.live.fragment.LiveStateKickedOutFragment;
import com.ralvonia.live.fragment.LiveStateWaitingFragment;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.ralvonia.live.presenter.LivePlayerPresenter;
import com.ralvonia.live.util.LiveRoomTracker;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.mvp.ui.BaseProgressViewActivity;
import com.ralvonia.progressbar.DefaultViewProvider;
import com.ralvonia.progressbar.ProgressManager;
import com.pelvador.lss.play.VHLivePlayer;

import pelvador.com.vss.module.room.VssRoomManger;

public class LiveActivity extends BaseProgressViewActivity implements LiveRoomContract.LivePlayerView {
    @BindView(R.id.state_container)
    FrameLayout stateContainer;
    @BindView(R.id.surface_container)
    FrameLayout surfaceContainer;
    @BindView(R.id.button_container)
    FrameLayout buttonContainer;
    /**
     * Set through setPlayer and null until then, so every use checks for null.
     */
    private VHLivePlayer player;
    /**
     * Last state applied; each state method returns early when asked for the state already shown.
     */
    private LiveStatus liveStatus;
    /**
     * True from onResume until onStop, and exposed through visible().
     */
    private boolean resumed = false;
    private LiveModel liveModel;
    /**
     * Holds either the landscape or the portrait variant and is rebuilt only when the screen type
     * no longer matches.
     */
    private LiveFloatButtonFragment buttonFragment;

    @Override
    protected Presenter createPresenter() {
        return createLivePresenter();
    }

    @Override
    protected void createProgressController(ViewGroup parentView) {
        // The progress view provider is given layout id 0 here rather than a layout resource.
        progressController = new ProgressManager(new DefaultViewProvider(this, parentView) {
            @Override
            public int getLayoutId() {
                return 0;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is added before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.bj_live_activity_live;
    }

    @Override
    protected void initListeners() {
        // When the extra is missing, the activity shows a toast, logs an error and finishes,
        // skipping page tracking.
        liveModel = (LiveModel) getIntent().getSerializableExtra("LIVE_MODEL");
        if (liveModel == null) {
            ToastUtils.show(ContextManager.getContext(), "直播异常");
            LogUtils.error("LiveDetailBean cannot be null");
            finish();
            return;
        }
        LiveRoomTracker.trackPageView(this, getResources().getString(R.string.app_live_streaming_room), liveModel.getLiveId());
    }

    @Override
    protected void initData() {
        // vhStatus 3 shows the room info and goes straight to the ended state; any other value
        // asks the presenter for the live status.
        if (liveModel.getVhStatus() == 3) {
            ((LiveRoomContract.LivePresenter) presenter).showLiveInfo(liveModel);
            adapterState(LiveStatus.LIVE_END);
        } else {
            ((LiveRoomContract.LivePresenter) presenter).showLiveStatus(liveModel);
            String screenType = liveModel.getScreenType();
            // 非直播中的固定竖屏
            initButtonFragment(liveModel.getVhStatus() != 1 ? "1" : screenType);
        }
    }

    protected LiveRoomContract.LivePresenter createLivePresenter() {
        return new LivePlayerPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // While the presenter reports itself active, the player is not resumed here.
        if (((LiveRoomContract.LivePresenter) presenter).isActive()) {
            return;
        }
        // Resumes only a player that says it can resume.
        if (player != null && player.resumeAble()) {
            player.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        // Playback stops once the activity stops, and onResume pairs with this to restart it.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public void adapterState(LiveStatus status) {
        // A status not handled below changes nothing.
        switch (status) {
            case LIVE_BEFORE:
                showWaitingState();
                break;
            case LIVING:
                startLive();
                break;
            case LIVE_END:
                showEndState();
                break;
            case LIVE_DISABLE:
                showDisabledState();
                break;
        }
    }

    @Override
    public ViewGroup getLiveContainer() {
        return surfaceContainer;
    }

    @Override
    public void setPlayer(VHLivePlayer player) {
        this.player = player;
    }

    @Override
    public boolean visible() {
        return resumed;
    }

    /**
     * Keeps the current fragment when it already matches, with "0" for landscape and "1" for
     * portrait; any other type always rebuilds it. A rebuilt fragment takes over the old message
     * adapter, if there is one, so the message list carries over.
     */
    public void initButtonFragment(String screenType) {
        if (buttonFragment != null && "0".equals(screenType) && buttonFragment instanceof LiveFloatButtonLandScapeFragment) {
            return;
        }

        if (buttonFragment != null && "1".equals(screenType) && buttonFragment instanceof LiveFloatButtonPortraitFragment) {
            return;
        }

        LiveMessageAdapter adapter = buttonFragment != null && buttonFragment.getMessageAdapter() != null ? buttonFragment.getMessageAdapter() : null;
        buttonFragment = LiveFloatButtonFragment.newInstance(liveModel, screenType);
        buttonFragment.setMessageAdapter(adapter);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.button_container, buttonFragment);
        transaction.commit();
    }

    /**
     * <p>开始观看直播</p>
     */
    public void startLive() {
        // Repeated calls while live return here before any fragment or orientation work.
        if (liveStatus == LiveStatus.LIVING) {
            return;
        }
        liveStatus = LiveStatus.LIVING;
        initButtonFragment(liveModel.getScreenType());
        // Screen type "0" locks landscape and any other value locks portrait.
        setRequestedOrientation("0".equals(liveModel.getScreenType()) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removing the state overlay uncovers the surface and buttons for playback.
        removeFragment(R.id.state_container);
        if (buttonFragment != null) {
            buttonFragment.start();
        }
    }

    /**
     * <p>即将开始</p>
     */
    private void showWaitingState() {
        // Waiting always uses the portrait buttons and puts a waiting overlay in the state
        // container.
        if (liveStatus == LiveStatus.LIVE_BEFORE) {
            return;
        }
        liveStatus = LiveStatus.LIVE_BEFORE;
        initButtonFragment("1");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LiveStateWaitingFragment stateWaitingFragment = LiveStateWaitingFragment.newInstance(liveModel);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.state_container, stateWaitingFragment);
        transaction.commit();
        if (buttonFragment != null) {
            buttonFragment.waiting();
        }
    }

    /**
     * <p>关播了</p>
     */
    private void showEndState() {
        if (liveStatus == LiveStatus.LIVE_END) {
            return;
        }
        liveStatus = LiveStatus.LIVE_END;
        initButtonFragment("1");
        // 结束也指向竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears the keep-screen-on flag that startLive set and stops the player before the end
        // overlay replaces the state container.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (player != null) {
            player.stop();
        }
        SystemUtils.hideSoftKeyboard(this);
        LiveEndFragment liveEndFragment = LiveEndFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.state_container, liveEndFragment);
        transaction.commit();

        if (buttonFragment != null) {
            buttonFragment.end();
        }
    }


    /**
     * <p>被踢了</p>
     */
    private void showDisabledState() {
        if (liveStatus == LiveStatus.LIVE_DISABLE) {
            return;
        }
        liveStatus = LiveStatus.LIVE_DISABLE;
        // Unlike the other states, the buttons are removed entirely, the room is left and the
        // surface is hidden.
        removeFragment(R.id.button_container);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (player != null) {
            player.stop();
        }
        VssRoomManger.leaveRoom();
        surfaceContainer.setVisibility(View.GONE);
        // When landscape was requested, the kicked-out overlay is posted to the surface
        // container's queue so it is added after the portrait request rather than in the same
        // pass.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            surfaceContainer.post(() -> showKickedOutState());
            return;
        }
        showKickedOutState();
    }

    private void showKickedOutState() {
        LiveStateKickedOutFragment stateBeKickedOutFragment = LiveStateKickedOutFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.state_container, stateBeKickedOutFragment);
        transaction.commit();
    }

    /**
     * Commits a removal only when the container holds a fragment, so an empty container changes
     * nothing.
     */
    private void removeFragment(int containerId) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    /**
     * Casts the presenter, so it must implement LiveRoomContract.LivePresenter.
     */
    public void bindMessagePresenter(LiveRoomContract.LiveChatView liveChatView) {
        ((LiveRoomContract.LivePresenter) presenter).bindChatView(liveChatView);
    }

    /**
     * Uses the doctor id of the current model.
     */
    public void followDoctor() {
        ((LiveRoomContract.LivePresenter) presenter).followDoctor(liveModel.getDoctorId());
    }
}
