// Stand-in for the iFlytek speech SDK's SpeechRecognizer (not served here): no engine, so listening answers with an error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    /** Error code reported when listening starts: the speech engine is not available. */
    private static final int ERROR_NOT_AVAILABLE = 21001;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Always posts onError and returns a nonzero code, unlike iFlytek's recognizer, which returns
     * 0 once listening starts.
     */
    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ERROR_NOT_AVAILABLE, "Speech recognition is not available"));
                }
            });
        }
        return ERROR_NOT_AVAILABLE;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
