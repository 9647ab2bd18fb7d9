/*
 * Records speech with the cloud recognizer and hands the recognized text to medication search.
 * Tapping the start image sizes the ripple from the button width and plays a beep, and the
 * recognizer starts listening with recognizerListener only once the beep has finished loading.
 * Word pieces from each JSON result are appended to resultBuffer. The last result opens
 * HPSearchMedicationActivity with the whole text and closes this screen. Either of two error codes
 * closes the screen after a toast, and onDestroy stops the recognizer and releases the sound pool.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPSearchMedicationActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.view.RippleLayout;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 语音识别界面
 * 
 */
public class SpeechRecognizeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView startButton;
	private SoundPool soundPool;
	/**
	 * Stream of the playing beep, kept so onDestroy can stop it.
	 */
	protected int streamId;
	private String engineType = "cloud"; // 引擎类型

	/**
	 *  能识别出来文字的集合
	 */
	StringBuilder resultBuffer = new StringBuilder();

	/**
	 * 设置语音动画
	 */
	TextView tipsText;
	RippleLayout rippleLayout;
	private Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speech_recognize);

		startButton = (ImageView) findViewById(R.id.iv_recognize_start);
		tipsText = (TextView) findViewById(R.id.tv_recognize_tips);
		rippleLayout = (RippleLayout) findViewById(R.id.ripple);

		((ImageView) findViewById(R.id.iv_recognize_end)).setOnClickListener(this);
		startButton.setOnClickListener(this);

		resources = getResources();
		initRecognizer();
	}

	/**
	 * 语音监听接口
	 */
	RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onVolumeChanged(int i, byte[] bytes) {
		}

		@Override
		public void onResult(RecognizerResult recognizerResult, boolean isLast) {
			if(recognizerResult == null){
				return;
			}
			String mRecognizerResult = recognizerResult.getResultString();
			LogUtils.print(SpeechRecognizeActivity.this,"onResult:" + mRecognizerResult + ",isLast:" + isLast);
			try {
				JSONObject resultJson = new JSONObject(mRecognizerResult);
				// Each ws entry holds a cw array, and every cw's w text is appended in order, so
				// ws [{cw:[{w:"感冒"}]},{cw:[{w:"药"}]}] adds "感冒药". A missing ws adds nothing, and a
				// parse failure is printed while the isLast check below still runs.
				JSONArray ws = resultJson.optJSONArray("ws");
				if(ws != null){
					for (int i = 0; i < ws.length(); i++) {
						JSONArray cws = ws.optJSONObject(i).optJSONArray("cw");
						for (int j = 0; j < cws.length(); j++) {
							resultBuffer.append(cws.optJSONObject(j).optString("w"));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only the last result ends the session: search opens with the whole buffer, and this
			// screen closes.
			if(isLast){
				openSearchWithResult(resultBuffer.toString());
				finish();
			}
		}

		@Override
		public void onError(SpeechError speechError) {
			LogUtils.printError(SpeechRecognizeActivity.this, "onError:" + speechError.getErrorCode() + "," + speechError.getErrorDescription());
			//检测到语音说话，提示语音不够响亮或没有网络
			if(speechError !=null && (speechError.getErrorCode() == 20005 ||speechError.getErrorCode() == 10205) ){
				ToastUtils.showForDuration(SpeechRecognizeActivity.this,"录音太小或没有网络！",2000);
				// The buffer is emptied so no partial text is kept; any other error code leaves
				// the screen open.
				resultBuffer.setLength(0);
				rippleLayout.stopRippleAnimation();
				CommonUtils.trackEvent(SpeechRecognizeActivity.this,"start_to_say");
				finish();
			}
		}

		@Override
		public void onEndOfSpeech() {
			
			// The ripple stops when speech ends, but the search opens only when the last result
			// arrives.
			rippleLayout.stopRippleAnimation();
			LogUtils.print(SpeechRecognizeActivity.this,"onEndOfSpeech");
		}

		@Override
		public void onBeginOfSpeech() {
			startButton.setImageResource(R.drawable.ic_search_speech_pressed);
			CommonUtils.trackEvent(SpeechRecognizeActivity.this, "open_the_speech");
			LogUtils.print(SpeechRecognizeActivity.this,"onBeginOfSpeech");
		}
		
		@Override
		public void onEvent(int i, int i1, int i2, Bundle bundle) {
		}
	};
	SpeechRecognizer mRecognizer;
	private void initRecognizer(){
		// Created once in onCreate; the parameters are set here, before any startListening call.
		mRecognizer = SpeechRecognizer.createRecognizer(SpeechRecognizeActivity.this, null);
		setRecognizerParams();
	}

	public void setRecognizerParams() {
		
		mRecognizer.setParameter("params", null);
		mRecognizer.setParameter("engine_type", engineType);
		mRecognizer.setParameter("result_type", "json");
		mRecognizer.setParameter("language", "en_us");
		//zh_cn， 简体中文
		String lag = "zh_cn";
		// This call replaces the en_us value set just above, so the recognizer works in zh_cn with
		// a mandarin accent.
		mRecognizer.setParameter("language", lag);
		//普通话
		String language = "mandarin";
		mRecognizer.setParameter("accent", language);
		mRecognizer.setParameter("vad_bos", "4000");
		//静音超时时间，即用户多长时间不说话则当做超时处理
		mRecognizer.setParameter("vad_eos", "1000");
		//设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
		mRecognizer.setParameter("asr_ptt", "0");
		//音频保存路径
		mRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
	}

	@Override
	protected void onDestroy() {
		// The recognizer is stopped, cancelled and destroyed in that order. The sound pool exists
		// only if start was tapped.
		mRecognizer.stopListening();
		mRecognizer.cancel();
		mRecognizer.destroy();
		if(soundPool != null){
			soundPool.stop(streamId);
			soundPool.release();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_recognize_end:
			finish();
			break;
		case R.id.iv_recognize_start:
			//提示说 点击了才开始录语音啊!
			CommonUtils.trackEvent(this, "start_to_say");
			// The ripple's inner radius is the button width, and each ring adds half of it: a 120
			// px button gives radius 120 and ring spacing 60.
			final int myWidth = startButton.getWidth();
			final int rippleWidth = myWidth / 2;
			rippleLayout.setInternalRadius(myWidth);
			rippleLayout.setRadiusSpace(rippleWidth);
			playBeep();
			break;
		}
	}


	private void playBeep() {
		// One pool of up to 4 streams on the music stream is made on the first tap and reused
		// after that.
		if(soundPool == null){
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		}

		try{
			AssetFileDescriptor afd = getAssets().openFd("beep.ogg");
			// Each tap loads the beep again and replaces the completion listener. When loading
			// finishes, the beep plays once at 0.6 volume on both channels at normal rate, and
			// listening starts. If the asset cannot be opened, the error is logged and listening
			// never starts.
			final int soundId = soundPool.load(afd, 1);
			
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener(){
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId,
						int status) {
					streamId = soundPool.play(soundId, 0.6f, 0.6f, 2, 0, 1.0f);
					mRecognizer.startListening(recognizerListener);
				}

			});
		}catch(IOException e){
			LogUtils.print(this, "Couldn't load sound effect from asset," + e.getMessage());
		}
	}


	private void openSearchWithResult(String key_txt){
		Intent speech_search = new Intent(this, HPSearchMedicationActivity.class);//初始化
		// The search screen reads the text under the speech_recognize_result key.
		speech_search.putExtra("speech_recognize_result", key_txt);//带结果拉！
		startActivity(speech_search);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	
}
