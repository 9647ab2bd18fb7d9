/*
 * Wraps an AliPlayer in a RelativeLayout that holds a TextureView, so that a URL passed to
 * setMediaSource is prepared and, with auto-play on, played onto that view. Construction first
 * creates and wires up the player, then inflates the layout and connects the TextureView's surface
 * callbacks to the player's surface. Player callbacks are logged and passed on to at most one
 * listener of each kind held by the view. Info and state callbacks update the position fields and
 * playerState, which the getters and isStarted, isPaused and isCompleted read. Callers set a
 * source, drive start, pause and seekTo, and call release when done.
 */
package com.ralvonia.live.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout

import cn.ralvonia.api.utils.LogUtils

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.ralvonia.live.R

class AliVideoView : RelativeLayout {

    companion object {
        private const val TAG = "AliVideoView"
    }

    /**
     * 播放状态
     */
    enum class PlayerState(val value: Int) {
        /**
         * These numbers are compared directly with the integer passed to onStateChanged, so each
         * value has to match the player's own state code.
         */
        IDLE(0), INITIALIZED(1), PREPARED(2), STARTED(3), PAUSED(4), COMPLETED(6), ERROR(7)
    }

    /**
     * Assigned in initView after initPlayer has run, so the surface callbacks that use mAliPlayer
     * always find it created.
     */
    private lateinit var mSurfaceTv: TextureView

    /**
     * Created once, on the constructor path, and every public method forwards to this one
     * instance.
     */
    private lateinit var mAliPlayer: AliPlayer

    /**
     * Records the last path given to setMediaSource.
     */
    private var mediaSource: String? = null

    /**
     * Written only when the player reports a CurrentPosition info event, so it stays 0 until the
     * first report and lags behind seekTo.
     */
    var currentPosition: Long = 0
        private set
    /**
     * Written only from BufferedPosition info events, the same way currentPosition is.
     */
    var bufferedPosition: Long = 0
        private set

    /**
     * Holds the raw state integer from onStateChanged and starts as IDLE (0) until the player
     * reports a state.
     */
    private var playerState: Int = PlayerState.IDLE.value


    /**
     * Each kind holds one listener. A setter replaces the previous one, and null stops forwarding
     * because every callback calls through a safe call.
     */
    private var preparedListener: PreparedListener? = null
    private var completionListener: CompletionListener? = null
    private var videoSizeChangedListener: VideoSizeChangedListener? = null
    private var errorListener: ErrorListener? = null
    private var bufferListener: BufferListener? = null


    /**
     * Both constructors end here, so each instance builds its own player before it inflates any
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    private fun initView() {
        initPlayer()
        // Inflated with no parent, so the layout params of the root are not applied; the explicit
        // size in addView below sets the size instead.
        val view: View = LayoutInflater.from(context).inflate(R.layout.live_layout_video_view, null)
        mSurfaceTv = view.findViewById<View>(R.id.tv_surface) as TextureView

        mSurfaceTv.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                LogUtils.a(TAG, "onSurfaceTextureAvailable")
                // Each time a texture becomes available it is wrapped in a new Surface and handed
                // to the player, so rendering follows a texture that has been recreated.
                mAliPlayer.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                LogUtils.a(TAG, "onSurfaceTextureSizeChanged width = $width height = $height")
                // The player redraws at the new size, and its surface stays the same.
                mAliPlayer.redraw()
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                LogUtils.a(TAG, "onSurfaceTextureDestroyed")
                // Detaches the player's display before the texture goes away. Returning true lets
                // the TextureView release the SurfaceTexture itself.
                mAliPlayer.setDisplay(null)
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
        // -1 is MATCH_PARENT for both width and height, so the inflated view fills this layout.
        addView(view, -1, -1)
    }

    private fun initPlayer() {
        // 视频播放初始化
        mAliPlayer = AliPlayerFactory.createAliPlayer(context.applicationContext)
        // With auto-play on, prepare() in setMediaSource starts playback without a start() call,
        // and the player reports AutoPlayStart through onInfo.
        mAliPlayer.setAutoPlay(true)
        mAliPlayer.config
        // 设置完成监听
        mAliPlayer.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            override fun onCompletion() {
                LogUtils.a(TAG, "onCompletion")
                completionListener?.onCompletion()
            }
        })
        // 设置错误监听
        mAliPlayer.setOnErrorListener(object : IPlayer.OnErrorListener {
            override fun onError(errorInfo: ErrorInfo) {
                LogUtils.a(TAG, "onError ${errorInfo.msg}")
                errorListener?.apply {
                    // Passes on the integer value of the error code together with its message.
                    onError(errorInfo.code.value, errorInfo.msg)
                }
            }
        })
        // 设置准备监听
        mAliPlayer.setOnPreparedListener(object : IPlayer.OnPreparedListener {
            override fun onPrepared() {
                LogUtils.a(TAG, "onPrepared")
                preparedListener?.onPrepared()
            }
        })
        // 视频尺寸改变监听
        mAliPlayer.setOnVideoSizeChangedListener(object : IPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(width: Int, height: Int) {
                LogUtils.a(TAG, "onVideoSizeChanged ${width}x${height}")
                videoSizeChangedListener?.onVideoSizeChanged(width, height)
            }
        })
        // 播放渲染开始回调 第一帧
        mAliPlayer.setOnRenderingStartListener { LogUtils.a(TAG, "onRenderingStart") }
        mAliPlayer.setOnInfoListener(object : IPlayer.OnInfoListener {
            override fun onInfo(infoBean: InfoBean) {
                LogUtils.a(TAG, "onInfo ${infoBean.code} ${infoBean.extraMsg} ${infoBean.extraValue}")
                // Only the CurrentPosition and BufferedPosition codes update fields; other codes
                // are just logged.
                if (InfoCode.CurrentPosition == infoBean.code) {
                    currentPosition = infoBean.extraValue
                } else if (InfoCode.BufferedPosition == infoBean.code) {
                    bufferedPosition = infoBean.extraValue
                }
                // The prepared listener is called here as well as from onPrepared, so with
                // auto-play it can be called for both events of one source.
                if(infoBean.code == InfoCode.AutoPlayStart){
                    preparedListener?.onPrepared()
                }
            }
        })
        // 网络加载buffer监听。
        mAliPlayer.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            /**
             * 网络加载开始。
             */
            override fun onLoadingBegin() {
                LogUtils.a(TAG, "onLoadingBegin")
                // Buffer start and end map to the player's loading begin and end; loading progress
                // is only logged.
                bufferListener?.onBufferStart()
            }

            /**
             * 网络加载进度。
             * @param percent 当前进度百分比。
             * @param kbps 当前加载速度  单位：kbps。
             */
            override fun onLoadingProgress(percent: Int, kbps: Float) {
                LogUtils.a(TAG, "onLoadingProgress percent:$percent kbps:$kbps")
            }

            /**
             * 网络加载结束。
             */
            override fun onLoadingEnd() {
                LogUtils.a(TAG, "onLoadingEnd")
                bufferListener?.onBufferEnd()
            }
        })
        mAliPlayer.setOnSeekCompleteListener { LogUtils.a(TAG, "onSeekComplete") }
        mAliPlayer.setOnSubtitleDisplayListener(object : IPlayer.OnSubtitleDisplayListener {
            /**
             * 显示字幕
             * @param subtitleID 字幕ID
             * @param data 字幕
             */
            override fun onSubtitleShow(subtitleID: Long, data: String) {
                LogUtils.a(TAG, "onSubtitleShow")
            }

            /**
             * 隐藏字幕
             * @param subtitleID 字幕索引。
             */
            override fun onSubtitleHide(subtitleID: Long) {
                LogUtils.a(TAG, "onSubtitleHide")
            }
        })
        mAliPlayer.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            /**
             * 轨道切换成功
             */
            override fun onChangedSuccess(trackInfo: TrackInfo) {
                LogUtils.a(TAG, "onChangedSuccess")
            }

            /**
             * 轨道切换失败
             */
            override fun onChangedFail(trackInfo: TrackInfo, errorInfo: ErrorInfo) {
                LogUtils.a(TAG, "onChangedFail")
            }
        })
        mAliPlayer.setOnStateChangedListener(object :IPlayer.OnStateChangedListener{
            override fun onStateChanged(newState: Int) {
                LogUtils.a(TAG, "onStateChanged newState:$newState")
                // Stored as it is, for the PlayerState comparisons in isStarted, isPaused and
                // isCompleted.
                playerState = newState
            }
        })
        // 截图回调
        mAliPlayer.setOnSnapShotListener { _, _, _ -> LogUtils.a(TAG, "onSnapShot") }
    }

    /**
     * Sets the URL as the data source and prepares it at once. Because auto-play is on, playback
     * begins as soon as preparation finishes, and the prepared listener fires then.
     */
    fun setMediaSource(path: String) {
        LogUtils.a(TAG, "setMediaSource to $path")
        mediaSource = path
        val aliyunLocalSource = UrlSource()
        aliyunLocalSource.setUri(path)
        mAliPlayer.setDataSource(aliyunLocalSource)
        mAliPlayer.prepare()
    }

    fun seekTo(position: Long) {
        // Forwarded directly; currentPosition changes only when the next position info event
        // arrives.
        mAliPlayer.seekTo(position)
    }

    fun getVideoWidth(): Int = mAliPlayer.videoWidth

    fun getVideoHeight(): Int = mAliPlayer.videoHeight

    fun start() {
        mAliPlayer.start()
    }

    fun pause() {
        mAliPlayer.pause()
    }

    /**
     * Releases the player but keeps the listeners and fields. The view creates no new player, so
     * any later call goes to the released instance.
     */
    fun release() {
        mAliPlayer.release()
    }

    fun getDuration(): Long = mAliPlayer.duration

    /**
     * Each reads the last state from onStateChanged, so it stays false until the player reports
     * that state.
     */
    fun isStarted() = playerState == PlayerState.STARTED.value
    fun isPaused() = playerState == PlayerState.PAUSED.value
    fun isCompleted() = playerState == PlayerState.COMPLETED.value

    fun setOnPreparedListener(listener: PreparedListener?) {
        preparedListener = listener
    }

    fun setOnCompletionListener(listener: CompletionListener?) {
        completionListener = listener
    }

    fun setOnVideoSizeChangedListener(listener: VideoSizeChangedListener?) {
        videoSizeChangedListener = listener
    }

    fun setOnErrorListener(listener: ErrorListener?) {
        errorListener = listener
    }

    fun setOnBufferListener(listener: BufferListener?) {
        bufferListener = listener
    }

    /**
     * 监听事件类属性
     * ==============================================================================================================================
     */
    /**
     * 准备完成回调
     */
    interface PreparedListener {
        fun onPrepared()
    }

    /**
     * 完成监听
     */
    interface CompletionListener {
        fun onCompletion()
    }

    /**
     * 视频尺寸改变监听
     */
    interface VideoSizeChangedListener {
        fun onVideoSizeChanged(w: Int, h: Int)
    }

    /**
     * 错误监听
     */
    interface ErrorListener {
        /**
         * code is the integer value of the player's error code.
         */
        fun onError(code: Int, msg: String?)
    }

    /**
     * onBufferStart and onBufferEnd pair with the player's loading begin and end callbacks.
     */
    interface BufferListener {
        fun onBufferStart()
        fun onBufferEnd()
    }
}
