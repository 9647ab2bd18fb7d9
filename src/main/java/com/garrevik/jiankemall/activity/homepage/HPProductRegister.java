/*
 * Collects an email address or phone number for one product and posts it as an arrival-reminder
 * registration. onCreate reads the product code from the intent and wires the views. The submit
 * click validates the contact, stores it in the static EMAIL or PHONE field, raises FROMREGISTER
 * and calls submitRegister. submitRegister posts the product code, contact and registry type, then
 * finishes or keeps the screen according to the reply. The static flags and contact fields outlive
 * this activity and nothing here resets them.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//添加到货登记
public class HPProductRegister extends BaseActivity implements View.OnClickListener  {

	/**
	 * Set to true only when the server reply carries result 0. It is static, so it can still be
	 * read after this activity has finished, and this class never clears it.
	 */
	public static boolean isRegisterSucess;
	/**
	 * Raised before every request is sent, whether or not the server later accepts it, and never
	 * cleared here.
	 */
	public static boolean FROMREGISTER;

	private TextView tvTitle;

	private TextView tvCallPhone;

	private Button btnSubmit;

	private EditText etEmail;
	//提醒
	private TextView tvRemind;

	private ImageView btnBack;

	private ImageView btnMenu;
	//联系方式
	private String contact;
	//邮箱
	public static String EMAIL = "";
	//电话
	public static String PHONE = "";

	//商品的 编码
	private String productId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_find_pass_by_email);

		// May be null or empty when the caller passes no extra. submitRegister then returns before
		// any request, and the screen stays open with no message.
		productId = getIntent().getStringExtra("productId");

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void initView(){
		//返回按钮
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnMenu = (ImageView) findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("添加到货提醒");

		tvCallPhone = (TextView) findViewById(R.id.tvCallPhone);
		//隐藏客服电话
		tvCallPhone.setVisibility(View.GONE);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setText("确定");
		btnSubmit.setOnClickListener(this);

		etEmail = (EditText) findViewById(R.id.etEmail);
		etEmail.setHint("点击输入您的邮箱号或手机号");

		// Clears the field when a finger lifts over the right-hand compound drawable, which is
		// index 2 of getCompoundDrawables. Example: a width of 600, right padding of 20 and a
		// 40-pixel icon give a hit zone of x > 540. It always returns false, so the EditText still
		// handles the touch itself.
		etEmail.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable drawable = etEmail.getCompoundDrawables()[2];
				//如果右边没有图片，不再处理
				if (drawable == null)
					return false;
				//如果不是抬起事件，不再处理
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				if (event.getX() > etEmail.getWidth()
						- etEmail.getPaddingRight()
						- drawable.getIntrinsicWidth()) {
					etEmail.setText("");
				}
				return false;
			}
		});

		tvRemind = (TextView) findViewById(R.id.tvRemind);
		tvRemind.setVisibility(View.VISIBLE);

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnMenu:
			MenuPopupWindowNew.getInstance(HPProductRegister.this, btnMenu,"type7");
			break;
		case R.id.btnSubmit:
			contact=etEmail.getText().toString().trim();
			if (TextUtils.isEmpty(contact)) {
				showToast("请输入联系方式");
			} else {
				//判断邮箱和手机号
				if (CommonUtils2.isEmail(contact)) {
					EMAIL = contact;
					PHONE = "";
					//标识从登记页面过来的
					FROMREGISTER = true;
					submitRegister();
				}else if(CommonUtils2.isPhoneNumber(contact)){
					PHONE = contact;
					EMAIL = "";
					//标识从登记页面过来的
					FROMREGISTER = true;
					submitRegister();
				} else {
					showToast("联系方式有误");
				}

			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	//添加到货提醒
	private void submitRegister(){

		if(StringUtils.isEmpty(productId)){
			return;
		}
		String url = RequestUrlUtils.ORDER_HOST+"/details/api/app/book/"+productId;

		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> headers = new HashMap<String, String>();
		// Requests from users who are not logged in are still sent, only without the bearer token
		// header.
		if(AppPreferences.isLogin(this)){
			headers.put("Authorization", "bearer "+AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
		}
		params.put("productCode", productId);
		// Only one contact is sent; PHONE takes priority whenever it is non-empty, and the submit
		// handler clears the other field before each submit.
		if(StringUtils.isNotEmpty(PHONE)){
			params.put("contact", PHONE);
		}else if(StringUtils.isNotEmpty(EMAIL)){
			params.put("contact", EMAIL);
		}
		params.put("registryType", "1");

		HttpRequest.execute(HPProductRegister.this,url,headers, params,null).enqueue(new StringHttpCallback(null, 0) {

			@Override
			public void onSuccess(String object) {
				parseResponse(object);
			}
			public void parseResponse(String json) {

				JSONObject object = null;
				try {
					object = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A body that is not valid JSON leaves object null. The callback then returns with
				// no toast and the screen stays open.
				if (object == null) {
					return;
				}

				// optInt gives 0 when the key is missing or not numeric, so a reply with no result
				// field takes the success branch.
				int result = object.optInt("result");
				String msg = object.optString("msg");

				// Both branches close the screen, but only this one sets isRegisterSucess.
				if (result == 0) {
					if(StringUtils.isNotEmpty(msg)){
						showToast(msg);
					}else{
						showToast("添加到货提醒成功！");
					}
					isRegisterSucess = true;
					
					finish();
				}  else {
					showToast("添加有货失败！");
					finish();
				}

			}

			@Override
			public void onError(String msg) {
				// An error message of "无数据" is treated as a successful registration and closes the
				// screen, but isRegisterSucess is not set on this path. Any other error keeps the
				// screen open so the user can try again.
				if(msg.equalsIgnoreCase("无数据")){
					showToast("添加到货提醒成功！");
					finish();
				}else{
					showToast("网络不给力哟,请稍后重试");
					loadingDialogDismiss();
				}
			}
		});

	}

}
