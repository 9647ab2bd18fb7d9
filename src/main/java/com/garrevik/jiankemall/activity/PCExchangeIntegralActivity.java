/*
 * Shows the user's points and the vouchers of 5, 10, 20 or 50 they can exchange them for. onCreate
 * parses the points from the "integral" string extra before bindViews, which shows the number,
 * builds the next-tier hint and sets the options' visibility. updateOptionVisibility shows each
 * option once the points reach its threshold (500, 1000, 2000, 5000) and shows the matching tip
 * otherwise. Tapping an option stores the amount and sends a GET exchange request whose response
 * goes to ExchangeResponseListener.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.ApiUrls2;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.garrevik.jiankemall.view.ScoreView;

import org.json.JSONObject;

/**
 * 
 * 
 * 积分兑换页签
 */
public class PCExchangeIntegralActivity extends BaseActivity implements View.OnClickListener{

	private ImageView		backIcon;
	private TextView		titleText;
	private ImageView		helpIcon;

	          TextView		integralText;
	          ScoreView	scoreView;
	          private TextView tipText;

	/* 所有控件 */
	private LinearLayout		option5Layout;
	private LinearLayout		option10Layout;
	private LinearLayout		option20Layout;
	private LinearLayout		option50Layout;
	private TextView		option5Tip;
	private TextView		option10Tip;
	private TextView		option20Tip;
	private TextView		option50Tip;

	/**
	 * Must be set before bindViews, which reads it for the text, the score view, the hint and the
	 * visibility.
	 */
	private int				integral			=	0;

	/**
	 * Set to the chosen amount just before each exchange request is sent.
	 */
	int					exchangeAmount		= 5;

	/* 根据积分值展现可选择的代金券控件 */
	private void updateOptionVisibility(int integral) {
		if (integral >= 5000) {

			option50Layout.setVisibility(View.VISIBLE);
			option20Layout.setVisibility(View.VISIBLE);
			option10Layout.setVisibility(View.VISIBLE);
			option5Layout.setVisibility(View.VISIBLE);
			option50Tip.setVisibility(View.GONE);
			option20Tip.setVisibility(View.GONE);
			option10Tip.setVisibility(View.GONE);
			option5Tip.setVisibility(View.GONE);
		} else if (integral >= 2000 && integral < 5000) {

			option50Layout.setVisibility(View.GONE);
			option20Layout.setVisibility(View.VISIBLE);
			option10Layout.setVisibility(View.VISIBLE);
			option5Layout.setVisibility(View.VISIBLE);
			option50Tip.setVisibility(View.VISIBLE);
			option20Tip.setVisibility(View.GONE);
			option10Tip.setVisibility(View.GONE);
			option5Tip.setVisibility(View.GONE);
		} else if (integral >= 1000 && integral < 2000) {

			option50Layout.setVisibility(View.GONE);
			option20Layout.setVisibility(View.GONE);
			option10Layout.setVisibility(View.VISIBLE);
			option5Layout.setVisibility(View.VISIBLE);
			option50Tip.setVisibility(View.VISIBLE);
			option20Tip.setVisibility(View.VISIBLE);
			option10Tip.setVisibility(View.GONE);
			option5Tip.setVisibility(View.GONE);
		} else if (integral >= 500 && integral < 1000) {

			option50Layout.setVisibility(View.GONE);
			option20Layout.setVisibility(View.GONE);
			option10Layout.setVisibility(View.GONE);
			option5Layout.setVisibility(View.VISIBLE);
			option50Tip.setVisibility(View.VISIBLE);
			option20Tip.setVisibility(View.VISIBLE);
			option10Tip.setVisibility(View.VISIBLE);
			option5Tip.setVisibility(View.GONE);
		} else if (integral < 500) {

			option50Layout.setVisibility(View.GONE);
			option20Layout.setVisibility(View.GONE);
			option10Layout.setVisibility(View.GONE);
			option5Layout.setVisibility(View.GONE);
			option50Tip.setVisibility(View.VISIBLE);
			option20Tip.setVisibility(View.VISIBLE);
			option10Tip.setVisibility(View.VISIBLE);
			option5Tip.setVisibility(View.VISIBLE);
		}

	}

	// Static accessor for the helper classes of this package
	static void updateOptionVisibility(PCExchangeIntegralActivity activity, int integral) {
		activity.updateOptionVisibility(integral);
	}

	/* 控件初始化 */
	private void bindViews() {

		backIcon = (ImageView) findViewById(R.id.titlebar_back_img);
		backIcon.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titlebar_title_text);
		titleText.setText("积分兑换");

		helpIcon = (ImageView) findViewById(R.id.help_help_icon);
		helpIcon.setOnClickListener(this);

		integralText = (TextView) findViewById(R.id.total_integral);
		scoreView = (ScoreView) findViewById(R.id.exchange_score_view);
		
		tipText = (TextView) findViewById(R.id.integral_tip);
		
		// Calls getNextTierHint, which reads integral, so onCreate has to parse the points first.
		String tip = "根据您目前的积分您可以参加积分换购"+getNextTierHint();
		tipText.setText(tip);
		
		// Converts the int to text, because TextView.setText(int) would treat the number as a
		// resource id.
		integralText.setText(new StringBuilder().append(integral).toString());
		scoreView.setScore(integral);
		// 不能兑换消失控件
		option5Layout = (LinearLayout) findViewById(R.id.bookkeeper_exchange_option_0);
		option10Layout = (LinearLayout) findViewById(R.id.bookkeeper_exchange_option_1);
		option20Layout = (LinearLayout) findViewById(R.id.bookkeeper_exchange_option_2);
		option50Layout = (LinearLayout) findViewById(R.id.bookkeeper_exchange_option_3);

		option5Layout.setOnClickListener(this);
		option10Layout.setOnClickListener(this);
		option20Layout.setOnClickListener(this);
		option50Layout.setOnClickListener(this);
		option5Tip = (TextView) findViewById(R.id.bookkeeper_exchange_option_0_textview);
		option10Tip = (TextView) findViewById(R.id.bookkeeper_exchange_option_1_textview);
		option20Tip = (TextView) findViewById(R.id.bookkeeper_exchange_option_2_textview);
		option50Tip = (TextView) findViewById(R.id.bookkeeper_exchange_option_3_textview);

		// Must come after all eight option views are looked up, since it changes the visibility of
		// each of them.
		updateOptionVisibility(integral);
	}

	/* 展示积分不够用提示文字 */
	private String getNextTierHint() {
		// With 320 points, the hint says 500 - 320 = 180 more points are needed for the 5 voucher;
		// from 500 up, it lists the vouchers already within reach.
		int i = this.integral;
		String result = "";
		if (i < 500) {
			result = "(或者再获取" + (500 - i)+"积分就可以兑换5元优惠劵)";
		} else if ( 500 <= i && i < 1000) {
			result = "(可以兑换5元优惠劵)";
		} else if ( 1000 <= i && i < 2000) {
			result = "(可以兑换5元、10元优惠劵)";
		} else if ( 2000 <= i && i < 5000) {
			result = "(可以兑换5元、10元、20元优惠劵)";
		} else {
			result = "(可以兑换5元、10元、20元、50元优惠劵)";
		}
		return result;
	}

	private com.android.volley.Response.Listener<JSONObject>	createExchangeCallback()	{

		return new ExchangeResponseListener(this);
	}

	/* 兑换积分 */
	protected void exchange(String id) {
		// The id passed in is the voucher amount as text, which is how onClick calls it.
		String uri = ApiUrls2.buildExchangeUrl(this,id);
		LogUtil.log("url", "兑换积分url-----" + uri);
		// The progress dialog is shown before the request is queued.
		progressDialog.show();
		// Issues a GET with no request body; the exchange id travels in
		// the URL.
		addRequest(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, 
				uri, null, createExchangeCallback(),getErrorListener()));
	}

	/* 根据点击控件选择Id */
	@Override
	public void onClick(View v) {
		// Each option sends its amount both as exchangeAmount and as the request id string.
		switch (v.getId()) {
		case R.id.bookkeeper_exchange_option_0:
			this.exchangeAmount = 5;
			exchange("5");
			break;

		case R.id.bookkeeper_exchange_option_1:
			this.exchangeAmount = 10;
			exchange("10");
			break;
		case R.id.bookkeeper_exchange_option_2:
			this.exchangeAmount = 20;
			exchange("20");
			break;
		case R.id.bookkeeper_exchange_option_3:
			this.exchangeAmount = 50;
			exchange("50");
			break;
		case R.id.bookkeeper_exchange_option_0_progress:
			this.exchangeAmount = 5;
			exchange("5");
			break;
		case R.id.titlebar_back_img:
			finish();
			break;
		case R.id.help_help_icon:
			ImagePreviewHelper.show(this,helpIcon);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_exchange_integral);
		// Integer.parseInt throws NumberFormatException if the extra is missing or not an integer.
		this.integral = Integer.parseInt(getIntent().getStringExtra("integral"));
		bindViews();
	}

}
