package com.garrevik.jiankemall.newmodule.vodplay;

import com.garrevik.jiankemall.basemodule.share.ResultListener;

/**
 * Player events for the video page. Positions and durations are in milliseconds; JKVodPlayActivity
 * formats them as ms.
 */
public interface JKVodViewCallBack extends ResultListener {

    /**
     * 更新视频进度
     * @param currentPosition  当前进度
     * @param totalDuration  视频时长
     * @param bufferPosition  缓存位置
     */
    void showVideoProgressInfo(final int currentPosition, final int totalDuration, final int bufferPosition);

    /**
     * 播放完毕
     */
    void onCompleted();

    /**
     * 播放出错
     * @param code
     * @param errMsg
     */
    void onError(int code, String errMsg);
}
