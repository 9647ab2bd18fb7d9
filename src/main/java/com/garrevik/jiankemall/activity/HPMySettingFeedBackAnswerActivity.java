/*
 * Shows one feedback question and its reply from a JSON string passed as the "content" extra.
 * onCreate stores that string before initViews parses it. The "ask" object supplies the question
 * text and time; the optional "reply" object supplies the answer text and time. A JSONException is
 * printed, and the text views keep what the layout gave them.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

import org.json.JSONException;
import org.json.JSONObject;

public class HPMySettingFeedBackAnswerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;

    private TextView askText;
    private TextView askTimeText;
    private TextView replyText;
    private TextView replyTimeText;

    private String content;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_mid_aabi_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_mid_aab_title);
        titleView.setText("意见反馈");

        shareButton = (ImageView) findViewById(R.id.iv_mid_aabi_right);
        shareButton.setOnClickListener(this);

        askText = (TextView) findViewById(R.id.tv_feedback_ask_text);
        askTimeText = (TextView) findViewById(R.id.tv_feedback_ask_time);

        replyText = (TextView) findViewById(R.id.tv_feedback_reply_text);
        replyTimeText = (TextView) findViewById(R.id.tv_feedback_reply_time);

        JSONObject json;
        try {
            // A string that is not a JSON object throws JSONException, which the catch below
            // handles; the four text views then stay unset.
            json = new JSONObject(content);
            //获取反馈问题数据
            JSONObject askObject = json.optJSONObject("ask");
            // optString returns "" for a missing key, so an absent field shows its label with
            // nothing after it.
            String askContentString = askObject.optString("askContent");
            String askTimeString = askObject.optString("askTime");
            //获取反馈回复数据
            JSONObject replyObject = json.optJSONObject("reply");

            askText.setText("提问：" + askContentString);
            askTimeText.setText("提问时间:" + askTimeString);

            // A missing "reply" (not answered yet) leaves both reply fields as laid out.
            if (replyObject != null) {
                String replyConTent = replyObject.optString("replyContent");
                String replyTime = replyObject.optString("replyTime");
                replyText.setText("回复：" + replyConTent);
                replyTimeText.setText("回复时间:" + replyTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_mid_aabi_back://返回按钮
                finish();
                break;
            case R.id.iv_mid_aabi_right:
                MenuPopupWindowNew.getInstance(HPMySettingFeedBackAnswerActivity.this, shareButton, "type7");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_setting_feed_back_answer);
        Intent intent = getIntent();
        // The content must be stored before initViews, which parses it.
        content = intent.getStringExtra("content");
        initViews();
    }

}
