/*
 * Short-video playback page. initData creates the presenter, hands it the surface and the
 * launching intent, and starts it. The presenter reports back through the callback methods, which
 * switch between the loading, playing, paused and error states of the controls. The control bar
 * (nav, progress row, play button) is toggled by taps on the surface and hidden by hideHandler 3
 * seconds after it is shown. Each path that shows it restarts that timer. Orientation changes
 * switch the surface between a 16:9 box and full screen, and lifecycle calls are forwarded to the
 * presenter and the screen switcher.
 */
package com.garrevik.jiankemall.newmodule.vodplay.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.vodplay.JKVodViewCallBack;
import com.garrevik.jiankemall.newmodule.vodplay.utils.ScreenSwitchUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 短视频播放页
 */

public class JKVodPlayActivity extends JKTitleBarBaseActivity implements JKVodViewCallBack {

    private static final String TAG = "JKVodPlayActivity";
    private JKVodPlayPresenter mPresenter;
    /**
     * Action codes read by onUpdateUI. STOP has no case of its own and falls to the default
     * branch, which shows the start icon like PAUSE.
     */
    public static final int UPDATUI_TYPE_PLAY = 0x0000;
    public static final int UPDATUI_TYPE_PAUSE = 0x0001;
    public static final int UPDATUI_TYPE_STOP = 0x0002;
    public static final int UPDATUI_TYPE_REPLAY = 0x0003;
    /**
     * Milliseconds the control bar stays visible before hideHandler hides it.
     */
    private final int DelayTime = 3000;
    /**
     * Set in initData. onStart, onStop and the fullscreen button all use it, so initData must run
     * before them.
     */
    private ScreenSwitchUtils instance;

    @Override
    public int getContentViewId() {
        return R.layout.activity_vodplay;
    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    protected void initData() {
        // The presenter gets the application context rather than this activity, and it is
        // registered as the surface holder callback so it learns when the surface is created and
        // destroyed.
        mPresenter = new JKVodPlayPresenter(this);
        mPresenter.init(getApplicationContext(), mSurfaceView);
        mSurfaceView.getHolder().addCallback(mPresenter);

        // The presenter reads the play source from the launching intent. A non-empty "title" extra
        // replaces the title bar text.
        mPresenter.setPlaySource(getIntent());
        String title = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(title)) {
            setJKTitleText(title);
        }
        instance = ScreenSwitchUtils.init(getApplicationContext());
        mPresenter.onStart();
    }

    @Override
    public void noRecord(int type) {

    }

    @Override
    public void onSuccess(Object result, int type) {

    }

    @Override
    public void onFailure(String message, int type) {
        ToastUtils.show(this, type + " " + message);
        onErrorView();
    }

    @Override
    public void onError(String message, int type) {
        ToastUtils.show(this, type + " " + message);
        onErrorView();
    }

    @Override
    protected void initView() {
        // Only the release of the thumb seeks, with the bar position in milliseconds because its
        // max is the video duration. Dragging alone moves the bar but not playback.
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPresenter != null)
                    mPresenter.seekTo(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Any pending hide is cancelled first. Hiding happens at once, and showing
                // schedules a new hide after DelayTime.
                hideHandler.removeMessages(0);
                if (isShowControlBar) {
                    showProgressInfo(false);
                } else {
                    showProgressInfo(true);
                    hideHandler.sendEmptyMessageDelayed(0, DelayTime);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLyplayer.setBackgroundColor(Color.BLACK);
        // The page starts with the bar hidden and the loading view shown until the presenter
        // reports PLAY.
        showProgressInfo(false);
        mLyLoading.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The portrait height is 9/16 of the screen width. For example, a width of 1080 px gives
        // 607.5, cast to 607 px.
        lp.height = (int) ((float) getWight(JKVodPlayActivity.this) * 9.0f / 16.0f);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSurfaceView.setLayoutParams(lp);
    }

    /**
     * layout_player reaches the default case, so its clicks are only tracked.
     */
    @OnClick({R.id.iv_play, R.id.iv_screen, R.id.layout_player})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                mPresenter.playOrPause();
                break;
            case R.id.iv_screen:
                instance.toggleScreen();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @BindView(R.id.layout_player)
    View mLyplayer;
    @BindView(R.id.layout_nav)
    View mRlNav;
    @BindView(R.id.layout_progress)
    View mLyProgress;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_currentPosition)
    TextView mTvCurrentPosition;
    @BindView(R.id.tv_totalDuration)
    TextView mTvTotalDuration;
    @BindView(R.id.sb_progress)
    SeekBar mSbProgress;
    @BindView(R.id.layout_loading)
    View mLyLoading;
    @BindView(R.id.sv_player)
    SurfaceView mSurfaceView;
    @BindView(R.id.iv_screen)
    ImageView mIvScreen;

    @Override
    protected void onStart() {
        super.onStart();
        instance.start(this);
        LogUtils2.info(TAG, "onStart()");

    }


    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
        LogUtils2.info(TAG, "onResume()");

    }


    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
        instance.stop();
        LogUtils2.info(TAG, "onStop()");
    }


    /**
     * The presenter is released and pending hide messages are removed before super.onDestroy, so
     * no delayed hide touches views after the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        hideHandler.removeMessages(0);
        LogUtils2.info(TAG, "onDestroy()");
        super.onDestroy();
    }


    /**
     * Mirrors whether the control bar is visible. showProgressInfo is the only place that writes
     * it, and the surface click reads it to decide between showing and hiding.
     */
    private boolean isShowControlBar = true;

    /**
     * In portrait the page leaves fullscreen, restores the 16:9 height and places the progress row
     * below the surface. In landscape it goes fullscreen with the navigation hidden, fills the
     * screen and pins the progress row to the bottom over a shade drawable.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
            lp.height = (int) ((float) getWight(JKVodPlayActivity.this) * 9.0f / 16.0f);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLyProgress.getLayoutParams();
            // Passing 0 as the anchor removes the rule, so the bottom alignment from landscape
            // does not conflict with BELOW.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            rlp.addRule(RelativeLayout.BELOW, R.id.sv_player);
            mLyProgress.setBackground(null);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLyProgress.getLayoutParams();
            rlp.addRule(RelativeLayout.BELOW, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLyProgress.setBackgroundResource(R.drawable.video_display_shade_down);

        }
        // After a rotation the bar is shown with a fresh 3-second hide timer, and the fullscreen
        // icon is switched to match the orientation.
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, DelayTime);
        showProgressInfo(true);
        updateViewForConfigurationChanged(orientation);
    }

    /**
     * Any value other than portrait, landscape included, shows the shrink icon.
     */
    public void updateViewForConfigurationChanged(int newconfig) {
        if (newconfig == Configuration.ORIENTATION_PORTRAIT) {
            mIvScreen.setImageResource(R.drawable.btn_player_enlarge);
        } else {
            mIvScreen.setImageResource(R.drawable.btn_player_shrink);
        }
    }


    /**
     * Any message hides the bar. Callers only post what 0 and remove it before posting, so at most
     * one hide is pending.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showProgressInfo(false);
        }
    };

    /**
     * 更新播放工具条的进度
     */
    @Override
    public void showVideoProgressInfo(final int currentPosition, final int totalDuration, final int bufferPosition) {
        // Times are shown in milliseconds through formatTime. The seek bar max is reset to the
        // duration on each update, so progress and buffer share that scale.
        mTvCurrentPosition.setText(formatTime(currentPosition));
        mTvTotalDuration.setText(formatTime(totalDuration));
        mSbProgress.setMax(totalDuration);
        mSbProgress.setSecondaryProgress(bufferPosition);
        mSbProgress.setProgress(currentPosition);

    }

    @Override
    public void onUpdateUI(Object msg, int action) {
        // These callbacks can arrive while the bound views are cleared, so the method returns when
        // any of them is null.
        if (null == mIvPlay || null == mLyLoading || null == mSurfaceView)
            return;
        switch (action) {
            case UPDATUI_TYPE_PLAY:
                mSurfaceView.setVisibility(View.VISIBLE);
                mLyLoading.setVisibility(View.GONE);
                // showProgressInfo(true) makes the play button visible, and the next lines then
                // hide it. During playback the bar shows with the pause icon set but the button
                // hidden.
                showProgressInfo(true);
                mIvPlay.setImageResource(R.drawable.btn_pause);
                mIvPlay.setVisibility(View.GONE);
                hideHandler.removeMessages(0);
                hideHandler.sendEmptyMessageDelayed(0, DelayTime);
                break;
            case UPDATUI_TYPE_PAUSE:
            default:
                mIvPlay.setImageResource(R.drawable.btn_start);
                break;
            // Replay shows the loading view and hides the bar with no hide pending until PLAY
            // arrives.
            case UPDATUI_TYPE_REPLAY:
                mIvPlay.setImageResource(R.drawable.btn_pause);
                mLyLoading.setVisibility(View.VISIBLE);
                showProgressInfo(false);
                hideHandler.removeMessages(0);
                break;
        }
    }


    /**
     * @param millis
     * @return 00:00
     */
    public String formatTime(int millis) {
        // The hour part appears only when it is non-zero. For example, 3,725,000 ms gives 3725 s,
        // so seconds = 5, minutes = 62 % 60 = 2 and hour = 1, printed as "01:02:05". 65,000 ms
        // prints "01:05", and 0 prints "00:00".
        String am, as, pm;

        int seconds = millis / 1000 % 60;
        int minutes = millis / 1000 / 60 % 60;
        int hour = millis / 1000 / 60 / 60;
        if (hour > 9) {
            am = hour + ":";
        } else if (hour > 0) {
            am = "0" + hour + ":";
        } else {
            am = "";
        }

        if (minutes > 9)
            pm = am + minutes + ":";
        else if (minutes > 0)
            pm = am + "0" + minutes + ":";
        else
            pm = am + "00:";
        if (seconds > 9)
            as = pm + seconds;
        else if (seconds > 0)
            as = pm + "0" + seconds;
        else
            as = pm + "00";

        return as;
    }

    /**
     * Both helpers cast the context to Activity, so they need an activity rather than an
     * application context.
     */
    public int getHeight(Context activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getWight(Context activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * 播放完成
     */
    @Override
    public void onCompleted() {
        LogUtils2.info(TAG, "onCompleted()");
        showProgressInfo(true);
        // 播放完成,关闭activity
        ActivityStackManager.getInstance().finishTopActivity();
    }

    /**
     * The nav bar, the progress row and the play button always change visibility together.
     */
    private void showProgressInfo(boolean isShow) {
        isShowControlBar = isShow;
        if (isShow) {
            mRlNav.setVisibility(View.VISIBLE);
            mLyProgress.setVisibility(View.VISIBLE);
            mIvPlay.setVisibility(View.VISIBLE);
        } else {
            mRlNav.setVisibility(View.GONE);
            mLyProgress.setVisibility(View.GONE);
            mIvPlay.setVisibility(View.GONE);
        }
    }

    private void onErrorView() {
        // The other views are assumed bound when the play button is. The error state shows the
        // start icon, hides the loading view and shows the bar so the user can retry.
        if (null != mIvPlay) {
            mIvPlay.setImageResource(R.drawable.btn_start);
            mLyLoading.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            showProgressInfo(true);
        }
    }

    /**
     * 播放错误
     *
     * @param code
     * @param errMsg
     */
    @Override
    public void onError(int code, String errMsg) {
        // Playback errors show only the message text, unlike onFailure and onError(String, int),
        // which prefix the type code.
        ToastUtils.show(this, errMsg);
        onErrorView();
    }


}
