/*
 * Adapts a local media source to the flow interface. start() runs a LocalMetaRequest, stores the
 * LocalMediaInfo it delivers in sourceInfo, and then reports success or failure to flowListener.
 * getMediaInfo and getQualityChooser build player-facing objects from that shared field. Both can
 * be called before start() completes, and then return default objects that carry only the fixed
 * quality "OD".
 */
package com.aliyun.vodplayer.internal.flow.local;

import android.content.Context;

import com.aliyun.vodplayer.internal.QualityChooser;
import com.aliyun.vodplayer.internal.SourceHolder;
import com.aliyun.vodplayer.internal.flow.BaseFlow;
import com.aliyun.vodplayer.internal.flow.local.model.LocalMediaInfo;
import com.aliyun.vodplayer.internal.flow.local.request.LocalMetaRequest;
import com.aliyun.vodplayer.internal.flow.remote.model.PlayInfo;
import com.aliyun.vodplayer.internal.flow.remote.model.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocalFlow extends BaseFlow {

    private AliyunLocalSource localSource;
    /**
     * Held weakly, so start() may pass a null context to the request once the context has been
     * collected.
     */
    private WeakReference<Context> contextRef;
    private LocalMediaInfo sourceInfo;

    public LocalFlow(Context context, SourceHolder sourceHolder){
        contextRef = new WeakReference<>(context);
        // The source is read from the holder once, here, and start() and hasSource use this
        // reference from then on.
        this.localSource = sourceHolder.getLocalSource();
    }

    @Override
    public boolean isAvailable() {
        // Always true; whether there is anything to play is decided by hasSource instead.
        return true;
    }

    @Override
    protected boolean hasSource() {
        return localSource != null;
    }

    @Override
    public void start() {
        LocalMetaRequest request = new LocalMetaRequest(contextRef.get(), localSource, new BaseRequest.OnRequestListener() {
            @Override
            public void onSuccess(Object info, String requestId) {
                // The cast relies on LocalMetaRequest delivering a LocalMediaInfo; getMediaInfo
                // and getQualityChooser read this field afterwards.
                sourceInfo = (LocalMediaInfo) info;
                if(flowListener != null){
                    flowListener.onSuccess(requestId);
                }
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                if(flowListener != null){
                    flowListener.onFail(code, msg, requestId);
                }
            }
        });
        request.get();
    }

    @Override
    public String getDefaultQuality() {
        return "OD";
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        final String defaultQuality = getDefaultQuality();
        // Exactly one quality is advertised, the same one getDefaultQuality returns, with a size
        // of 0.
        mediaInfo.addQuality(defaultQuality, 0L);
        mediaInfo.setStatus("已完成");
        if(sourceInfo != null){
            mediaInfo.setDuration(sourceInfo.duration);
            mediaInfo.setPostUrl(sourceInfo.coverPath);
            mediaInfo.setTitle(sourceInfo.title);
        }
        return mediaInfo;
    }

    @Override
    public QualityChooser getQualityChooser() {
        PlayInfo playInfo = new PlayInfo();
        if(sourceInfo != null){
            playInfo.setFormat(sourceInfo.format);
            playInfo.setDuration(sourceInfo.duration);
            playInfo.setUrl(sourceInfo.url);
            playInfo.setWidth(sourceInfo.width);
            // Uses the same literal as getDefaultQuality, so the media info and the chooser name
            // one matching quality.
            playInfo.setDefinition("OD");
        }
        List<PlayInfo> infoList = new ArrayList<>();
        infoList.add(playInfo);
        PlayInfoList playInfoList = new PlayInfoList(infoList);
        // The list always holds exactly one PlayInfo; if sourceInfo is still null it is an empty
        // PlayInfo with no url.
        return new QualityChooser(playInfoList, "");
    }
}
