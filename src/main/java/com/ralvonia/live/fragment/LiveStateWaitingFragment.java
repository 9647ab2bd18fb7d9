/*
 * Waiting screen shown before a live starts. It loads the cover image, shows the start time, and
 * counts down the remaining time once per second. Each tick is a Handler message with what 1 that
 * subtracts 1000 ms and schedules the next tick, until the remaining time reaches 0 and the
 * countdown is hidden. onStop removes pending ticks and records the time. The next onStart
 * subtracts the time spent stopped and resumes ticking.
 */
package com.ralvonia.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvonia.api.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveModel;

public class LiveStateWaitingFragment extends BaseLiveFragment {
    @BindView(R2.id.screenshotIV)
    ImageView screenshotIV;
    @BindView(R2.id.liveTimeTV)
    TextView startTimeTV;
    @BindView(R2.id.timeCountdownTV)
    TextView timeCountdownTV;

    /**
     * elapsedRealtime value recorded in onStop, which onStart uses to measure how long the
     * countdown was stopped.
     */
    private long pauseTimeMillis;
    /**
     * The first onStart skips the resume logic, because initViews schedules the first tick itself.
     */
    private boolean firstStart = true;

    private long remainingMillis;
    /**
     * Trace with 2500 ms left: the first tick leaves 1500 and shows 00:00:01, the next leaves 500
     * and shows 00:00:00, and the third reaches -500 and hides the countdown without scheduling
     * another tick.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                remainingMillis -= 1000;
                if (remainingMillis > 0) {
                    updateCountdownText();
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    hideCountdown();
                }
            }
            // Returning false does not stop processing here, since the message has already been
            // handled above.
            return false;
        }
    });

    public static LiveStateWaitingFragment newInstance(LiveModel liveModel) {
        LiveStateWaitingFragment fragment = new LiveStateWaitingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_live_model", liveModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveModel = (LiveModel) getArguments().getSerializable("extra_live_model");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.live_layout_live_waiting;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (liveModel == null) {
            return;
        }
        Glide.with(getActivity())
                .load(liveModel.getCoverImg())
                .placeholder(R.mipmap.live_img_live_cover_default)
                .error(R.mipmap.live_img_live_cover_default)
                .into(screenshotIV);

        // cycleEndTime is used directly as the number of milliseconds left.
        remainingMillis = liveModel.getCycleEndTime();

        String template = "yyyy年MM月dd日 HH:mm";
        startTimeTV.setText("直播时间：" + DateUtils.formatTime(liveModel.getStartTime(), template));

        // With no time left, the countdown is hidden at once and no tick is scheduled.
        if (remainingMillis > 0) {
            updateCountdownText();
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            hideCountdown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending tick, so no countdown runs while the fragment is
        // stopped.
        timerHandler.removeCallbacksAndMessages(null);
        pauseTimeMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            return;
        }
        // account for the time spent stopped before resuming the countdown
        remainingMillis -= (SystemClock.elapsedRealtime() - pauseTimeMillis);
        // The text is not refreshed until the next tick. If the subtraction already took the value
        // to 0 or below, that tick hides the countdown.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void hideCountdown() {
        timeCountdownTV.setVisibility(View.GONE);
    }

    private void updateCountdownText() {
        // Example: 3725000 ms gives 3725 s, shown as 01:02:05. Hours are not capped, so 90000 s
        // shows 25:00:00.
        int remainingSeconds = (int) (remainingMillis / 1000);
        int hours = remainingSeconds / 3600;
        int minutes = (remainingSeconds % 3600) / 60;
        int seconds = remainingSeconds % 60;
        timeCountdownTV.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
    }
}
