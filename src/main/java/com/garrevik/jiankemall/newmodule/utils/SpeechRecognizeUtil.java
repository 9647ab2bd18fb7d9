/*
 * Wraps an iFlytek SpeechRecognizer in a lazily created singleton. initSpeechReconize must run
 * first: until it does, and again after clearRef, mIat is null and start, stop and cancel do
 * nothing. playBeepSound plays beep.ogg from assets through a lazily created SoundPool, then
 * starts listening after a short delay. clearRef destroys the recognizer and releases the pool, so
 * speech needs initSpeechReconize again while the pool is recreated on the next beep.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Handler;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.garrevik.jiankemall.MainApplication;

import java.io.IOException;

/**
 * description：科大讯飞语音识别
 */

public class SpeechRecognizeUtil {

    /**
     * Null until initSpeechReconize runs and again after clearRef; every method that uses it
     * checks for null first.
     */
    private SpeechRecognizer mIat;
    private String mEngineType = "cloud";

    private static SpeechRecognizeUtil instance;

    public static SpeechRecognizeUtil getInstance(){
        if (instance == null){
            synchronized (SpeechRecognizeUtil.class){
                if (instance == null){
                    instance = new SpeechRecognizeUtil();
                }
            }
        }
        return instance;
    }

    //初始化语音识别工具类
    public void initSpeechReconize(Context context){
        mIat = SpeechRecognizer.createRecognizer(context,null);
        // Must follow createRecognizer, because setParam calls mIat without a null check.
        setParam();
    }

    //设置语音识别参数
    private void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语音输入语言 zh_tw：中文繁体，en_us：英文
        mIat.setParameter("language", "en_us");

        // 设置语言区域
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点
        mIat.setParameter("vad_eos", "1000");
        //录音超时时间
        mIat.setParameter("speech_timeout", "10000");
        //不返回标点符号
        mIat.setParameter("asr_ptt", "0");
        //保存语音文件路径
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/iflytek/wavaudio.pcm");
    }

    //开始语音输入
    public void startSpeech(RecognizerListener recognizerListener){
        if (mIat != null){
            mIat.startListening(recognizerListener);
        }
    }

    //停止语音识别
    public void stopSpeech(){
        if (mIat != null){
            mIat.stopListening();
        }
    }

    //取消语音识别
    public void cancelSpeech(){
        if (mIat != null){
            mIat.cancel();
        }
    }

    private SoundPool soundPool;
    /**
     * The stream most recently started by playBeepSound; clearRef stops it before releasing the
     * pool.
     */
    protected int streamId;
    /**
     * The pool is created once and reused until clearRef. beep.ogg is loaded again on every call,
     * and each call replaces the load listener.
     */
    public void playBeepSound(final RecognizerListener recognizerListener) {
        //实例化SoundPool
        if (soundPool == null) {
            // At most four streams can play at once in this pool.
            soundPool = new SoundPool(4, 3, 0);
        }
        try {
            //获得AssetManager
            AssetManager manager = MainApplication.getInstance().getAssets();
            //通过AssetManager获得AssetFileDescriptor
            final AssetFileDescriptor descriptor = manager.openFd("beep.ogg");
            //将descriptor加入到SoundPool中
            final int explosionId = soundPool.load(descriptor, 1);
            //设置监听器，这里传入的是匿名内部类
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Plays the loaded beep at full left and right volume, priority 0, no loop and
                    // normal speed.
                    streamId = soundPool.play(explosionId, 1, 1, 0, 0, 1);
                    // Listening starts 700 ms after the beep. It is skipped if mIat is null by then,
                    // as a clearRef in between leaves it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIat != null) {
                                mIat.startListening(recognizerListener);
                            }
                        }
                    }, 700);
                }
            });
        } catch (IOException e) {
            // If beep.ogg cannot be opened, no beep plays and no listening starts from this call.
            e.printStackTrace();
        }

    }

    /**
     * soundPool is released and nulled, so a later playBeepSound creates a new pool.
     */
    public void clearRef(){
        // The recognizer is stopped, cancelled and destroyed, then nulled, so the null checks in
        // the other methods and in the delayed start skip it.
        if (mIat != null) {
            mIat.stopListening();
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
        if (soundPool != null) {
            soundPool.stop(streamId);
            soundPool.release();
            soundPool = null;
        }
    }

}
