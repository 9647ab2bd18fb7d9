/*
 * Shows shipment tracking for one order: the carrier, the tracking number with a copy button, a
 * list of track events from the server and a forecast delivery time. It also offers links to ask a
 * doctor, dial a phone number or call customer service. onCreate reads the order id and tracking
 * number extras and builds the views. loadLogistics then shows the loading dialog and issues a
 * Volley GET to the URL from OrderUrls.getLogisticsUrl. Both listeners dismiss that dialog first.
 * The success path fills the carrier line, appends one row per track to logisticsListLayout and
 * sets the forecast hint.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.OrderUrls;
import com.garrevik.jiankemall.view.GuidePopup;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

public class PCMyLogisticsDetailsActivity extends BaseActivity implements OnClickListener {

    private ImageView backButton;
    private ImageView shareButton;
    private TextView titleView;

    private String orderId;
    private String trackingNum;

    private LayoutInflater inflater;

    TextView carrierView;
    TextView trackingNumView;
    TextView copyButton;

    RelativeLayout headerLayout;
    LinearLayout logisticsListLayout;

    private LinearLayout askDoctorLayout;
    private TextView callPhoneView;

    LinearLayout serviceLayout;
    TextView serviceHint;
    private TextView serviceLinkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_logistics_details);
        inflater = LayoutInflater.from(this);

        // Either extra may be null. A missing tracking number only hides the copy button, and both
        // values go as they are to OrderUrls.getLogisticsUrl.
        trackingNum = getIntent().getStringExtra("trackingNum");
        orderId = getIntent().getStringExtra("orderId");

        this.initViews();
        this.loadLogistics();
    }

    private void initViews() {
        if(LoginUtils.needShowGuide(this)) {
        	// Any exception from building or showing the guide is dropped, so the rest of
        	// initViews still sets up the screen.
        	try{
        		GuidePopup  viewFactory = new GuidePopup(this);
                viewFactory.show(1);
        	}catch(Exception e){}
        }
        backButton = (ImageView) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText("查看物流");
        shareButton = (ImageView) this.findViewById(R.id.share);
        shareButton.setOnClickListener(this);

        carrierView = (TextView) this.findViewById(R.id.carrier);
        trackingNumView = (TextView) this.findViewById(R.id.tracking_num);
        copyButton = (TextView) this.findViewById(R.id.copy_button);
        // With no tracking number, the copy button is hidden and trackingNumView keeps its layout
        // text. Otherwise the number is shown here and later copied from this view.
        if (trackingNum == null || "".equals(trackingNum)) {
            copyButton.setVisibility(View.GONE);
        } else {
            trackingNumView.setText(trackingNum);
        }
        copyButton.setOnClickListener(this);

        headerLayout = (RelativeLayout) this.findViewById(R.id.header_layout);
        logisticsListLayout = (LinearLayout) this.findViewById(R.id.logistics_list_layout);

        askDoctorLayout = (LinearLayout) this.findViewById(R.id.ask_drug_button);
        askDoctorLayout.setOnClickListener(this);

        callPhoneView = (TextView) this.findViewById(R.id.call_phone);
        callPhoneView.setOnClickListener(this);

        serviceLayout = (LinearLayout) this.findViewById(R.id.service_layout);
        serviceHint = (TextView) this.findViewById(R.id.forecast_time);
        serviceLinkView = (TextView) this.findViewById(R.id.call_service_link);
        serviceLinkView.setText(Html.fromHtml("或者电话咨询<font color=#0000FF>示例商城客服</font>"));
        serviceLinkView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The service link logs its own analytics event and then hands off to
                // CommonUtils.callService, separately from the call_phone view.
                CommonUtils.onEvent(PCMyLogisticsDetailsActivity.this, "my_order_details_call_service");
                CommonUtils.callService(PCMyLogisticsDetailsActivity.this);
            }
        });
    }

    private void loadLogistics() {
        String orderUrl = OrderUrls.getLogisticsUrl(this, orderId, trackingNum);
        LogUtil.log("url","物流详情url-----"+orderUrl);
        // Shown here and dismissed first thing in both the success and the error listener.
        loadingDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, orderUrl, null, createSuccessListener(), createErrorListener());
        addRequest(request);
    }

    private Response.Listener<JSONObject> createSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject object) {
                loadingDialog.dismiss();
                try {
                	// A status other than 1 ends processing after a toast of the server message. A
                	// missing status or message throws JSONException, which is caught below and
                	// leaves the list empty.
                	if (object.getInt("status") != 1) {
						String message = object.getString("message");
						if (message != null) {
							Toast.makeText(PCMyLogisticsDetailsActivity.this,
									message, Toast.LENGTH_SHORT).show();
						}
						return;
					}
                    // optString returns an empty string for a missing key, so the empty-string
                    // test is what hides the carrier line when the server gives no dispatcher.
                    if (object.optString("dispatcher") == null || "".equals(object.optString("dispatcher"))) {
                        carrierView.setVisibility(View.GONE);
                    } else {
                        carrierView.setText("承运商：" + object.optString("dispatcher"));
                    }
                    JSONArray trackItem = object.getJSONArray("tracks");
                    // An empty array adds one placeholder row and returns before forecast_time is
                    // read, so the service hint keeps its layout text.
                    if (trackItem.length() == 0) {	// 暂无物流
                        logisticsListLayout.addView(createTrackItemOrEmpty(null, true));
                        return;
                    }
                    // Rows are appended in array order. If a later read such as forecast_time
                    // throws, the rows already added stay on screen.
                    for (int i = 0; i < trackItem.length(); i++) {
                        JSONObject jsonObject = trackItem.getJSONObject(i);
                        logisticsListLayout.addView(createTrackItem(jsonObject));
                    }
                    String forecastTime = object.getString("forecast_time");
                    if(forecastTime != null){
                        serviceHint.setText("预计送达时间为：" + forecastTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 添加一条物流信息
     *
     * @param object
     * @return
     */
    protected View createTrackItem(JSONObject object) {
        // With a null parent, the row's root layout params are dropped and addView in the caller
        // supplies default ones. Double-quote characters are stripped from both fields, so a time
        // sent wrapped in quotes shows without them.
        View view = inflater.inflate(R.layout.item_logistics_slot, null);

        TextView timeView = (TextView) view.findViewById(R.id.time);
        TextView actionView = (TextView) view.findViewById(R.id.action);

        timeView.setText(object.optString("time").replaceAll("\"", ""));
        actionView.setText(object.optString("action").replaceAll("\"", ""));
        return view;
    }
    
    /**
     * 添加一条物流信息或者暂无物流信息
     *
     * @param object
     * @return
     */
    protected View createTrackItemOrEmpty(JSONObject object,boolean isEmpty) {
        View view = inflater.inflate(R.layout.item_logistics_slot_or_empty, null);

        TextView timeView = (TextView) view.findViewById(R.id.time);
        TextView actionView = (TextView) view.findViewById(R.id.action);
        // When isEmpty is true the object is never read, which is why the caller passes null. The
        // row then shows today's date in year-month-day form and a no-logistics message.
        if(isEmpty){
            SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
            String currentTime = dateFm.format(new Date());
            timeView.setText(currentTime);
            actionView.setText("您的订单暂无物流信息");
        }else{
            timeView.setText(object.optString("time").replaceAll("\"", ""));
            actionView.setText(object.optString("action").replaceAll("\"", ""));

        }


        return view;
    }

    @Override
    protected Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                // The qualified super call reaches the inherited listener rather than this
                // override. Calling this override here would build this same listener again and
                // recurse.
                PCMyLogisticsDetailsActivity.super.createErrorListener().onErrorResponse(error);
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PCMyLogisticsDetailsActivity.this.finish();
                break;
            case R.id.share:
                ImagePreviewHelper.show(this, shareButton);
                break;
            case R.id.copy_button:
                // Copies whatever trackingNumView shows, which is the tracking number when one was
                // passed in.
                CommonUtils.copyText(this, trackingNumView.getText().toString());
                break;
            case R.id.ask_drug_button:
                this.startActivity(new Intent(this, HPAskDoctorActivity.class));
                break;
            case R.id.call_phone:
                CommonUtils.onEvent(PCMyLogisticsDetailsActivity.this, "setting_call_phone");
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user, so no call permission is involved.
                this.startActivity(new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:4000000000")));
                break;
        }
    }
}
