/*
 * Wraps an iFlytek SpeechRecognizer in a lazily created process-wide instance. init creates and
 * configures the recognizer, and start, stop and cancel then pass straight to it. Until init has
 * run, the recognizer is null and those three calls do nothing.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import android.content.Context;
import android.os.Environment;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

public class VoiceRecognizer {
    private static VoiceRecognizer instance = null;

    public static VoiceRecognizer getInstance() {
        if (instance == null) {
            synchronized (VoiceRecognizer.class) {
                if (instance == null) {
                    instance = new VoiceRecognizer();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until init. Each later init call replaces it with a newly created recognizer.
     */
    private SpeechRecognizer recognizer;
    private String engineType = "cloud";

    /**
     * Creates the recognizer with no init listener and applies the fixed settings right away, so
     * every new recognizer starts with the same configuration.
     */
    public void init(Context context) {
        recognizer = SpeechRecognizer.createRecognizer(context, null);
        configureRecognizer();
    }

    /**
     * Clearing "params" first resets earlier settings. It then asks for JSON results from the
     * cloud engine in Mandarin, with audio saved as PCM under external storage.
     */
    private void configureRecognizer() {
        if (recognizer != null) {
            recognizer.setParameter("params", null);
            recognizer.setParameter("engine_type", engineType);
            recognizer.setParameter("result_type", "json");
            recognizer.setParameter("language", "en_us");
            recognizer.setParameter("language", "zh_cn");
            recognizer.setParameter("accent", "mandarin");
            recognizer.setParameter("vad_bos", "4000");
            recognizer.setParameter("vad_eos", "1000");
            recognizer.setParameter("speech_timeout", "10000");
            recognizer.setParameter("asr_ptt", "0");
            recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
        }
    }

    /**
     * The listener gets the recognition callbacks. Nothing happens when init has not run yet.
     */
    public void startRecognition(RecognizerListener recognizerListener) {
        if (recognizer != null)
            recognizer.startListening(recognizerListener);
    }

    public void stopRecognition() {
        if (recognizer != null)
            recognizer.stopListening();
    }

    public void cancelRecognition() {
        if (recognizer != null)
            recognizer.cancel();
    }
}
