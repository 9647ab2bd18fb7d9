/*
 * Plays one product video inside a pager page, over a background image, with a control panel that
 * taps show and hide. newInstance stores the video id and image source as arguments. initView
 * sizes the surface and wires seeking. initData creates the VodPlayerPresenter, attaches it to the
 * surface and hands it the video id. The presenter then calls back onUpdateUI, onProgress and
 * onPlaybackCompleted, which share controlsVisible and hideHandler with setControlsVisible to show
 * the controls and hide them again three seconds later; stopping or leaving the page stops the
 * player, and onDestroy cancels pending hides and releases it.
 */
package com.garrevik.jiankemall.productdetail.mvp.fullimage.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.VodPlayerPresenter;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 详情视频图片集 播放器
 */

public class PDFullVideoFragment extends JKViewPageBaseFragment implements VodPlayerPresenter.PlayerCallback {

    @BindView(R2.id.iv_big_pic_bg) ImageView mPicBgIv;
    @BindView(R2.id.sv_player) SurfaceView mSurfaceView;
    @BindView(R2.id.layout_loading) View mLyLoading;
    @BindView(R2.id.layout_progress) View mLyProgress;
    @BindView(R2.id.layout_player) View mLyplayer;
    @BindView(R2.id.tv_not_wifi_tip) TextView mNoWifiTipTv;
    @BindView(R2.id.iv_play) ImageView mIvPlay;
    @BindView(R2.id.tv_currentPosition) TextView mTvCurrentPosition;
    @BindView(R2.id.tv_totalDuration) TextView mTvTotalDuration;
    @BindView(R2.id.sb_progress) SeekBar mSbProgress;
    @BindView(R2.id.iv_screen) ImageView mIvScreen;

    private VodPlayerPresenter player; //视频播放器

    /**
     * Mirrors whether the progress bar and play button are shown; only setControlsVisible writes
     * it, so the two stay in step.
     */
    private boolean controlsVisible = false;
    /**
     * Any message it receives hides the controls. Callers post what 0 with a 3000 ms delay, and
     * setControlsVisible removes pending ones, so only the most recent schedule can fire. Built
     * with no explicit looper, it runs on the looper of the thread that constructs the fragment.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            setControlsVisible(false);
        }
    };

    /**
     * The argument keys written here must match the ones read back in initData.
     */
    public static PDFullVideoFragment newInstance(String imgList, String vid) {
        Bundle args = new Bundle();
        args.putString("pd_video_id",vid);
        args.putString("pd_image_list",imgList);
        PDFullVideoFragment fragment = new PDFullVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 需要渲染的布局文件
     */
    @Override
    public int getContentViewId() {
        return R.layout.pd_fragment_full_video;
    }


    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger is released, not while dragging. The bar's maximum
                // comes from the duration in onProgress, so the progress passed here is in the
                // same unit the player reports.
                if (player != null) {
                    player.seekTo(seekBar.getProgress());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Gives the surface a centred 16:9 box at full screen width: a 1080 px wide screen yields
        // 1080 * 9 / 16 = 607.5, truncated to 607.
        layoutParams.height = (int) (CommonUtils2.getScreenWidth(mActivity) * 9.0f / 16.0f);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSurfaceView.setLayoutParams(layoutParams);
    }

    /**
     * 初始化播放器并加载视频与背景图
     */
    @Override
    protected void initData() {
        super.initData();
        // The player is initialised with the surface before it is registered for that surface's
        // holder callbacks, and it receives the vid only after both steps.
        player = new VodPlayerPresenter(this);
        player.initPlayer(mActivity, mSurfaceView);
        mSurfaceView.getHolder().addCallback(player);
        // Empty defaults stay in place when the fragment has no arguments.
        String vid = "";
        String imageList = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            vid = bundle.getString("pd_video_id");
            imageList = bundle.getString("pd_image_list");
        }
        // The background image is loaded only for a non-empty image source.
        if (StringUtils.isNotEmpty(imageList)) {
            ImageLoader2.getInstance().load(mActivity, mPicBgIv, imageList);
        }
        player.setVid(vid);
    }

    @OnClick({R2.id.iv_play, R2.id.sv_player})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            player.togglePlayback();
        } else if (view.getId() == R.id.sv_player) {
            // The background image is visible until playback starts (type 0) and again after
            // completion; a surface tap then only records the click.
            if (mPicBgIv.getVisibility() == View.VISIBLE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (controlsVisible) {
                setControlsVisible(false);
            } else {
                // Showing starts a fresh three-second timer. Hiding needs no timer because
                // setControlsVisible has already removed any pending one.
                setControlsVisible(true);
                hideHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 根据state刷新UI
     *
     * @param data 要刷新的对象
     * @param type 刷新哪部分UI与type有关
     */
    @Override
    public void onUpdateUI(Object data, int type) {
        // Player callbacks can arrive after unbind has nulled the views, so the update is skipped
        // in that case.
        if (mIvPlay == null || mLyLoading == null || mSurfaceView == null) return;
        switch (type) {
            // Playback state: surface shown, loading and background hidden, progress bar shown and
            // play button hidden. The progress bar hides again after 3000 ms unless a tap comes
            // first.
            case 0:
                mSurfaceView.setVisibility(View.VISIBLE);
                mLyLoading.setVisibility(View.GONE);
                mPicBgIv.setVisibility(View.GONE);
                setControlsVisible(true);
                mIvPlay.setImageResource(R.drawable.btn_pause);
                mIvPlay.setVisibility(View.GONE);
                hideHandler.sendEmptyMessageDelayed(0, 3000);
                break;
            // Loading state: background and loading layout shown, controls hidden. Only when the
            // network type string equals "Mobile" does a tip appear; it is hidden 2000 ms later if
            // the view still exists.
            case 3:
                mIvPlay.setImageResource(R.drawable.btn_pause);
                mLyLoading.setVisibility(View.VISIBLE);
                mPicBgIv.setVisibility(View.VISIBLE);
                setControlsVisible(false);
                String networkSate = NetworkUtils.getNetworkType(BaseApplication.getInstance());
                switch (networkSate) {
                    case "Mobile":
                        mNoWifiTipTv.setVisibility(View.VISIBLE);
                        mNoWifiTipTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mNoWifiTipTv != null) {
                                    mNoWifiTipTv.setVisibility(View.GONE);
                                }
                            }
                        }, 2000);
                        break;
                }
                break;
            // Any other type shows the start icon and the controls with no auto-hide, because
            // setControlsVisible cleared the timer and none is posted.
            default:
                mIvPlay.setImageResource(R.drawable.btn_start);
                setControlsVisible(true);
                break;
        }

    }

    /**
     * 更新播放器播放进度
     *
     * @param currentPosition 当前播放时间
     * @param totalDuration   总时长
     * @param cachePosition   已缓冲时长
     */
    @Override
    public void onProgress(int currentPosition, int totalDuration, int cachePosition) {
        mTvCurrentPosition.setText(formatTime(currentPosition));
        mTvTotalDuration.setText(formatTime(totalDuration));
        // The maximum is set before the progress so a position above the old maximum isn't
        // clamped. For example, position 5000 of 120000 needs max 120000 first.
        mSbProgress.setMax(totalDuration);
        mSbProgress.setSecondaryProgress(cachePosition);
        mSbProgress.setProgress(currentPosition);
    }

    /**
     * 播放完成
     */
    @Override
    public void onPlaybackCompleted() {
        // Returns to the poster state: background and play button visible, progress bar hidden.
        setControlsVisible(false);
        mPicBgIv.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is no longer visible to the user, playback stops through the same path as
        // onStop.
        if (!isVisibleToUser) {
            onStop();
        }
    }

    @Override
    public void onSuccess(Object response, int dataType) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void noRecord(int dataType) {

    }

    @Override
    public void onFailure(String message, int dataType) {

    }


    @Override
    public void onError(String message, int dataType) {
    }

    /**
     * 页面不可见时停止播放器
     */
    @Override
    public void onStop() {
        super.onStop();
        // player is null only if initData has not run yet.
        if (player != null) {
            player.stop2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending hide messages are dropped and the handler is nulled, so later setControlsVisible
        // calls skip it.
        if (hideHandler != null) {
            hideHandler.removeMessages(0);
            hideHandler = null;
        }
        player.destroy();
    }

    /**
     * 设置控制面板可见性
     */
    private void setControlsVisible(boolean visible) {
        // Every change removes any pending auto-hide, so a caller that wants one must post it
        // afterwards.
        controlsVisible = visible;
        if (hideHandler != null) {
            hideHandler.removeMessages(0);
        }
        if (visible) {
            mLyProgress.setVisibility(View.VISIBLE);
            mIvPlay.setVisibility(View.VISIBLE);
        } else {
            mLyProgress.setVisibility(View.GONE);
            mIvPlay.setVisibility(View.GONE);
        }

    }

    /**
     * Turns milliseconds into [hh:]mm:ss. For example, 3725000 gives 3725 s, hour 1, minute 2,
     * second 5, so "01:02:05"; 65000 gives "01:05"; anything under one second gives "00:00". The
     * hour part appears only when it is non-zero.
     */
    public String formatTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        minute %= 60;
        String seconds;
        String minutes = "";
        String hours = "";
        //时
        if (hour > 9) {
            hours += hour + ":";
        } else if (hour > 0) {
            hours += "0" + hour + ":";
        }
        //分
        if (minute > 9) {
            minutes += hours + minute + ":";
        } else if (minute > 0) {
            minutes += hours + "0" + minute + ":";
        } else {
            minutes += hours + "00" + ":";
        }
        //秒
        if (second > 9) {
            seconds = minutes + second;
        } else if (second > 0) {
            seconds = minutes + "0" + second;
        } else {
            seconds = minutes + "00";
        }

        return seconds;
    }
}
