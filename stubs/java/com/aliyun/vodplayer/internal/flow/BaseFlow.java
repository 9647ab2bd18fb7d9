// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.internal.QualityChooser;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

/** Finds a play URL for a source. No source can be played here: every flow reports failure when started. */
public abstract class BaseFlow {
    public interface FlowCallback {
        void onFlowResultSuccess(String requestId);

        void onFlowResultFail(int errorCode, String errorMsg, String serverRequestId);
    }

    protected interface FlowListener {
        void onSuccess(String requestId);

        void onFail(int code, String msg, String requestId);
    }

    protected FlowListener flowListener;
    protected String targetQuality;
    protected boolean forceQuality;

    public static BaseFlow create(Context context, AliyunLocalSource source) {
        return new UnavailableFlow(context, source != null, AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE);
    }

    public static BaseFlow create(Context context, AliyunVidSource source) {
        return new UnavailableFlow(context, source != null, AliyunErrorCode.ALIVC_ERR_NO_NETWORK);
    }

    public static BaseFlow create(Context context, AliyunVidSts source) {
        return new UnavailableFlow(context, source != null, AliyunErrorCode.ALIVC_ERR_NO_NETWORK);
    }

    public static BaseFlow create(Context context, AliyunPlayAuth source) {
        return new UnavailableFlow(context, source != null, AliyunErrorCode.ALIVC_ERR_NO_NETWORK);
    }

    public static boolean hasSetSource(BaseFlow flow) {
        return flow != null && flow.hasSource();
    }

    public void setFlowCallback(final FlowCallback callback) {
        flowListener = callback == null ? null : new FlowListener() {
            @Override
            public void onSuccess(String requestId) {
                callback.onFlowResultSuccess(requestId);
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                callback.onFlowResultFail(code, msg, requestId);
            }
        };
    }

    public String getTargetQuality() {
        return targetQuality;
    }

    public boolean isForceQuality() {
        return forceQuality;
    }

    public abstract boolean isAvailable();

    protected abstract boolean hasSource();

    public abstract void start();

    public abstract String getDefaultQuality();

    public abstract AliyunMediaInfo getMediaInfo();

    public abstract QualityChooser getQualityChooser();

    /** Online sources need the Aliyun services, which can't be reached from here; local ones need the decoder. */
    private static class UnavailableFlow extends BaseFlow {
        private final Context context;
        private final boolean hasSource;
        private final AliyunErrorCode error;

        UnavailableFlow(Context context, boolean hasSource, AliyunErrorCode error) {
            this.context = context;
            this.hasSource = hasSource;
            this.error = error;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        protected boolean hasSource() {
            return hasSource;
        }

        @Override
        public void start() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (flowListener != null) {
                    flowListener.onFail(error.getCode(), error.getDescription(context), "");
                }
            });
        }

        @Override
        public String getDefaultQuality() {
            return "";
        }

        @Override
        public AliyunMediaInfo getMediaInfo() {
            return null;
        }

        @Override
        public QualityChooser getQualityChooser() {
            return null;
        }
    }
}
