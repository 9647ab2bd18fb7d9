/*
 * Wraps a NativePlayer behind IAliyunVodPlayer and drives it through a source "flow" and a
 * PlayerStateChecker. Each prepareAsync overload builds a BaseFlow for its source, and
 * prepareAsyncInner starts it with a weakly held callback. On success, the flow's media info,
 * quality chooser and target quality are copied into fields, and prepareAsyncActual creates or
 * rewires the native player, picks a PlayInfo, pushes the data source and remembered settings,
 * then calls the native prepareAsync. Native events return through the Inner* listener classes,
 * which update the shared state checker and forward to the app's listeners. The inPrepare flag
 * blocks re-entry, and the checker's ChangeQuality or Replay state decides what onPrepared does
 * next.
 */
package com.aliyun.vodplayer.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.CacheRuleChecker;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.ErrorEvent;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.internal.PlayerStateChecker.StateAction;
import com.aliyun.vodplayer.internal.player.NativePlayer;
import com.aliyun.vodplayer.internal.flow.BaseFlow;
import com.aliyun.vodplayer.internal.flow.local.LocalFlow;
import com.aliyun.vodplayer.internal.flow.playinfo.model.PlayInfo;
import com.aliyun.vodplayer.internal.flow.mts.MtsFlow;
import com.aliyun.vodplayer.logreport.GetURLEvent;
import com.aliyun.vodplayer.logreport.ReplayEvent;
import com.aliyun.vodplayer.logreport.SwitchDefinitionEvent;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VodPlayerImpl implements IAliyunVodPlayer {

    private final static String TAG = "dbg0913" + VodPlayerImpl.class.getSimpleName();

    private Context context = null;

    /**
     * Created in createPlayer and set to null by release(); while it is null, most public methods
     * do nothing and getPlayerState reports Idle.
     */
    private PlayerStateChecker stateChecker = null;
    /**
     * Created lazily by createPlayer on the first prepareAsyncActual, and dropped by release() so
     * that the next prepare builds a new one.
     */
    private NativePlayer player = null;

    //基于线程池
    private static ExecutorService threadExecutor = Executors.newCachedThreadPool();

    //真流程
    private BaseFlow flow;

    /**
     * App-facing listeners; the Inner* classes read these fields at event time, so replacing one
     * takes effect without re-registering anything on the native player.
     */
    private OnInfoListener infoListener = null;
    private OnErrorListener errorListener = null;
    private OnRePlayListener replayListener = null;
    private OnAutoPlayListener autoPlayListener = null;
    private OnPreparedListener preparedListener = null;
    private OnCompletionListener completionListener = null;
    private OnStoppedListener stoppedListener = null;
    private OnPcmDataListener pcmDataListener = null;
    private OnSeekCompleteListener seekCompleteListener = null;
    private OnBufferingUpdateListener bufferingUpdateListener = null;
    private OnVideoSizeChangedListener videoSizeChangedListener = null;
    private OnCircleStartListener circleStartListener = null;
    private OnTimeExpiredErrorListener timeExpiredErrorListener = null;
    private OnLoadingListener loadingListener = null;
    private OnChangeQualityListener changeQualityListener = null;
    private OnFirstFrameStartListener firstFrameStartListener = null;

    /**
     * Remembered and re-sent on every prepareAsyncActual, because setVideoScalingMode only reaches
     * a player that already exists.
     */
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    /**
     * Read only in the plain prepare branch of InnerPreparedListener; quality switches and replays
     * start playback regardless of this flag.
     */
    private boolean autoPlay = false;
    /**
     * Stored by setPlayingCache and replayed into applyPlayingCache on every prepareAsyncActual,
     * so cache settings made before a player exists still apply.
     */
    private boolean playingCacheEnabled = false;
    private String playingCacheTag = null;
    private int playingCacheType = 0;
    private long playingCacheParam = 0;

    /**
     * Copied from the flow after a flow success, a quality change or a replay; getCurrentQuality
     * returns null while it is unset.
     */
    private QualityChooser qualityChooser;

    /**
     * Event parameters shared with every report and handed to the native player at creation; its
     * request id is refreshed on stop, release, and every prepare except the first.
     */
    private AlivcEventPublicParam publicParam = null;
    /**
     * Last non-empty server request id returned by a flow callback; it is attached to error
     * events.
     */
    private String requestId = "";

    private AliyunMediaInfo mediaInfo;

    /**
     * Quality used by a normal prepare; while a switch is in progress, prepareAsyncActual uses
     * pendingQuality instead.
     */
    private String targetQuality;// 目标清晰度

    private String pendingQuality = null; // 待切换的清晰度
    /**
     * Set only by the one-argument changeQuality, and sent as the "from" quality in the switch end
     * event.
     */
    private String previousQuality = null; // 上次清晰度
    private Surface surface = null;

    /**
     * Set on completion and cleared at the start of each prepareAsyncActual; while true,
     * getCurrentPosition reports the full duration.
     */
    private boolean completed = false;

    /**
     * The constructor already refreshed the request id, so the first prepare keeps it and later
     * prepares refresh it.
     */
    private boolean firstPrepare = true;
    /**
     * True from prepareAsyncInner until the player prepares or errors, stop() runs, or a failure
     * path clears it; the prepareAsync overloads return early while it is set.
     */
    private boolean inPrepare = false;
    private boolean nativeLogEnabled = false;
    /**
     * Start time of a quality switch, assigned only in changeQuality(String); onPrepared subtracts
     * it from the finish time to report the switch duration.
     */
    private long changeQualityStartTime;
    private boolean circlePlay = false;
    private VideoMirrorMode mirrorMode = VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
    private VideoRotate rotate = VideoRotate.ROTATE_0;
    /**
     * Position saved just before a quality switch stops the player; it is fed to setSeekPosition
     * so the new stream resumes there, and reset to 0 once the switch prepares.
     */
    private long changeQualityPosition = 0; // 切换清晰度的位置

    /**
     * Maps the numeric property ids read from the native player to display keys and optional
     * units: 10001-10003 are read as doubles, 18000-18003 as double timings, and 20001-20010 as
     * longs.
     */
    enum DebugInfoKey {
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),
        FLT_FFP_PLAYBACK_RATE("plybk-rate", 10003),
        INT64_SELECT_VIDEO_STREAM("select-v", 20001),
        INT64_SELECT_AUDIO_STREAM("select_a", 20002),
        INT64_VIDEO_DECODER("v-dec", 20003),
        INT64_AUDIO_DECODER("a-dec", 20004),
        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),
        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),
        INT64_VIDEO_CACHE_BYTES("vcache-bytes", 20007),
        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),
        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),
        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),
        DOUBLE_CREATE_PLAY_TIME("create_player", 18000),
        DOUBLE_OPEN_FORMAT_TIME("open-url", 18001),
        DOUBLE_FIND_STREAM_TIME("find-stream", 18002),
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003);

        /**
         * The two-argument form leaves the unit empty, so fillDebugInfo appends nothing to the
         * value.
         */
        DebugInfoKey(String k, int index) {
            key = k;
            id = index;
            unit = new String("");
        }

        DebugInfoKey(String k, String u, int index) {
            key = k;
            id = index;
            unit = u;
        }

        private int id;
        private String key;
        private String unit;

        /**
         * Linear search over values(); returns null for an id with no constant, such as any id
         * from 20011 to 20024.
         */
        public static String getKey(int index) {
            for (DebugInfoKey v : values()) {
                if (v.getId() == index) {
                    return v.key;
                }
            }

            return null;
        }

        /**
         * Only the two cache-duration constants carry the "sec" unit; unknown ids and all other
         * constants yield an empty string.
         */
        public static String getUnit(int index) {
            for (DebugInfoKey v : values()) {
                if (v.getId() == index) {
                    return v.unit;
                }
            }

            return new String("");
        }

        public int getId() {
            return id;
        }
    };

    /**
     * Builds the default event parameters that all reports use. setPublicParam can later swap them
     * for a non-null replacement. The request id is refreshed here, which is why the first prepare
     * skips refreshing it.
     */
    public VodPlayerImpl(Context context) {
        // 构造方法
        this.context = context;
        {
            publicParam = new AlivcEventPublicParam(context);
            publicParam.setModule("saas_player");
            publicParam.setVideoType(AlivcEventPublicParam.VideoType.vod);
            publicParam.setUi(null);
            publicParam.setDefinition(AlivcEventPublicParam.Definition.custom);
            publicParam.setProduct("player");
            publicParam.setSubModule("play");
            publicParam.setLogStore("newplayer");
            publicParam.setAppVersion("3.3.4");
            publicParam.refreshRequestId();
            VcPlayerLog.e(TAG,"切换清晰度 $ new player  " );
        }
    }

    /**
     * Treats the value as milliseconds: 1500 becomes "1.50 sec" and 999 becomes "999 msec".
     * Locale.US keeps '.' as the decimal separator.
     */
    private static String formatDuration(long duration) {
        if (duration >= 1000) {
            return String.format(Locale.US, "%.2f sec", (float)duration / 1000);
        } else {
            return String.format(Locale.US, "%d msec", duration);
        }
    }

    /**
     * Reads one property by id and stores its formatted text under the id's key. Which branch
     * applies depends only on the id range. The same map is mutated and returned, so callers can
     * chain calls over many ids.
     */
    private Map<String, String> fillDebugInfo(int key, Map<String, String> infos) {
        // Playback-rate style values are read as doubles with the unit appended; every constant in
        // this range has an empty unit.
        if (key <= 10003 && key >= 10001) {
            double dValue = getDoubleValue(key, 0);
            infos.put(DebugInfoKey.getKey(key), Double.toString(dValue).concat(DebugInfoKey.getUnit(key)));
        }

        // Timing values for player creation, URL open and stream steps are stored as raw doubles
        // with no unit.
        if (key >= 18000 && key <= 18003) {
            double dValue = getDoubleValue(key, 0);
            infos.put(DebugInfoKey.getKey(key), Double.toString(dValue));
        }

        // Long-valued ids are formatted by kind. Byte counts 20007 and 20008 go through
        // formatSize, and cache durations 20005 and 20006 go through formatDuration. The decoder
        // id 20003 is named when it is 1 or 2, and everything else is the plain number plus its
        // unit.
        if (key <= 20024 && key >= 20001) {
            long lValue = getLongValue(key, 0);
            String debugInfo;
            // The same local variable first holds the video cache-bytes id and is then reassigned
            // to the video cache-duration id before the second comparison.
            int cacheDurationKey = 20007;
            if ((key == cacheDurationKey) || (key == 20008)) {
                debugInfo = formatSize(lValue);
            } else {
                cacheDurationKey = 20005;
                // duration
                if ((key == cacheDurationKey) || (key == 20006)) {
                    debugInfo = formatDuration(lValue);
                } else {
                    // Decoder property: 1 maps to "AVCodec" and 2 to "MediaCodec"; any other value
                    // is shown as a number.
                    if (key == 20003) {
                        if (lValue == 0x1) {
                            debugInfo = "AVCodec";
                        } else if (lValue == 0x2) {
                            debugInfo = "MediaCodec";
                        } else {
                            debugInfo = Long.toString(lValue).concat(DebugInfoKey.getUnit(key));
                        }
                    } else {
                        debugInfo = Long.toString(lValue).concat(DebugInfoKey.getUnit(key));
                    }
                }
            }
            infos.put(DebugInfoKey.getKey(key), debugInfo);
        }

        return infos;
    }

    /**
     * The executor is a static field, so this returns whatever setThreadExecutorService last
     * installed for all instances.
     */
    public static ExecutorService getThreadExecutorService() {
        return threadExecutor;
    }


    /**
     * Without a player this returns 0, not defValue; defValue is only passed through to the native
     * call.
     */
    public double getDoubleValue(int key, double defValue) {
        return player != null? player.getPropertyDouble(key, defValue) : 0;
    }

    public long getLongValue(int key, long defValue) {
        return player != null? player.getPropertyLong(key, defValue) : 0;
    }

    /**
     * The flag is remembered so createPlayer re-applies the same native log setting to each new
     * native player.
     */
    @Override
    public void disableNativeLog() {
        nativeLogEnabled = false;
        VcPlayerLog.disableLog();
        NativePlayer.disableNativeLog();
    }

    @Override
    public void enableNativeLog() {
        nativeLogEnabled = true;
        VcPlayerLog.enableLog();
        NativePlayer.enableNativeLog();
    }

    @Override
    public Map<String, String> getAllDebugInfo() {
        Map<String, String> infos = new HashMap<String, String>();
        for (int key = 10001; key <= 10003; key++) {
            infos = fillDebugInfo(key, infos);
        }
        for (int key = 18000; key <= 18004; key++) {
            infos = fillDebugInfo(key, infos);
        }
        for (int key = 20001; key <= 20024; key++) {
            infos = fillDebugInfo(key, infos);
        }
        return infos;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Checks run in this order, each with its own failure code: an empty or identical quality
     * gives 3, no player gives 1, and no checker or a disallowed state gives 2. A switch already
     * in progress is ignored without a callback. The flow is not restarted; the already fetched
     * chooser supplies the new stream.
     */
    @Override
    public void changeQuality(String quality) {
        VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。");
        if (TextUtils.isEmpty(quality) || quality.equals(getCurrentQuality())) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
            OnChangeQualityListener listener = this.changeQualityListener;
            if (listener != null) {
                listener.onChangeQualityFail(3, context
                        .getString(OnChangeQualityListener.MSG_SAME_QUALITY));
            }
            return;
        }

        if (null == player) {
            OnChangeQualityListener listener = this.changeQualityListener;
            if (listener != null) {
                listener.onChangeQualityFail(1, context
                        .getString(OnChangeQualityListener.MSG_NO_PALYER));
            }
            return;
        }

        if (null == stateChecker) {
            OnChangeQualityListener listener = this.changeQualityListener;
            if (listener != null) {
                listener.onChangeQualityFail(2, context
                        .getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }

        // A second request during a switch is dropped silently, so the listener hears only about
        // the first switch.
        if (stateChecker.getState() == PlayerState.ChangeQuality) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
            return;
        }


        if (!stateChecker.canDo(StateAction.ChangeQuality)) {
            OnChangeQualityListener listener = this.changeQualityListener;
            if (listener != null) {
                listener.onChangeQualityFail(2, context
                        .getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }

        SwitchDefinitionEvent.sendStartEvent(publicParam);
        changeQualityStartTime = System.currentTimeMillis();
        previousQuality = getCurrentQuality();

        saveChangeQualityPosition();
        pendingQuality = quality;
        // The state must become ChangeQuality before re-preparing. createPlayer then keeps this
        // checker, prepareAsyncActual picks pendingQuality, and InnerPreparedListener treats the
        // prepare as a switch. player.stop() is called directly rather than this.stop(), so the
        // state and request id stay unchanged.
        stateChecker.setState(PlayerState.ChangeQuality);
        if (player != null) {
            player.stop();
        }

        // Sets the start point for the next prepare; for example, a switch made at 42000 ms makes
        // the new stream start at 42000 ms.
        player.setSeekPosition((int) changeQualityPosition);//seek回切换之前

        // Reuses the current flow's results without a new request, then prepares directly.
        // prepareAsyncActual does not check inPrepare.
        mediaInfo = flow.getMediaInfo();
        qualityChooser = flow.getQualityChooser();
        targetQuality = flow.getTargetQuality();
        prepareAsyncActual();
    }

    /**
     * If playback had completed, getCurrentPosition returns the duration, so a switch made then
     * resumes at the end.
     */
    private void saveChangeQualityPosition() {
        changeQualityPosition = getCurrentPosition();
        VcPlayerLog.d(TAG,"切换清晰度 ... changeQualityPosition = "+changeQualityPosition);
    }

    @Override
    public void setOnStoppedListner(OnStoppedListener stoppedListener) {
        this.stoppedListener = stoppedListener;
    }

    /**
     * A null argument keeps the current parameters. The native player receives these only in
     * createPlayer, so a replacement reaches the player on its next creation.
     */
    @Override
    public void setPublicParam(AlivcEventPublicParam publicParam) {
        if (publicParam != null) {
            this.publicParam = publicParam;
        }
    }

    /**
     * true tags events with the saas_player UI value; false clears the tag to null.
     */
    @Override
    public void setUiPlayer(boolean inner) {
        this.publicParam.setUi(inner ? AlivcEventPublicParam.Ui.saas_player : null);
    }

    /**
     * The holder must be non-null, since its surface is read straight away.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        setSurface(holder.getSurface());
    }

    /**
     * A null mode keeps the remembered value for future players, but it is still forwarded to a
     * live player.
     */
    @Override
    public void setRenderMirrorMode(VideoMirrorMode mode) {

        if (mode != null) {
            this.mirrorMode = mode;
        }

        if (player != null) {
            player.setRenderMirrorMode(mode);
        }
    }

    @Override
    public void setRenderRotate(VideoRotate rotate) {

        if (rotate != null) {
            this.rotate = rotate;
        }

        if (player != null) {
            player.setRenderRotate(rotate);
        }
    }

    @Override
    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Not remembered: with no player the timeout is dropped, and it is not re-applied when a
     * player is created later.
     */
    @Override
    public void setNetworkTimeout(int timeout) {
        if (player == null) {
            return;
        }

        player.setNetworkTimeout(timeout);
    }

    /**
     * Remembered so that createPlayer attaches the same surface to every new native player.
     */
    @Override
    public void setSurface(final Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(this.surface);
        }
    }

    /**
     * The app uses a 0-100 scale and the native player uses 0.0-1.0, so 50 becomes 0.5; the value
     * is not clamped, and it is dropped when there is no player.
     */
    @Override
    public void setVolume(int volume) {
        if (null == player) {
            return;
        }
        //传递给底层的是0-1的值
        float volumeTmp = volume * 1.0f / 100;
        player.setVolume(volumeTmp);
    }

    @Override
    public int getVolume() {
        if (null == player) {
            return 0;
        }
        // Converts back to 0-100 with truncation, so 0.333 becomes 33.
        return (int) (player.getVolume() * 100.0f);
    }

    /**
     * With an Activity, the window's brightness is clamped to 0.1-1.0 and scaled, so results range
     * from 10 to 100; a negative "follow system" value also reads as 10. Otherwise the system
     * setting (0-255) is scaled, so 128 gives 50, and -1 means the setting could not be read.
     */
    @Override
    public int getScreenBrightness() {
        if (context instanceof Activity) {
            float screenBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (screenBrightness > 1.0f) {
                screenBrightness = 1.0f;
            } else if (screenBrightness < 0.1) {
                screenBrightness = 0.1f;
            }
            VcPlayerLog.d(TAG, "getActivityBrightness layoutParams.screenBrightness = " + screenBrightness);
            return (int) (screenBrightness * 100.0f);
        }
        int brightness;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            VcPlayerLog.e(TAG, "getScreenBrightness failed: " + e.getMessage());
            return -1;
        }
        return (int) (brightness * 100 / 255.0f);
    }

    /**
     * With an Activity, only positive values change the window brightness (60 becomes 0.6), and 0
     * or below is ignored. Otherwise the system brightness mode is set to manual and the value is
     * scaled by 2.55 with truncation, so 50 writes 127. Any failure, such as missing
     * write-settings permission, is logged and swallowed.
     */
    @Override
    public void setScreenBrightness(int brightness) {
        if (context instanceof Activity) {
            VcPlayerLog.d("Player", "setScreenBrightness mContext instanceof Activity brightness = " + brightness);
            if (brightness > 0) {
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.screenBrightness = brightness / 100.0f;
                window.setAttributes(attributes);
            }
            return;
        }
        try {
            boolean putInt = Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 0);
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", (int) (brightness * 2.55f));
            VcPlayerLog.d("Player", "setScreenBrightness suc " + putInt);
        } catch (Exception e) {
            VcPlayerLog.e("Player", "cannot set brightness cause of no write_setting permission e = " + e.getMessage());
        }
    }

    /**
     * Acts only when the checker allows Start; with no player, or in a disallowed state, the call
     * is silently ignored.
     */
    @Override
    public void start() {
        if (null != player && null != stateChecker) {
            if (stateChecker.canDo(StateAction.Start)) {
                player.start();
                stateChecker.setState(PlayerState.Started);
            }
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(
            OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(
            OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setOnCircleStartListener(
            OnCircleStartListener listener) {
        circleStartListener = listener;
    }

    @Override
    public void setOnTimeExpiredErrorListener(
            OnTimeExpiredErrorListener listener) {
        this.timeExpiredErrorListener = listener;
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        this.firstFrameStartListener = listener;
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public String getCurrentQuality() {
        return qualityChooser != null ? qualityChooser.getCurrentQuality() : null;
    }

    @Override
    public void setOnPcmDataListener(OnPcmDataListener listener) {
        this.pcmDataListener = listener;
    }

    @Override
    public Bitmap snapShot() {
        Bitmap bitmap = null;
        if (null != player) {
            bitmap = player.snapShot();
        }

        return bitmap;
    }

    @Override
    public void surfaceChanged() {
        if (player != null) {
            player.surfaceChanged();
        }
    }

    /**
     * inPrepare is cleared even when no player exists, so a later prepareAsync is never blocked.
     * The request id is refreshed only when a stop actually happens, so the next session reports
     * under a new id.
     */
    @Override
    public void stop() {
        VcPlayerLog.d("dbg0115", "stop(url) inPrepare = false");
        inPrepare = false;
        if (null != player && null != stateChecker) {
            if (stateChecker.canDo(StateAction.Stop)) {
                player.stop();
                stateChecker.setState(PlayerState.Stopped);
                this.publicParam.refreshRequestId();
            }
        }
    }

    /**
     * Unmuting sets volume 50 rather than restoring the previous level; with no player, nothing
     * changes.
     */
    @Override
    public void setMuteMode(boolean isMute) {
        if (null == player) {
            return;
        }
        setVolume(isMute ? 0 : 50);
    }

    /**
     * Replaces the static executor, so the change applies to every instance of this class.
     */
    @Override
    public void setThreadExecutorService(ExecutorService executorService) {
        VodPlayerImpl.threadExecutor = executorService;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Remembered and re-applied on every prepareAsyncActual, so looping survives player
     * re-creation.
     */
    @Override
    public void setCirclePlay(boolean isCircle) {
        circlePlay = isCircle;
        if (player != null) {
            player.setCirclePlay(circlePlay);
        }
    }

    @Override
    public void setOnAutoPlayListener(OnAutoPlayListener autoPlayListener) {
        this.autoPlayListener = autoPlayListener;
    }

    @Override
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        this.changeQualityListener = listener;
        VcPlayerLog.e(TAG,"切换清晰度 $ setChangeQualityListener = " + this.changeQualityListener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener prepareListener) {
        preparedListener = prepareListener;
    }


    @Override
    public void setOnRePlayListener(OnRePlayListener listener) {
        replayListener = listener;
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode mode) {
        this.scalingMode = mode;
        if (player == null) {
            return;
        }
        // The native player receives the enum's ordinal, so reordering VideoScalingMode constants
        // changes the value sent.
        player.setVideoScalingMode(mode.ordinal());
    }

    /**
     * Uses decimal units: 123456 gives "0.12 MB", 2500 gives "2.5 KB" and 99 gives "99 B"; the KB
     * branch starts at 100, so 100 bytes shows as "0.1 KB".
     */
    private static String formatSize(long size) {
        if (size >= 100000) {
            return String.format(Locale.US, "%.2f MB", (float)size / 1000 / 1000);
        } else if (size >= 100) {
            return String.format(Locale.US, "%.1f KB", (float)size / 1000);
        } else {
            return String.format(Locale.US, "%d B", size);
        }
    }



    /**
     * Not remembered: the value only reaches a player that already exists.
     */
    @Override
    public void setMaxBufferDuration(int timeMs) {
        if (player == null) {
            return;
        }

        player.setMaxBufferDuration(timeMs);
    }

    @Override
    public void setPlayingCache(boolean enable, String dir, int duration, long storageSize) {
        // Cache settings go to the player at once only in states where it is not playing.
        // They are always stored and applied at the next prepareAsyncActual.
        playingCacheEnabled = enable;
        playingCacheTag = dir;
        playingCacheType = duration;
        playingCacheParam = storageSize;

        if (player != null && stateChecker != null) {
            // In any other state, such as Started or Paused, the values are only stored until the
            // next prepareAsyncActual.
            if (stateChecker.getState().equals(PlayerState.Prepared)
                    || stateChecker.getState().equals(PlayerState.Idle)
                    || stateChecker.getState().equals(PlayerState.Stopped)
                    || stateChecker.getState().equals(PlayerState.Released)) {
                applyPlayingCache(enable, dir, duration, storageSize);
                return;
            }
        }
    }

    /**
     * For a local flow, the native player is told it is local, and caching is enabled only when
     * the chooser has a play info under "OD". For other flows, a requested cache must pass
     * CacheRuleChecker against the media duration and the current quality's size. When caching is
     * requested, qualityChooser must be set, and mediaInfo too for non-local flows.
     */
    private void applyPlayingCache(boolean enable, String dir, int duration, long storageSize) {
        // ca starts as the requested value and can only be turned off by the cache-rule check
        // below.
        boolean ca = enable;
        boolean enableFixed = enable;
        if (flow != null && flow instanceof LocalFlow) {
            Map<String, Object> opts = new HashMap<String, Object>();
            opts.put("isLocalFlow", true);
            this.player.setOptions(opts);
            if (enableFixed) {
                PlayInfo originalPlayInfo = qualityChooser.getPlayInfo("OD", false);
                if (originalPlayInfo != null) {
                    this.player.setPlayingCache(enableFixed, dir, duration, storageSize);
                } else {
                    this.player.setPlayingCache(false, dir, duration, storageSize);
                }
            } else {
                this.player.setPlayingCache(false, dir, duration, storageSize);
            }

            return;
        }

        Map<String, Object> opts = new HashMap<String, Object>();
        opts.put("isLocalFlow", false);
        this.player.setOptions(opts);

        if (enable) {
            // test cacheRule, then set in player
            CacheRuleChecker checker = new CacheRuleChecker(dir, duration, storageSize);
            ca = checker.canCache(mediaInfo.getDuration(), mediaInfo.getSize(qualityChooser.getCurrentQuality()));
        }
        VcPlayerLog.d("dbg0913" + TAG, "caCache = " + ca);

        this.player.setPlayingCache(ca, dir, duration, storageSize);
    }

    /**
     * After completion this reports the duration instead of the native position, until the next
     * prepare clears the flag.
     */
    @Override
    public long getCurrentPosition() {
        if (null == player) {
            return 0;
        }
        VcPlayerLog.d(TAG,"getCurrentPosition isCompletion = "+completed);
        if (completed) {
            return getDuration();
        }
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (null == player) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public int getVideoHeight() {
        if (null == player) {
            return 0;
        }
        return player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (null == player) {
            return 0;
        }
        return player.getVideoWidth();
    }

    @Override
    public int getBufferingPosition() {
        if (null != player) {
            return player.getBufferingPosition();
        } else {
            return 0;
        }
    }

    /**
     * Only resets the native player; the state checker keeps its state.
     */
    @Override
    public void reset() {
        if (null != player) {
            player.reset();
        }
    }

    @Override
    public PlayerState getPlayerState() {
        // No checker means no player has been created yet, or release() has run; both are reported
        // as Idle.
        if (null == stateChecker) {
            return PlayerState.Idle;
        }
        return stateChecker.getState();
    }

    @Override
    public void setPlaySpeed(float speed) {
        if (null != player) {
            player.setPlaySpeed(speed);
        }
    }

    /**
     * Paused counts as playing here, because only the state is checked.
     */
    @Override
    public boolean isPlaying() {
        PlayerState state = getPlayerState();
        return (state == PlayerState.Started || state == PlayerState.Paused);
    }

    /**
     * With no player, this runs the full flow path from scratch. A replay already in progress is
     * ignored. Otherwise the player is stopped, the state becomes Replay, and the flow's results
     * are reused. If they are missing, the flow is restarted; if not, the player re-prepares
     * directly and onPrepared then starts playback. A flow must exist whenever a player does.
     */
    @Override
    public void replay() {
        if (player == null) {
            prepareAsyncInner();
            return;
        }

        if (getPlayerState() == PlayerState.Replay) {
            return;
        }
        this.player.stop();
        stateChecker.setState(PlayerState.Replay);

        mediaInfo = flow.getMediaInfo();
        qualityChooser = flow.getQualityChooser();
        targetQuality = flow.getTargetQuality();



        VcPlayerLog.d("dbg1110", "replay ");
        if (mediaInfo == null || qualityChooser == null) {
            VcPlayerLog.d("dbg1110", "replay mAliyunMediaInfo = null || mQualityChooser = null ");
            prepareAsyncInner();
        } else {
            // This is the same request-id rule as prepareAsyncInner, because this path skips that
            // method.
            if (firstPrepare) {
                firstPrepare = false;
            } else {
                this.publicParam.refreshRequestId();
            }
            prepareAsyncActual();
        }
    }


    /**
     * If the state disallows seeking, the position is kept as the start point for the next prepare
     * instead of being dropped.
     */
    @Override
    public void seekTo(int position) {
        if (null != player && null != stateChecker) {
            if (stateChecker.canDo(StateAction.Seek)) {
                player.seekTo(position);
            } else {
                player.setSeekPosition(position);
            }
        }
    }

    @Override
    public void pause() {
        if (null != player && null != stateChecker) {
            if (stateChecker.canDo(StateAction.Pause)) {
                player.pause();
                stateChecker.setState(PlayerState.Paused);
            }
        }
    }

    @Override
    public void resume() {
        if (null != player && null != stateChecker) {
            if (stateChecker.canDo(StateAction.Start)) {
                player.resume();
                stateChecker.setState(PlayerState.Started);
            }
        }
    }


    /**
     * Keeps the server request id for the report, ends the URL-fetch event, and clears inPrepare.
     * It then sends an error event, calls the time-expired listener only for the auth-expired
     * code, and finally passes the code to the error listener with extra value 2.
     */
    private void onFlowResultFail(int id, String msg, String srcRequestId) {
        if (!TextUtils.isEmpty(srcRequestId)) {
            this.requestId = srcRequestId;
        }

        GetURLEvent.sendEndEvent(publicParam);

        VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + id + ", msg = " + msg);
        VcPlayerLog.d("dbg0115", "onFlowResultFail inPrepare = false");
        inPrepare = false;

        ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
        eventArgs.error_code = id;
        eventArgs.error_msg = msg;
        eventArgs.servier_requestID = requestId;
        ErrorEvent.sendEvent(eventArgs, publicParam);

        if (AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode() == id) {
            if (timeExpiredErrorListener != null) {
                timeExpiredErrorListener.onTimeExpiredError();
            }
        }
        if (null != errorListener) {
            errorListener.onError(id, 2, msg);
        }
    }

    /**
     * A flow that finishes after release() finds flow set to null, so its result is ignored rather
     * than re-creating a player.
     */
    private void onFlowResultSuccess(String srcRequestId) {
        if (!TextUtils.isEmpty(srcRequestId)) {
            this.requestId = srcRequestId;
        }

        GetURLEvent.sendEndEvent(publicParam);

        if (flow != null) {
            mediaInfo = flow.getMediaInfo();
            qualityChooser = flow.getQualityChooser();

            targetQuality = flow.getTargetQuality();
            prepareAsyncActual();
        }
    }

    /**
     * Holds the player only weakly and is a static nested class, so a pending flow keeps no strong
     * reference to the player. If the player has been collected, the flow result is dropped.
     */
    private static class WeakFlowCallback implements BaseFlow.FlowCallback {
        private WeakReference<VodPlayerImpl> owner;

        WeakFlowCallback(VodPlayerImpl player) {
            this.owner = new WeakReference<VodPlayerImpl>(player);
        }

        @Override
        public void onFlowResultSuccess(String srcReqId) {
            VodPlayerImpl player = owner.get();
            if (player != null) {
                player.onFlowResultSuccess(srcReqId);
            }
        }

        @Override
        public void onFlowResultFail(int errorCode, String errorMsg, String serverRequestId) {
            VodPlayerImpl player = owner.get();
            if (player != null) {
                player.onFlowResultFail(errorCode, errorMsg, serverRequestId);
            }
        }
    }

    /**
     * Refuses to run while a prepare is in progress, then refreshes the request id on every
     * prepare but the first. Next it fails with a no-input error when no source is set, reports
     * the URL-fetch start for network flows, and starts the flow. The result comes back
     * asynchronously through WeakFlowCallback.
     */
    private void prepareAsyncInner() {
        if (inPrepare) {
            return;
        }

        if (firstPrepare) {
            firstPrepare = false;
        } else {
            this.publicParam.refreshRequestId();
        }

        VcPlayerLog.d("dbg0115", "prepareAsyncInner inPrepare = true");
        inPrepare = true;

        if (!BaseFlow.hasSetSource(flow)) {
            VcPlayerLog.w(TAG, "！！！！！BaseFlow.hasSetSource");

            VcPlayerLog.d("dbg0115", "prepareAsyncInner BaseFlow.hasSetSource inPrepare = false");
            // inPrepare was raised just above, so it must be cleared on this early exit or every
            // later prepareAsync would be ignored.
            inPrepare = false;

            AliyunErrorCode errorResult = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            if (errorListener != null) {
                errorListener.onError(errorResult.getCode(), 2,
                        errorResult.getDescription(context));
            }
            {
                ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
                eventArgs.error_code = errorResult.getCode();
                eventArgs.error_msg = errorResult.getDescription(context);
                eventArgs.videoTimeStampMs = 0L;
                eventArgs.servier_requestID = requestId;
                ErrorEvent.sendEvent(eventArgs, publicParam);
            }
            return;
        }

        // MtsFlow reports as "mts" and local flows report no fetch start; every other flow reports
        // as "saas".
        if (flow instanceof MtsFlow) {
            GetURLEvent.sendStartEvent(publicParam, "mts");
        } else if (!(flow instanceof LocalFlow)) {
            GetURLEvent.sendStartEvent(publicParam, "saas");
        }

        // Each start gets a new callback bound to this instance before the flow begins, so no
        // result can arrive with no handler set.
        flow.setFlowCallback(new WeakFlowCallback(this));
        flow.start();
    }

    /**
     * Runs in this order: clear completion, create or rewire the native player, check the state,
     * choose a PlayInfo, report the definition, check the URL, set the data source, apply the
     * remembered settings, and prepare. Each early return clears inPrepare so later prepares are
     * not blocked.
     */
    private void prepareAsyncActual() {
        VcPlayerLog.d(TAG, "prepareAsyncActual（）。。。。");

        completed = false;
        if (player == null) {
            createPlayer();
        } else {
            // A reused player gets fresh inner listeners; an existing player can be reused here,
            // for example during a quality change or a replay.
            registerInnerListeners();
        }

        if (this.stateChecker == null) {
            VcPlayerLog.d("dbg0115", "mStateChecker == null inPrepare = false");
            inPrepare = false;
            return;
        }

        if (!this.stateChecker.canDo(StateAction.Prepare)) {
            VcPlayerLog.d("dbg0115", "!canDo inPrepare = false");
            inPrepare = false;
            return;
        }

        VcPlayerLog.d(TAG, "prepareAsync（）。。。。");



        boolean forceQuality = false;
        if (flow != null) {
            forceQuality = flow.isForceQuality();
        }

        VcPlayerLog.d("dbg1018", "mQualityChooser = " + qualityChooser + " , mTargetQuality = " + targetQuality);

        PlayInfo playInfo = null;
        // During a switch, the chooser is asked for pendingQuality; otherwise it is asked for
        // targetQuality. forceQuality comes from the flow. Without a chooser there is no play
        // info, and the prepare fails below.
        if (qualityChooser != null && this.stateChecker.getState() == PlayerState.ChangeQuality) {
            playInfo = qualityChooser.getPlayInfo(pendingQuality, forceQuality);
        } else if (qualityChooser == null) {
            playInfo = null;
        } else {
            playInfo = qualityChooser.getPlayInfo(targetQuality, forceQuality);
        }

        VcPlayerLog.d("dbg0915" + TAG, "playInfo = " + playInfo);
        // The same no-input error is used both for a missing play info and for an empty URL.
        AliyunErrorCode errorResult = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
        if (playInfo == null) {
            inPrepare = false;

            if (errorListener != null) {
                errorListener.onError(errorResult.getCode(), 2,
                        errorResult.getDescription(context));
            }


            {
                ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
                eventArgs.error_code = errorResult.getCode();
                eventArgs.error_msg = errorResult.getDescription(context);
                eventArgs.servier_requestID = requestId;
                ErrorEvent.sendEvent(eventArgs, publicParam);
            }
            return;
        }

        String url = playInfo.getUrl();

        // 上报当前播放的清晰度
        if(qualityChooser != null) {
            // Reports the quality the chooser now holds as current; when there is no chooser, the
            // else branch reports "OD".
            publicParam.setDefinition(QualityChooser.toDefinition(qualityChooser.getCurrentQuality()));
            VcPlayerLog.w(TAG,"prepareAsync  url  Definition = "+qualityChooser.getCurrentQuality());
        } else {
            publicParam.setDefinition(QualityChooser.toDefinition("OD"));
            VcPlayerLog.w(TAG,"prepareAsync  url  Definition = OD");
        }


        VcPlayerLog.w(TAG,"prepareAsync  url  = " + url);

        if (TextUtils.isEmpty(url)) {
            VcPlayerLog.d("dbg0115", "isEmpty(url) inPrepare = false");
            inPrepare = false;

            if (errorListener != null) {
                errorListener.onError(errorResult.getCode(), 2,
                        errorResult.getDescription(context));
            }

            {
                ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
                eventArgs.error_code = errorResult.getCode();
                eventArgs.error_msg = errorResult.getDescription(context);
                eventArgs.videoTimeStampMs = 0L;
                eventArgs.servier_requestID = requestId;
                ErrorEvent.sendEvent(eventArgs, publicParam);
            }
            return;
        }

        if(qualityChooser != null){
            // Source info is available only from a chooser; otherwise null is passed.
            this.player.setDataSource(playInfo,qualityChooser.getSourceInfo());
        } else {
            this.player.setDataSource(playInfo, null);
        }

        // Settings stored while no player existed, or changed between sessions, reach the native
        // player here, after the data source is set and before prepareAsync.
        applyPlayingCache(playingCacheEnabled, playingCacheTag, playingCacheType, playingCacheParam);
        setCirclePlay(circlePlay);
        setVideoScalingMode(scalingMode);
        this.player.prepareAsync();
    }

    /**
     * Builds a native player and gives it the inner listeners, the event parameters, and the
     * remembered surface, mirror, rotation and log settings. The existing checker is kept during a
     * quality switch so onPrepared still sees ChangeQuality; in every other case a new Idle
     * checker replaces it.
     */
    private void createPlayer() {
        player = new NativePlayer(this.context);
        registerInnerListeners();

        player.setPublicParam(publicParam);
        player.setSurface(surface);
        player.setRenderMirrorMode(mirrorMode);
        player.setRenderRotate(rotate);

        if (nativeLogEnabled) {
            NativePlayer.enableNativeLog();
        } else {
            NativePlayer.disableNativeLog();
        }

        // keep the state checker while changing quality
        if (stateChecker == null || stateChecker.getState() != PlayerState.ChangeQuality) {
            stateChecker = new PlayerStateChecker();
            stateChecker.setState(PlayerState.Idle);
        }
    }


    /**
     * Fresh inner instances are created on every call. They read the outer listener fields when
     * events fire, so they never need updating when the app changes listeners.
     */
    private void registerInnerListeners() {
        player.setOnInfoListener(new InnerInfoListener());
        player.setOnErrorListener(new InnerErrorListener());
        player.setOnPreparedListener(new InnerPreparedListener());
        player.setOnCompletionListener(new InnerCompletionListener());
        player.setOnStoppedListener(new InnerStoppedListener());
        player.setOnPcmDataListener(new InnerPcmDataListener());
        player.setOnSeekCompleteListener(new InnerSeekCompleteListener());
        player.setOnBufferingUpdateListener(new InnerBufferingUpdateListener());
        player.setOnVideoSizeChangedListener(new InnerVideoSizeChangedListener());
        player.setOnCircleStartListener(new InnerCircleStartListener());
    }

    /**
     * Stops and releases the native player only when the checker allows Release; in other states,
     * the native player is left as it is.
     */
    private void releasePlayer() {
        if (null == player || null == stateChecker) {
            return;
        }

        if (stateChecker.canDo(StateAction.Release)) {
            player.stop();
            player.release();

            stateChecker.setState(PlayerState.Released);
        }
    }

    @Override
    public void prepareAsync(AliyunVidSource vidSource) {
        // A call made while a prepare is in progress is ignored, so it neither replaces the flow
        // nor restarts it.
        if (inPrepare) {
            return;
        }

        flow = BaseFlow.create(context, vidSource);

        prepareAsyncInner();
    }

    @Override
    public void prepareAsync(AliyunVidSts vidSource) {
        if (inPrepare) {
            return;
        }

        // Replaces any previous flow; the next flow success reads media info from this one.
        flow = BaseFlow.create(context, vidSource);

        prepareAsyncInner();
    }

    @Override
    public void prepareAsync(AliyunLocalSource localSource) {
        if (inPrepare) {
            return;
        }

        // Builds the local flow; prepareAsyncInner sends no URL-fetch start event for it.
        flow = BaseFlow.create(context, localSource);
        if (stateChecker != null) {
            // allow local play after release, and reset the state
            stateChecker.setState(PlayerState.Idle);
        }

        prepareAsyncInner();
    }

    @Override
    public void prepareAsync(AliyunPlayAuth playAuth) {
        if (inPrepare) {
            return;
        }

        // Authorization-based source; goes through the same flow start as the other overloads.
        flow = BaseFlow.create(context, playAuth);
        prepareAsyncInner();
    }

    @Override
    public void changeQuality(String quality,AliyunPlayAuth playAuth) {
        if(playAuth == null) {
            changeQuality(quality);
            return;
        }
        VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。auth。。");
        // The flow is replaced before the checks below, so it stays replaced even when the switch
        // is then rejected.
        flow = BaseFlow.create(context, playAuth);
        if (TextUtils.isEmpty(quality) || quality.equals(getCurrentQuality())) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
            OnChangeQualityListener listener = this.changeQualityListener;
            if (listener != null) {
                listener.onChangeQualityFail(3, context
                        .getString(OnChangeQualityListener.MSG_SAME_QUALITY));
            }
            return;
        }

        if (null == player) {
            OnChangeQualityListener listener = this.changeQualityListener;
            if (listener != null) {
                listener.onChangeQualityFail(1, context
                        .getString(OnChangeQualityListener.MSG_NO_PALYER));
            }
            return;
        }

        if (null == stateChecker) {
            OnChangeQualityListener listener = this.changeQualityListener;
            if (listener != null) {
                listener.onChangeQualityFail(2, context
                        .getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }

        if (stateChecker.getState() == PlayerState.ChangeQuality) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
            return;
        }

        if (!stateChecker.canDo(StateAction.ChangeQuality)) {
            OnChangeQualityListener listener = this.changeQualityListener;
            if (listener != null) {
                listener.onChangeQualityFail(2, context
                        .getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }

        saveChangeQualityPosition();
        pendingQuality = quality;
        stateChecker.setState(PlayerState.ChangeQuality);
        if (player != null) {
            player.stop();
        }

        player.setSeekPosition((int) changeQualityPosition);//seek回切换之前

        // This goes through the flow rather than straight to prepareAsyncActual, so new play info
        // is fetched before the player re-prepares; prepareAsyncInner also refreshes the request
        // id.
        prepareAsyncInner();
    }

    /**
     * releasePlayer needs both the player and the checker, so they are cleared only after it runs.
     * Clearing flow makes a late flow success do nothing. The next prepare builds a new player and
     * checker.
     */
    @Override
    public void release() {
        releasePlayer();

        stateChecker = null;

        player = null;

        flow = null;

        publicParam.refreshRequestId();
    }

    /**
     * Turns native info codes into app callbacks: 3 fires the first-frame listener, 101 and 102
     * fire loading start and end, and 105 fires loading progress with arg1 as the percent. Every
     * code, handled or not, is then forwarded to the app's info listener.
     */
    private class InnerInfoListener implements OnInfoListener {

        @Override
        public void onInfo(int arg0, int arg1) {
            VcPlayerLog.d(TAG, "InnerInfoListener $ onInfo == arg0 = " + arg0 + ", arg1 = " + arg1);
            if (3 == arg0) {
                if (stateChecker != null && stateChecker.getState() == PlayerState.ChangeQuality){
                    VcPlayerLog.d(TAG, "切换清晰度 $ 首帧播放");
                }

                if (firstFrameStartListener != null) {
                    firstFrameStartListener.onFirstFrameStart();
                }
            } else if (101 == arg0) {
                VcPlayerLog.d(TAG, "开始缓冲");
                if (loadingListener != null) {
                    loadingListener.onLoadStart();
                }
            } else if (102 == arg0) {
                VcPlayerLog.d(TAG, "缓冲结束");
                if (loadingListener != null) {
                    loadingListener.onLoadEnd();
                }
            } else if (105 == arg0) {
                VcPlayerLog.d(TAG, "缓冲进度  " + arg1 + "%");
                if (loadingListener != null) {
                    loadingListener.onLoadProgress(arg1);
                }
            }

            if (null != infoListener) {
                infoListener.onInfo(arg0, arg1);
            }
        }

    }

    /**
     * Marks the Error state and clears inPrepare so that a new prepare is accepted, then forwards
     * the native arguments unchanged.
     */
    private class InnerErrorListener implements OnErrorListener {
        @Override
        public void onError(int arg0, int arg1, String arg3) {
            stateChecker.setState(PlayerState.Error);
            {
                VcPlayerLog.d("dbg0115", "InnerErrorListener $ onError inPrepare = false");
                inPrepare = false;
                VcPlayerLog.w(TAG, "InnerErrorListener $ onError == arg0 = " + arg0 + ", arg1 = " + arg1);
                if (null != errorListener) {
                    errorListener.onError(arg0, arg1, arg3);
                }

                if (getPlayerState() == PlayerState.Replay){
                    ReplayEvent.sendEndEvent(publicParam,false);
                }
            }
        }
    }

    /**
     * A null checker means release() ran while the prepare was pending, so the event is dropped.
     * Otherwise the current quality's bit rate is sent to the native player. The state then picks
     * the outcome: a switch starts playback and reports success with its duration, a replay starts
     * and reports, and a plain prepare notifies the app and starts only when autoPlay is set.
     */
    private class InnerPreparedListener implements OnPreparedListener {
        @Override
        public void onPrepared() {
            VcPlayerLog.d(TAG, "InnerPreparedListener $ onPrepared");
            VcPlayerLog.d("dbg0115", "InnerPreparedListener $ onPrepared inPrepare = false");
            inPrepare = false;
            if (null == stateChecker) {
                VcPlayerLog.w(TAG, "InnerPreparedListener $ onPrepared released, return");
                return;
            }
            String currentQuality = getCurrentQuality();
            // qualityChooser is non-null here, because prepareAsyncActual reaches the native
            // prepare only with a play info, which requires a chooser.
            double bitRate = qualityChooser.getBitRate(currentQuality, false);

            //把码率通知native
            Map<String, Object> opts = new HashMap<String, Object>();
            opts.put("bitRate", bitRate);
            player.setOptions(opts);

            if (stateChecker.getState() == PlayerState.ChangeQuality) {
                VcPlayerLog.d(TAG, "切换清晰度 $ onPrepared");
                long endTime = System.currentTimeMillis();

                // The state moves to Prepared first, so start() checks canDo against Prepared
                // rather than ChangeQuality.
                stateChecker.setState(PlayerState.Prepared);
                start();
                changeQualityPosition = 0; // reset
                VcPlayerLog.e(TAG, "切换清晰度 $ onPrepared mOutChangeQualityListener = "+String.valueOf(changeQualityListener));
                if (changeQualityListener != null) {
                    changeQualityListener.onChangeQualitySuccess(getCurrentQuality());
                }
                SwitchDefinitionEvent.sendEndEvent(publicParam,previousQuality,getCurrentQuality(),endTime - changeQualityStartTime);
            } else if (stateChecker.getState().equals(PlayerState.Replay)) {
                VcPlayerLog.d(TAG, "重播 $ onPrepared");
                // Moves to Prepared before start() for the same reason as the quality-switch
                // branch.
                stateChecker.setState(PlayerState.Prepared);
                start();
                if (replayListener != null) {
                    replayListener.onReplaySuccess();
                }
                ReplayEvent.sendEndEvent(publicParam,true);
            } else {
                // Without autoPlay, playback waits here for the app to call start().
                stateChecker.setState(PlayerState.Prepared);
                if (null != preparedListener) {
                    preparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                    if (autoPlayListener != null) {
                        autoPlayListener.onAutoPlayStarted();
                    }
                }
            }
        }
    }

    /**
     * Sets the completed flag so getCurrentPosition reports the duration until the next
     * prepareAsyncActual clears it.
     */
    private class InnerCompletionListener implements OnCompletionListener {

        @Override
        public void onCompletion() {
            VcPlayerLog.d(TAG, " InnerCompletionListener $ onCompletion");
            stateChecker.setState(PlayerState.Completed);
            completed = true;
            if (null != completionListener) {
                completionListener.onCompletion();
            }
        }
    }

    /**
     * Forwards the stop event only when an app listener is set; stop() does not fire it itself.
     */
    private class InnerStoppedListener implements OnStoppedListener {

        @Override
        public void onStopped() {
            if (null != stoppedListener) {
                stoppedListener.onStopped();
            }
        }
    }

    /**
     * Passes the native PCM buffer and its size through as they are.
     */
    private class InnerPcmDataListener implements OnPcmDataListener {
        @Override
        public void onPcmData(byte[] data, int size) {
            if (null != pcmDataListener) {
                pcmDataListener.onPcmData(data, size);
            }
        }
    }

    /**
     * Forwards seek completion; seeks stored with setSeekPosition still go through the native
     * player.
     */
    private class InnerSeekCompleteListener implements OnSeekCompleteListener {
        @Override
        public void onSeekComplete() {
            VcPlayerLog.d(TAG, "InnerSeekCompleteListener $ onSeekComplete  ");
            if (null != seekCompleteListener) {
                seekCompleteListener.onSeekComplete();
            }
        }
    }

    /**
     * Forwards the native percent value without change.
     */
    private class InnerBufferingUpdateListener implements OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(int percent) {
            VcPlayerLog.d(TAG, "InnerBufferingUpdateListener $ onBufferingUpdate == percent = " + percent);
            if (null != bufferingUpdateListener) {
                bufferingUpdateListener.onBufferingUpdate(percent);
            }
        }
    }

    /**
     * Forwards the reported width and height to the app listener without change.
     */
    private class InnerVideoSizeChangedListener implements OnVideoSizeChangedListener {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            VcPlayerLog.d(TAG, "InnerVideoSizeChangedListener $ onVideoSizeChanged  width = " + width + " , height = " + height);
            if (null != videoSizeChangedListener) {
                videoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }
    }

    /**
     * Forwards the loop-restart event, which matters only when circle play is on.
     */
    private class InnerCircleStartListener implements OnCircleStartListener {
        @Override
        public void onCircleStart() {
            VcPlayerLog.d(TAG, "InnerCircleStartListener $ onCircleStart  ");
            if (null != circleStartListener) {
                circleStartListener.onCircleStart();
            }
        }
    }


}
