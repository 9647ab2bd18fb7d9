/*
 * Plays back a recorded live session full screen. initData reads a LiveModel from the launching
 * intent, sets the orientation from its screen type, and hands the model to the playback
 * presenter. The presenter drives the AliVideoView and seek bar that this activity exposes through
 * the PlaybackView getters, and reports back through showPlayOrStop, setTimeTV, the loading
 * methods and onFollowDoctor. User input flows the other way: seek bar releases, play and share
 * clicks, and the header's close, avatar and follow listeners. Resume, pause and destroy are
 * forwarded to the presenter, and avatar, share and like actions are logged with LiveRoomTracker
 * against the live id.
 */
package com.ralvonia.live.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.api.LiveConfigApi;
import com.ralvonia.live.contract.LiveReplayContract;
import com.ralvonia.live.util.LiveRoomTracker;
import com.ralvonia.live.util.LiveTimeFormatter;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveShareConfig;
import com.ralvonia.live.presenter.PlaybackPresenterImpl;
import com.ralvonia.live.view.AliVideoView;
import com.ralvonia.live.view.LiveHeaderView;
import com.ralvonia.live.view.heartanim.HeartLayout;
import com.ralvonia.live.window.LiveSharePopupWindow;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课程回播页
 */

public class ReLiveActivity extends JkApiBaseActivity implements LiveReplayContract.PlaybackView, HeartLayout.HeartEventListener {
    @BindView(R2.id.replayPV)
    AliVideoView replayPV;
    @BindView(R2.id.liveHeaderView)
    LiveHeaderView liveHeaderView;
    @BindView(R2.id.playIV)
    ImageView playIV;
    @BindView(R2.id.btnShare)
    View shareIV;
    @BindView(R2.id.heartLayout)
    HeartLayout heartLayout;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.timeTV)
    TextView timeTV;

    /**
     * Set in initData from the intent; the click, follow, avatar and heart handlers all read it,
     * so they rely on initData having passed its null check.
     */
    private LiveModel liveModel;
    /**
     * Created on the first share tap and reused for later taps.
     */
    private LiveSharePopupWindow sharePopupWindow;
    /**
     * Remote share settings; a null config or an empty share URL hides the share button in
     * initData.
     */
    private LiveShareConfig shareConfig;

    @Override
    protected Presenter createPresenter() {
        return createReplayPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate so the flag is already on the window when
        // the base class runs its setup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.bj_live_activity_relive;
    }

    /**
     * Overridable factory used by createPresenter; every presenter cast in this class expects the
     * returned type.
     */
    protected LiveReplayContract.PlaybackPresenter createReplayPresenter() {
        return new PlaybackPresenterImpl(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        LiveConfigApi configApi = RemoteConstantFactory.getInstance().obtain(LiveConfigApi.class);
        // Cached here for the share-button visibility check in initData and for the URL that
        // onClick passes to the share popup.
        shareConfig = configApi.getLiveShareConfig();
    }

    @Override
    protected void initData() {
        // Keeps the screen on while the activity's window is visible during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        liveModel = (LiveModel) getIntent().getSerializableExtra("LIVE_MODEL");
        // Without a model nothing can be played, so the activity shows a load-failure toast and
        // closes. The return stops the view setup below from dereferencing the null model.
        if (liveModel == null) {
            ToastUtil.show(ContextManager.getContext(), getString(R.string.live_relive_loadfail));
            LogUtils.error("LiveDetailBean cannot be null");
            finish();
            return;
        }
        String screenType = liveModel.getScreenType();
        // Only a screen type of exactly "0" locks landscape; any other value, including null,
        // locks portrait.
        setRequestedOrientation("0".equals(screenType) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((LiveReplayContract.PlaybackPresenter) presenter).loadPlayback(liveModel);
        liveHeaderView.setLiveModel(liveModel);
        liveHeaderView.setCloseListener(() -> finish());
        liveHeaderView.setDoctorAvatarListener(() -> openDoctorDetail());
        liveHeaderView.setFollowListener((liveModel) -> followDoctor(liveModel));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for drags and for progress set by the presenter alike. For example,
                // progress 30 with max 120 shows both values formatted by LiveTimeFormatter.
                setTimeTV(progress, seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking waits until the finger lifts, so dragging only updates the label and the
            // player jumps once to the final progress.
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((LiveReplayContract.PlaybackPresenter) presenter).seekTo(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // The share button is shown only when a non-empty share URL is configured.
        if (shareConfig == null || TextUtils.isEmpty(shareConfig.getShareUrl())) {
            shareIV.setVisibility(View.GONE);
        } else {
            shareIV.setVisibility(View.VISIBLE);
        }
        heartLayout.setHeartEventListener(this);
        liveHeaderView.setDynamicsLogo(liveModel.getWatermarkImgUrl());
    }

    /**
     * Opens the doctor detail route with the model's doctorId, then logs a replay-avatar event for
     * this live id.
     */
    private void openDoctorDetail() {
        ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail")
                .withString("doctorId", liveModel.getDoctorId())
                .navigation();
        LiveRoomTracker.trackLiveRoom(this, getResources().getString(R.string.app_doctor_replay), liveModel.getLiveId());
    }

    /**
     * Uses the doctor id of the activity's liveModel field; the presenter's answer comes back
     * through onFollowDoctor.
     */
    private void followDoctor(LiveModel liveModel) {
        ((LiveReplayContract.PlaybackPresenter) presenter).followDoctor(this.liveModel.getDoctorId());
    }

    @OnClick({R2.id.playIV, R2.id.btnShare})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both bound views route here. The id picks the action, and each click is then reported to
        // the analytics helper.
        int i = v.getId();
        if (i == R.id.playIV) {
            ((LiveReplayContract.PlaybackPresenter) presenter).togglePlayPause();
        } else if (i == R.id.btnShare) {
            // The popup is built once with the current model and share URL, then shown anchored to
            // the header on each tap.
            if (sharePopupWindow == null) {
                sharePopupWindow = LiveSharePopupWindow.newInstance(this, liveModel, shareConfig.getShareUrl());
            }
            sharePopupWindow.show(liveHeaderView);
            LiveRoomTracker.trackLiveRoom(this, getResources().getString(R.string.app_share_replay), liveModel.getLiveId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public AliVideoView getPlayerView() {
        return replayPV;
    }

    @Override
    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * When isPlay is true the live_btn_play image is set, otherwise live_btn_pause. The null check
     * covers a call arriving after unbinding has cleared playIV.
     */
    @Override
    public void showPlayOrStop(boolean isPlay) {
        if (playIV != null) {
            if (isPlay) {
                playIV.setImageResource(R.mipmap.live_btn_play);
            } else {
                playIV.setImageResource(R.mipmap.live_btn_pause);
            }
        }
    }

    @Override
    public void onFollowDoctor(boolean result) {
        // On success the header's follow control is hidden; on failure it stays so the user can
        // retry.
        if (result) {
            ToastUtil.show(activity, "关注成功");
            liveHeaderView.hideFollow();
        } else {
            ToastUtil.show(activity, "关注失败");
        }
    }

    public void onUnFollowDoctor(boolean result) {

    }

    /**
     * Back is swallowed, so the hardware back key does nothing and the header's close listener is
     * left to finish the activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // The presenter releases the player after the base class has run its destroy steps.
        super.onDestroy();
        ((LiveReplayContract.PlaybackPresenter) presenter).destroyPlayer();
    }

    @Override
    protected void onResume() {
        ((LiveReplayContract.PlaybackPresenter) presenter).resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((LiveReplayContract.PlaybackPresenter) presenter).pause();
    }

    /**
     * Shows "current/total", with each value passed through LiveTimeFormatter.
     */
    @Override
    public void setTimeTV(long currentTime, long totalTime) {
        timeTV.setText(String.format("%s/%s", LiveTimeFormatter.format(currentTime), LiveTimeFormatter.format(totalTime)));
    }

    @Override
    public void showLoading(String text) {
        ShowProgressDialog.showLoading(activity, text, "");
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.dismissLoading();
    }

    /**
     * Logs one like event for each counted heart. For example, num 3 sends three identical track
     * calls, and num 0 or less sends none.
     */
    @Override
    public void onHeartClick(int num) {
        for (int i = 0; i < num; i++) {
            LiveRoomTracker.trackLiveRoom(this, getResources().getString(R.string.app_like_replay), liveModel.getLiveId());
        }
    }
}
