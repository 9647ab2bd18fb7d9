/*
 * Lets the user pick red envelopes to apply to an order and returns the chosen total and ids to
 * the caller. onCreate reads a preselection JSON string from the intent, builds the grid through
 * initViews and requests the usable envelopes. The response listener refills the shared
 * redEnvelopeList, marks preselected ids, sets the usable-count limit and calls initViews again.
 * Grid taps toggle selection within that limit and recompute the shown total, and the confirm
 * button serializes the selected ids into a JSON array string before finishing with a result.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.RedEnvelopeAdapter;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.domain.RedEnvelopeInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 选择红包
 */
public class SCPayConfirmRedEnvelopeSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys under which the confirm button returns the total as a string and the selected ids as a
     * JSON array string.
     */
    public static final String INTENT_EXTRA_STRING_REDENVELOPE_MONEY = "redenvelope_money";
    public static final String INTENT_EXTRA_STRING_SELECT_REDENVELOPE_IDS = "select_redenvelope_ids";
    private ImageView backButton;
    private Button ruleButton;
    private Button sureButton;
    private TextView moneyText;
    private TextView canUseCountText;
    private GridView envelopeGrid;
    private RedEnvelopeAdapter envelopeAdapter;
    private String defaultRedEnvelopeId;
    /**
     * The same list instance is handed to the adapter, so it is mutated in place and never
     * reassigned, keeping the grid and this screen in step.
     */
    private List<RedEnvelopeInfo> redEnvelopeList = new ArrayList<RedEnvelopeInfo>();
    private int selectedMoney = 0;
    /**
     * Stays 0 until the envelope response arrives, which blocks every new selection until then.
     */
    private int maxUsableCount = 0;
    /**
     * Recomputed from the list before each limit check rather than tracked incrementally.
     */
    private int selectedCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_red_envelope_select);
        // Expected to be a JSON array string in the same shape this screen returns; a null or
        // empty value means nothing is preselected, and a malformed value makes the response
        // handler skip the whole list build.
        defaultRedEnvelopeId = getIntent().getStringExtra("default_redenvelope_id");
        initViews();
        requestRedEnvelopes();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        ruleButton = (Button) findViewById(R.id.btnRule);
        ruleButton.setOnClickListener(this);

        sureButton = (Button) findViewById(R.id.btnSure);
        sureButton.setOnClickListener(this);

        moneyText = (TextView) findViewById(R.id.tvRenEnvelopeMonys);

        canUseCountText = (TextView) findViewById(R.id.tvCanUseCount);


        envelopeGrid = (GridView) findViewById(R.id.gvRedEnvelopes);
        int screenWidth = CommonUtils2.getScreenWidth(this);
        // Three columns share the screen width minus a 40dp margin; if that margin converts to
        // 120px on a 1080px screen, each item is 320 wide and 384 tall.
        int itemWidth = (screenWidth - CommonUtils2.dpToPx(this, 40.0F)) / 3;
        int itemHeight = (int) (itemWidth * 1.2);
        envelopeAdapter = new RedEnvelopeAdapter(this, getLayoutInflater(), redEnvelopeList, itemWidth, itemHeight);
        envelopeGrid.setAdapter(envelopeAdapter);
        // On the first call the list is still empty, so the total shows 0 until the response fills
        // it.
        selectedMoney = calculateSelectedMoney();
        moneyText.setText("¥ " + selectedMoney);

        envelopeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean selected = redEnvelopeList.get(position).isSelected();
                selectedCount = countSelectedEnvelopes();
                if (selected) {
                    redEnvelopeList.get(position).setSelected(false);
                } else {
                    // A new selection is refused once the count already reaches the limit; with a
                    // limit of 2 and two selected, the third tap only shows the toast.
                    if (selectedCount > (maxUsableCount - 1)) {
                        ToastUtils.show(getApplicationContext(), "亲，该笔订单最多只能用" + maxUsableCount + "个红包哦！");
                        // The tap is still recorded for analytics on the refused path, because the
                        // early return skips the call at the end.
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    redEnvelopeList.get(position).setSelected(true);
                }
                selectedMoney = calculateSelectedMoney();
                moneyText.setText("¥ " + selectedMoney);

                // Redraws the items so the changed selection state shows.
                envelopeAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void requestRedEnvelopes() {
        this.executeJsonObjectRequest(
                ApiUrls.RedEnvelopeUrls.getAllCanUseRedEnvelopeInfosUrl(this),
                this.createResponseListener(), true);
    }

    private JsonResponseListener createResponseListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // Only a result of 0 rebuilds the list; any other value shows the server's msg
                // text instead.
                int ret = response.optInt("result");
                if (ret == 0) {
                    LogUtils2.debug("mmzzzz", response.toString());
                    // Cleared before rebuilding, so a repeated response does not duplicate
                    // entries.
                    redEnvelopeList.clear();
                    JSONObject info = response.optJSONObject("info");
                    try {
                        maxUsableCount = info.optInt("canUseCount");
                    } catch (Exception e) {
                    }
                    JSONArray redEnvelopeInfos = info.optJSONArray("redEnvelopeInfos");

                    JSONArray selectedJson;
                    try {

                        selectedJson = (defaultRedEnvelopeId == null || defaultRedEnvelopeId.isEmpty())
                                ? new JSONArray() : new JSONArray(defaultRedEnvelopeId);

                        LogUtils2.debug("mmzzzz", selectedJson.toString());
                        // Each envelope is compared with every preselected entry, so an id listed
                        // twice just marks the same envelope again.
                        for (int i = 0; i < redEnvelopeInfos.length(); i++) {
                            RedEnvelopeInfo redEnvelopeInfo = new RedEnvelopeInfo();
                            JSONObject redEnvelopeData = redEnvelopeInfos.optJSONObject(i);
                            redEnvelopeInfo.setRedEnvelopeId(redEnvelopeData.optString("redEnvelopeId"));
                            redEnvelopeInfo.setLeftOverdueDay(redEnvelopeData.optString("leftOverdueDay"));
                            // Integer division drops the remainder, so a value of "1050" becomes
                            // 10.
                            redEnvelopeInfo.setRedEnvelopeMoney(Integer.parseInt(redEnvelopeData.optString("redEnvelopeMoney"))/100);
                            for (int j = 0; j < selectedJson.length(); j++) {
                                // A preselected entry without a redEnvelopeId key throws
                                // JSONException, which leaves the loop through the catch below
                                // with the list only partly built.
                                if (redEnvelopeInfo.getRedEnvelopeId().equals(selectedJson.optJSONObject(j).getString("redEnvelopeId"))) {
                                    redEnvelopeInfo.setSelected(true);
                                }
                            }
                            redEnvelopeList.add(redEnvelopeInfo);
                        }
                        envelopeAdapter.notifyDataSetChanged();
                        selectedMoney = calculateSelectedMoney();
                        moneyText.setText("¥ " + selectedMoney);
                        // Shows the limit that the tap handler enforces.
                        canUseCountText.setText(maxUsableCount + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = response.optString("msg");
                    ToastUtils.show(getApplicationContext(), msg);
                }
                // Runs on both branches and rebuilds the adapter and tap listener around the
                // current list, recomputing the total.
                initViews();
            }

        };
    }


    /**
     * Produces an array of {"redEnvelopeId": id} objects in list order, the same shape onCreate
     * accepts as a preselection; with nothing selected it returns "[]".
     */
    private String buildSelectedIdsJson() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (RedEnvelopeInfo info : redEnvelopeList) {
                if (info.isSelected()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("redEnvelopeId", info.getRedEnvelopeId());
                    jsonArray.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            LogUtils2.error("PCRedEnvelopeUnUseActivity", e.toString());
        }
        return jsonArray.toString();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRule:
                Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
                String aboutUrl = "http://app.shop.example/help/wdhb.html";
                // The help page address goes through DomainHelper.replaceDomain before the detail
                // screen opens it under the rules title.
                intent.putExtra("url", DomainHelper.replaceDomain(aboutUrl));
                intent.putExtra("title", "红包规则");
                startActivity(intent);
                break;
            case R.id.btnSure:
                CommonUtils2.logPageView(this, "order_confirmation_Confirmed_using_red_envelope");
                String redEnvelopeIds = buildSelectedIdsJson();
                Intent data = new Intent();
                // The total is sent as a string of whole units computed by calculateSelectedMoney,
                // alongside the ids JSON.
                data.putExtra(INTENT_EXTRA_STRING_REDENVELOPE_MONEY, selectedMoney + "");
                data.putExtra(INTENT_EXTRA_STRING_SELECT_REDENVELOPE_IDS, redEnvelopeIds);
                setResult(2817, data);
                finish();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sums the already-divided amounts of selected envelopes, so an empty list or no selection
     * gives 0.
     */
    private int calculateSelectedMoney() {
        int money = 0;
        for (RedEnvelopeInfo info : redEnvelopeList) {
            if (info.isSelected()) {
                money = money + info.getRedEnvelopeMoney();
            }
        }
        return money;
    }

    /**
     * Used only by the tap handler to check the usable-count limit.
     */
    private int countSelectedEnvelopes() {
        int count = 0;
        for (RedEnvelopeInfo info : redEnvelopeList) {
            if (info.isSelected()) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logged whenever the screen is destroyed, whether it closed by back or confirm.
        CommonUtils2.logPageView(this, "check_un_use_red_envelopes");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
