/*
 * A push-to-talk voice search panel. Pressing the button asks for audio permission and, once
 * granted, starts speech recognition through the VoiceRecognizer singleton. On release, the length
 * of the press and the direction of the drag decide whether recognition is cancelled or stopped to
 * wait for a final result. Recognizer callbacks drive the wave, gather text segments and switch
 * between the recognizing, success, unidentified and short-press panels. A Handler performs the
 * delayed steps: hiding the board, handing the text to SearchVoiceListener and showing the
 * unidentified panel. Call bindActivity before the first press.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.helper.VoiceRecognizer;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchVoiceWordsView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout voiceSearchLayout;
    private TextView hintText;
    private RelativeLayout voiceBoard;
    private WaveViewByBezier waveView;
    private RelativeLayout voiceLayout;
    private Button voiceButton;
    private LinearLayout cancelLayout;
    private TextView testSpeechText;
    private TextView tagWordTitle1;
    private TextView tagWordTitle2;
    private TextView tagWordTitle3;
    private TextView tagWordTitle4;
    private TextView tagWordTitle5;
    private LinearLayout tagWordsLayout;
    private FrameLayout recognizeResultLayout;
    private LinearLayout recognizingLayout;
    private TextView recognizeSuccessText;
    private RelativeLayout recognizeShortLayout;
    private TextView unidentifiedText;

    /**
     * Set by bindActivity and null until then; the permission request and the layout listener both
     * read it.
     */
    private Activity activity;

    public SearchVoiceWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchVoiceWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.jksearchproducts_layout_search_voice, this);
        voiceSearchLayout = findViewById(R.id.ly_voice_search);
        hintText = findViewById(R.id.tv_hint);
        voiceBoard = findViewById(R.id.ry_voice_search_board);
        waveView = findViewById(R.id.wv_voice_search);
        voiceLayout = findViewById(R.id.ryt_voice_search);
        voiceButton = findViewById(R.id.btn_voice_search);
        voiceButton.setOnTouchListener(touchListener);
        cancelLayout = findViewById(R.id.ly_voice_search_cancel);
        tagWordsLayout = findViewById(R.id.ly_tag_words);
        recognizeResultLayout = findViewById(R.id.fy_voice_recognize_result);
        recognizingLayout = findViewById(R.id.ly_recognizing);
        recognizeSuccessText = findViewById(R.id.tv_recognize_success);
        recognizeShortLayout = findViewById(R.id.ry_recognize_short);
        unidentifiedText = findViewById(R.id.tv_voice_unidentified);
        testSpeechText = findViewById(R.id.tv_test_speech);
        tagWordTitle1 = findViewById(R.id.tv_tag_word_title1);
        tagWordTitle2 = findViewById(R.id.tv_tag_word_title2);
        tagWordTitle3 = findViewById(R.id.tv_tag_word_title3);
        tagWordTitle4 = findViewById(R.id.tv_tag_word_title4);
        tagWordTitle5 = findViewById(R.id.tv_tag_word_title5);
        // Registering click listeners makes these two layouts clickable, so taps on them stop
        // there; onClick itself does nothing.
        voiceBoard.setOnClickListener(this);
        recognizeResultLayout.setOnClickListener(this);
        // contentLayout is this view itself; the layout listener changes its margin.
        contentLayout = this;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Initialises the recognizer and adds the one-shot layout listener; the permission request in
     * the touch listener needs the activity stored here.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        VoiceRecognizer.getInstance().init(activity);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Touch state shared with the recognizer callbacks and the handler. pressed is true from
     * ACTION_DOWN to ACTION_UP. resultReceived turns true once a final result or an error arrives,
     * which stops ACTION_UP from forcing the recognizing panel.
     */
    private long touchDownTime = 0;
    private float moveX;
    private float moveY;
    private float downX;
    private float downY;
    private boolean resultReceived = false;
    private boolean pressed = false;

    View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    resultReceived = false;
                    pressed = true;
                    touchDownTime = System.currentTimeMillis();// 记录按下时间
                    downX = event.getX();
                    downY = event.getY();
                    // The permission callback can arrive after the finger has lifted; the pressed
                    // check in onGranted keeps a finished press from starting recognition.
                    PermissionUtils.requestAudioPermission(activity, new PermissionUtils.DefaultPermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (!pressed) {
                                return;
                            }
                            startPressAnimation();//开启按下动画
                            startListening();
                        }
                    });
                    break;

                case MotionEvent.ACTION_MOVE:
                    //如果有多点触控 暂时不考虑 所以不会有ACTION_POINTER_DOWN ACTION_POINTER_UP的情况
                    moveX = event.getX();
                    // Only the last move position is kept, and ACTION_UP compares it with downY
                    // instead of using the release point.
                    moveY = event.getY();

                    if (moveY - downY < 0 && Math.abs(moveY - downY) > 100) {
                    } else {
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Cleared first so that the delayed hide and unidentified messages, which
                    // check pressed, can act after this release.
                    pressed = false;
                    stopPressAnimation();
                    //按下的时间差
                    long slot = System.currentTimeMillis() - touchDownTime;
                    // A press under 1000 ms shows the short-press tip and ends recognition; for
                    // example, a press at 10000 and a release at 10600 gives a slot of 600. Longer
                    // presses are split by vertical drag. With downY 500 and a last moveY of 350
                    // the difference is -150, so recognition is cancelled. A moveY of 650 (+150)
                    // or 420 (-80) stops recognition and waits for the final result.
                    if (slot < 1000) {
                        showShortPressTip();
                        // The runnable runs on the next loop turn and queues the hide message.
                        handler.postDelayed(dismissRunnable, 0);
                        VoiceRecognizer.getInstance().stopRecognition();
                        VoiceRecognizer.getInstance().cancelRecognition();
                    } else if (moveY - downY > 0 && Math.abs(moveY - downY) > 100) {
                        // Shows the recognizing panel and arms the unidentified tip through the
                        // listener's own onEndOfSpeech, then stops recognition, unless a final
                        // result or error already arrived.
                        if (!resultReceived) {
                            recognizerListener.onEndOfSpeech();
                            VoiceRecognizer.getInstance().stopRecognition();
                        }
                    } else if (moveY - downY < 0 && Math.abs(moveY - downY) > 100) {
                        // An upward drag of more than 100 px cancels recognition and schedules the
                        // board to hide.
                        VoiceRecognizer.getInstance().cancelRecognition();
                        handler.postDelayed(dismissRunnable, 0);
                    } else {
                        if (!resultReceived) {
                            recognizerListener.onEndOfSpeech();
                            VoiceRecognizer.getInstance().stopRecognition();
                        }
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling runs
            // as well.
            return false;
        }
    };


    /**
     * Callbacks for the session started in startListening; they update the wave, gather text and
     * choose which panel to show.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Maps the volume to a wave amplitude pair in steps of 8. For example, volume 20 falls
            // in 16..23 and sets 34 and 17, while 0 or a negative value reaches the last branch
            // and sets 22 and 11.
            if (i > 0 && i < 8) {
                waveView.setAmplitudes(26, 13);
            } else if (i >= 8 && i < 16) {
                waveView.setAmplitudes(30, 15);
            } else if (i >= 16 && i < 24) {
                waveView.setAmplitudes(34, 17);
            } else if (i >= 24 && i < 32) {
                waveView.setAmplitudes(38, 19);
            } else if (i >= 32 && i < 40) {
                waveView.setAmplitudes(40, 21);
            } else if (i >= 40) {
                waveView.setAmplitudes(44, 22);
            } else {
                waveView.setAmplitudes(22, 11);
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // tipRunnable posts message 0x40 after 2000 ms. It shows "unidentified" only if the
            // button is not pressed again, and a successful result removes the pending message.
            showRecognizing();
            handler.postDelayed(tipRunnable, 0);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // text holds every segment gathered since startListening, not only this one.
            String text = null;
            if (recognizerResult != null) {
                text = accumulateResult(recognizerResult);
            }
            // b marks the final result; earlier calls only accumulate text.
            if (b) {
                resultReceived = true;
                // A lone "。" or empty text counts as nothing recognized. The unidentified panel is
                // shown, recognition is cancelled and the hide is scheduled.
                if (text.equals("。") || StringUtils.isEmpty(text)) {
                    showUnidentified();
                    VoiceRecognizer.getInstance().cancelRecognition();
                    handler.postDelayed(dismissRunnable, 0);
                    return;
                }
                VoiceRecognizer.getInstance().stopRecognition();
                // Removing both the runnable and any queued message stops the unidentified tip
                // armed by onEndOfSpeech, whichever stage it has reached.
                handler.removeCallbacks(tipRunnable);
                handler.removeMessages(0x40);
                final String finalText = text;
                // searchRunnable queues the search message, which later reads the text back from
                // recognizeSuccessText, so the text must be set before it fires.
                recognizeSuccessText.post(new Runnable() {
                    @Override
                    public void run() {
                        recognizeSuccessText.setText(finalText.trim());
                        showRecognizeSuccess();
                        handler.postDelayed(searchRunnable, 0);
                    }
                });
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Set so that a later ACTION_UP does not switch to the recognizing panel.
            resultReceived = true;

            VoiceRecognizer.getInstance().stopRecognition();

            // For error code "20006" only a toast is shown and the panels stay as they are; any
            // other error shows the unidentified panel and schedules the hide.
            if ("20006".equals(speechError.getErrorCode())) {
                ToastUtils.show(BaseApplication.getInstance(), "请开启您的录音权限！");
            } else {
                showUnidentified();
                handler.postDelayed(dismissRunnable, 0);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * Built with the no-argument constructor while the view is constructed, so it uses the looper
     * of the thread that builds the view. 0X20 hides the board, 0X30 passes the text to the
     * listener and 0x40 shows the unidentified panel. The hide and unidentified steps are skipped
     * while a new press is in progress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0X20:
                    if (!pressed) {
                        hideVoiceBoard();// 隐藏录音板布局
                    }
                    break;
                case 0X30:
                    // Reads the text back from the view and sends nothing when it is empty or no
                    // listener is set.
                    if (null != recognizeSuccessText && null != recognizeSuccessText.getText() && StringUtils.isNotEmpty(recognizeSuccessText.getText().toString()) && searchVoiceListener != null) {
                        searchVoiceListener.onSearchVoiceResult(recognizeSuccessText.getText().toString());
                    }
                    break;
                case 0x40:
                    if (!pressed) {
                        showUnidentified();//识别不成功（没有匹配到结果）
                    }
                    break;
            }
        }
    };


    /**
     * Each runnable only queues its message with a delay; posting the runnable with zero delay
     * adds one loop turn before that delay starts.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(0X20, 2000);
        }
    };
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(0X30, 1000);
        }
    };
    Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(0x40, 2000);
        }
    };

    /**
     * Short-press panel: the result area shows only the short-press layout and the board is
     * hidden.
     */
    private void showShortPressTip() {
        recognizeResultLayout.setVisibility(View.VISIBLE);
        recognizeShortLayout.setVisibility(View.VISIBLE);
        recognizingLayout.setVisibility(View.GONE);
        recognizeSuccessText.setVisibility(View.GONE);
        voiceBoard.setVisibility(View.GONE);
    }

    private void startListening() {
        // Cleared before each session so that segments from an earlier utterance are not joined to
        // the new text.
        segmentResults.clear();
        VoiceRecognizer.getInstance().startRecognition(recognizerListener);
        voiceBoard.setVisibility(View.VISIBLE);
        cancelLayout.setVisibility(View.VISIBLE);
        tagWordsLayout.setVisibility(VISIBLE);
        // Deferred by 100 ms instead of run now, because the getTop and getHeight values it reads
        // change only after a layout pass that follows these visibility changes.
        tagWordsLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOverlappingTags();
            }
        }, 100);
        unidentifiedText.setVisibility(View.GONE);
        recognizeResultLayout.setVisibility(View.GONE);
    }

    private void showRecognizing() {
        recognizeResultLayout.setVisibility(View.VISIBLE);
        recognizingLayout.setVisibility(View.VISIBLE);
        recognizeSuccessText.setVisibility(View.GONE);
        recognizeShortLayout.setVisibility(View.GONE);
        voiceBoard.setVisibility(View.GONE);
    }

    /**
     * The unidentified panel reuses the board with the tag words, and hides the cancel layout and
     * the result area.
     */
    private void showUnidentified() {
        voiceBoard.setVisibility(View.VISIBLE);
        tagWordsLayout.setVisibility(View.VISIBLE);
        unidentifiedText.setVisibility(View.VISIBLE);
        cancelLayout.setVisibility(View.GONE);
        recognizeResultLayout.setVisibility(View.GONE);
    }

    private void showRecognizeSuccess() {
        recognizeResultLayout.setVisibility(View.VISIBLE);
        recognizeSuccessText.setVisibility(View.VISIBLE);
        recognizingLayout.setVisibility(View.GONE);
        recognizeShortLayout.setVisibility(View.GONE);
        voiceBoard.setVisibility(View.GONE);
    }

    /**
     * Reached from the delayed hide message; it hides both the board and the result area.
     */
    private void hideVoiceBoard() {
        voiceBoard.setVisibility(View.GONE);
        recognizeResultLayout.setVisibility(View.GONE);
    }

    private void startPressAnimation() {
        waveView.startWave();
        voiceButton.setBackgroundResource(R.drawable.jksearchproducts_btn_conner_stroke_999999_fill_e5e5e5);
        hintText.setText("松开  进行搜索");
    }

    /**
     * Runs on every ACTION_UP, including when permission was never granted and startPressAnimation
     * never ran.
     */
    private void stopPressAnimation() {
        cancelLayout.setVisibility(View.GONE);
        waveView.stopWave();
        voiceButton.setBackgroundResource(R.drawable.jksearchproducts_btn_conner_stroke_999999_fill_white);
        hintText.setText("按住  说出你要找的商品");
    }

    private View contentLayout;
    /**
     * Runs on each global layout until the gap between the root view height and the visible window
     * frame exceeds 100 px. It then applies that gap, less the status bar height, as a margin on
     * this view and removes itself.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (activity == null) {
                return;
            }
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Example: a root height of 1920 and a visible frame from top 60 to bottom 1140 give h
            // = 1920 - 1080 = 840; with a 60 px status bar the margin becomes 780.
            int h = getRootView().getHeight() - (r.bottom - r.top);
            if (h > 100) { // if more than 100 pixels, its probably a keyboard...
                int statusBarHeight = 0;
                // The status bar height comes from the platform's internal dimen class by
                // reflection; if any step throws, statusBarHeight stays 0 and the full gap is
                // used.
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(x);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                h -= statusBarHeight;
                setVisibility(View.VISIBLE);
                // h goes in as the last of the four margin values passed to
                // CommonUtils2.setViewMargin.
                CommonUtils2.setViewMargin(contentLayout, 0, 0, 0, h);
                // Removed after the first match, so later changes in the gap do not update the
                // margin.
                getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    };

    //语音识别结果监听器
    private SearchVoiceListener searchVoiceListener;

    public void setSearchVoiceListener(SearchVoiceListener listener) {
        this.searchVoiceListener = listener;
    }


    /**
     * Keyed by each result's sn field: a repeated sn replaces that segment's text, and iteration
     * keeps the order in which keys were first inserted.
     */
    private HashMap<String, String> segmentResults = new LinkedHashMap<>();

    /**
     * Parses one result's words, files them under its sn and returns all stored segments joined in
     * order. Example: sn 1 with "cold", then sn 2 with " medicine", returns "cold medicine"; a
     * later sn 2 with " tablets" returns "cold tablets". If the JSON cannot be read, sn stays null
     * and the text is stored under the null key.
     */
    private String accumulateResult(RecognizerResult results) {
        String temp = null;
        if (results != null) {
            temp = parseJsonResult(results.getResultString());
        }
        String sn = null;
        try {
            JSONObject temps = new JSONObject(results.getResultString());
            sn = temps.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        segmentResults.put(sn, temp);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : segmentResults.keySet()) {
            resultBuffer.append(segmentResults.get(key));
        }
        return resultBuffer.toString();
    }

    /**
     * For each entry of "ws", takes the first candidate in its "cw" array and appends its "w".
     * Example: ws [{cw:[{w:"a"},{w:"x"}]},{cw:[{w:"b"}]}] gives "ab". On any exception it returns
     * what was appended before the failure, which may be empty.
     */
    public String parseJsonResult(String jsonString) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(jsonString);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 听写结果都在“w”之中
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * 显示搜索框动画
     */
    public void showVoiceSearchAnimation() {
        // The target is the width measured before the animation starts, so the layout needs a
        // prior measure pass; the width then grows from zero.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceLayout.getLayoutParams();
        final int targetWidth = voiceLayout.getMeasuredWidth();
        voiceLayout.setVisibility(VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 用时：270 可以动态评估Int类型的值
            IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画的进度值，整型， 1-100之间
                int currentValue = (Integer) animation.getAnimatedValue();
                // Example: a targetWidth of 600 and an animated value of 50 give fraction 0.5 and
                // width 300; the first value, 1, gives 6 and the last, 100, gives 600.
                float fraction = currentValue / 100f;
                //计算当前的宽度值
                int width = intEvaluator.evaluate(fraction, 0, targetWidth);
                layoutParams.width = width;
                voiceLayout.setLayoutParams(layoutParams);
            }
        });
        // 270 ms covers the whole run from 1 to 100.
        valueAnimator.setDuration(270).start();
    }

    /**
     * Fills up to five tag views in list order. Entries past the fifth are ignored, and with fewer
     * entries the remaining views keep their old text. A null or empty list changes nothing.
     */
    public void setVoiceTagWords(List<Tag> tagWords) {
        if (tagWords == null || tagWords.size() == 0) {
            return;
        }
        tagWordTitle1.setText(tagWords.get(0).getTitle());
        if (tagWords.size() > 1) {
            tagWordTitle2.setText(tagWords.get(1).getTitle());
        }
        if (tagWords.size() > 2) {
            tagWordTitle3.setText(tagWords.get(2).getTitle());
        }
        if (tagWords.size() > 3) {
            tagWordTitle4.setText(tagWords.get(3).getTitle());
        }
        if (tagWords.size() > 4) {
            tagWordTitle5.setText(tagWords.get(4).getTitle());
        }
    }

    /**
     * Checks the tags from first to fifth. At the first tag whose gap from the cancel layout's top
     * is less than the test-speech bottom plus one tag height, it hides that tag and every later
     * one. Example: a cancel top of 900, a test-speech bottom of 200 and a tag height of 40 give a
     * threshold of 240. Tag tops of 500, 580, 660 and 740 give gaps of 400, 320, 240 and 160, so
     * only tags 4 and 5 are hidden.
     */
    private void hideOverlappingTags() {
        //取消布局的位置（Y轴方向） 注意：是距离外层布局的最顶端的距离 不是距离屏幕最顶端的距离
        int voiceButtonLocationY = cancelLayout.getTop();
        //TagWord textView的高度
        int tagWordTextViewHeight = tagWordTitle1.getHeight();
        //测试发音 textView 的底部位置（Y轴方向 注意：是TextView距离外层布局的最顶端的距离 不是TextView距离屏幕最顶端的距离）
        int testSpeechTextViewLocationY = testSpeechText.getBottom();
        //TagWord1 的位置（Y轴方向）
        int tagWordTextLocationY1 = tagWordTitle1.getTop();
        //TagWord2 的位置（Y轴方向）
        int tagWordTextLocationY2 = tagWordTitle2.getTop();
        //TagWord3 的位置（Y轴方向）
        int tagWordTextLocationY3 = tagWordTitle3.getTop();
        //TagWord4 的位置（Y轴方向）
        int tagWordTextLocationY4 = tagWordTitle4.getTop();
        //TagWord5 的位置（Y轴方向）
        int tagWordTextLocationY5 = tagWordTitle5.getTop();

        // Only the first matching branch runs. Nothing here or in startListening sets a single tag
        // back to VISIBLE, so a hidden tag stays hidden.
        if ((voiceButtonLocationY - tagWordTextLocationY1) < (testSpeechTextViewLocationY + tagWordTextViewHeight)) {//全挡住
            tagWordTitle1.setVisibility(GONE);
            tagWordTitle2.setVisibility(GONE);
            tagWordTitle3.setVisibility(GONE);
            tagWordTitle4.setVisibility(GONE);
            tagWordTitle5.setVisibility(GONE);
        } else if ((voiceButtonLocationY - tagWordTextLocationY2) < (testSpeechTextViewLocationY + tagWordTextViewHeight)) {
            tagWordTitle2.setVisibility(GONE);
            tagWordTitle3.setVisibility(GONE);
            tagWordTitle4.setVisibility(GONE);
            tagWordTitle5.setVisibility(GONE);
        } else if ((voiceButtonLocationY - tagWordTextLocationY3) < (testSpeechTextViewLocationY + tagWordTextViewHeight)) {
            tagWordTitle3.setVisibility(GONE);
            tagWordTitle4.setVisibility(GONE);
            tagWordTitle5.setVisibility(GONE);
        } else if ((voiceButtonLocationY - tagWordTextLocationY4) < (testSpeechTextViewLocationY + tagWordTextViewHeight)) {
            tagWordTitle4.setVisibility(GONE);
            tagWordTitle5.setVisibility(GONE);
        } else if ((voiceButtonLocationY - tagWordTextLocationY5) < (testSpeechTextViewLocationY + tagWordTextViewHeight)) {
            tagWordTitle5.setVisibility(GONE);
        }
    }
}
