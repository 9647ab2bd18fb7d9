/*
 * Collects one medication name from the user and returns it to the calling screen under result
 * code 284399. The name can be typed, picked from a list of the user's bought and collected drugs
 * fetched from the server, or filled in by scanning a product code. onCreate reads the caller's
 * extras, binds the list adapter to the shared categories list and the edit field, then starts the
 * fetch; the response listener fills the categories later. The commit button returns either the
 * typed name or, when the caller passed a starting name, that name plus the new one. The back key
 * returns an empty name under the same result code.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MedicationListAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.MedicationCategory;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.CaptureMainActivity;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 得到用户的药物名称
 */
public class MRaddMedicationActivity extends BaseActivity {
    /**
     * Result extra holding the chosen name; on the back key it holds an empty string, and when a
     * starting name was passed in it holds that starting name.
     */
    public static final String INTENT_EXTRA_KEY = "add_medication_name";
    /**
     * Boolean result extra set only when a starting name was passed in: true when a non-empty new
     * name goes with it, false when the field was left empty.
     */
    public static final String INTENT_EXTRA_DEAL_WAY = "deal_way";
    /**
     * Same key as the literal read from the incoming intent in onCreate.
     */
    public static final String INTENT_EXTRA_MEDICATION_NAME = "medication_name";
    public static final String INTENT_EXTRA_NEW_MEDICATION_NAME = "new_medication_name";

    private EditText medicationNameEdit;
    private Button commitButton;
    private ListView listView;
    private TextView noMedicationText;
    private MedicationListAdapter adapter;
    /**
     * Shared by reference with the adapter, so the response listener adds categories here and then
     * only needs notifyDataSetChanged.
     */
    private ArrayList<MedicationCategory<String>> categories;
    private MedicationCategory<String> alreadyBoughtCategory;

    private MedicationCategory<String> collectionCategory;
    private ScrollView scrollView;
    /**
     * Names the caller already has, from the "med_name_already_add" extra; may be null, which
     * isAlreadyAdded treats as no names.
     */
    private ArrayList<String> addedMedicationNames;
    /**
     * Normalised to "" in onCreate when absent, so commit can call equals and length on it without
     * a null check; a non-empty value sends commit down the rename branch.
     */
    private String initialMedicationName;
    protected boolean keyboardVisible;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_remind_add_medication);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        scrollView = findViewById(R.id.sv_add_Med);
        final LinearLayout rootLayout = findViewById(R.id.layout);
        medicationNameEdit = findViewById(R.id.tv_input_medication_name);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 如果根视图的高度 - rootLayout的高度 之差大于100
                // 则认为输入法是弹出状态
                int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                if (heightDiff > 100) {
                    keyboardVisible = true;

                    // Posted so the scroll runs after this layout pass, when the ScrollView has
                    // its new size.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            medicationNameEdit.requestFocus();

                        }
                    });

                }
            }
        });

        listView = findViewById(R.id.lv_add_medication);
        noMedicationText = findViewById(R.id.tv_no_med);
        commitButton = findViewById(R.id.btn_alarm_commit);
        commitButton.setOnClickListener(clickListener);
        ImageView scanView = findViewById(R.id.iv_scan_medication_name);
        scanView.setOnClickListener(clickListener);

        int screenHeight = CommonUtils2.getScreenHeight(MRaddMedicationActivity.this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The list gets a fixed height of half the screen height instead of sizing to its content
        // inside the ScrollView.
        layoutParams.height = screenHeight / 2;
        listView.setLayoutParams(layoutParams);

        categories = new ArrayList<MedicationCategory<String>>();
        alreadyBoughtCategory = new MedicationCategory<String>();
        collectionCategory = new MedicationCategory<String>();
        Intent intent = getIntent();
        addedMedicationNames = intent.getStringArrayListExtra("med_name_already_add");
        initialMedicationName = intent.getStringExtra("medication_name");
        // A null or empty extra leaves the field untouched; any other value is shown so the user
        // edits it.
        if (initialMedicationName == null || "".equals(initialMedicationName)) {
            initialMedicationName = "";
        } else {
            medicationNameEdit.setText(initialMedicationName);
        }
        adapter = new MedicationListAdapter(this, categories);
        listView.setAdapter(adapter);
        adapter.setTargetEditText(medicationNameEdit);
        // Runs asynchronously; the list stays empty until the response listener adds categories.
        loadMedicationList();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_alarm_commit:

                    String medicationName = medicationNameEdit.getText().toString();
                    // Names over 20 characters are refused and the screen stays open. The tracking
                    // call is repeated before each early return because the shared call at the end
                    // of onClick would be skipped.
                    if (medicationName.length() > 20) {
                        ToastUtils.show(MRaddMedicationActivity.this, "药品名称过长！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent();
                    // Both tests are true exactly when a non-empty starting name came in, since
                    // onCreate turned null into "".
                    if (!("".equals(initialMedicationName)) || !(initialMedicationName.length() == 0 )) {
                        intent.putExtra(INTENT_EXTRA_KEY, initialMedicationName);
                        // Example: starting name "A", field "B" gives deal_way true with "B" as
                        // the new name; field cleared gives deal_way false and only "A".
                        if (!("".equals(medicationName)) && medicationName.length() != 0) {
                            intent.putExtra(INTENT_EXTRA_DEAL_WAY, true);
                            intent.putExtra(INTENT_EXTRA_NEW_MEDICATION_NAME, medicationName);
                        } else {
                            intent.putExtra(INTENT_EXTRA_DEAL_WAY, false);

                        }
                    } else {
                        // Duplicate checking applies only to a new name, not to the rename branch.
                        if (isAlreadyAdded(medicationName)) {
                            ToastUtils.show(getApplicationContext(), "该药品已经添加过!");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        intent.putExtra(INTENT_EXTRA_KEY, medicationName);
                    }

                    // The back key uses the same result code, so the caller can only tell them
                    // apart by the extras.
                    setResult(284399, intent);
                    inputMethodManager.hideSoftInputFromWindow(medicationNameEdit.getWindowToken(), 0);
                    finish();
                    break;
                case R.id.iv_scan_medication_name:
                    // 判断摄像头是否可以使用
                    boolean isDevicesAvailable = CommonUtils2.isCameraAvailable();
                    if (!isDevicesAvailable) {
                        ToastUtils.show(getApplicationContext(), "请到设置界面开启摄像头权限！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    Intent scanIntent = new Intent(MRaddMedicationActivity.this, CaptureMainActivity.class);
                    // 277 is the request code that onActivityResult matches to handle the scan
                    // result.
                    startActivityForResult(scanIntent, 277);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void loadMedicationList() {
        String url = ApiUrls.MedicationRemindUrls.getMedicationNameUrl(this);
        executeJsonObjectRequest(url, createResponseListener(), false);
    }

    private JsonResponseListener createResponseListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // Only result 0 is parsed; any other code shows the server's "msg" text as a
                // toast.
                int code = response.optInt("result");
                if (code == 0) {
                    JSONObject jsonInfo = response.optJSONObject("info");
                    JSONArray alreadyBoughtDrugs = jsonInfo.optJSONArray("alreadyBuys");
                    JSONArray collectionDrugs = jsonInfo.optJSONArray("myCollections");
                    // Each array becomes a category only when present and non-empty, so categories
                    // ends with zero, one or two entries, bought drugs first.
                    if (alreadyBoughtDrugs != null && alreadyBoughtDrugs.length() != 0) {
                        alreadyBoughtCategory.setCategoryName("已购买药品");
                        for (int i = 0; i < alreadyBoughtDrugs.length(); i++) {
                            JSONObject jsonObject = alreadyBoughtDrugs.optJSONObject(i);
                            // optString yields an empty string when "name" is absent, so such an
                            // entry still adds an empty item.
                            String drug = jsonObject.optString("name");
                            alreadyBoughtCategory.addItem(drug);
                        }
                        categories.add(alreadyBoughtCategory);
                    }
                    if (collectionDrugs != null && collectionDrugs.length() != 0) {
                        collectionCategory.setCategoryName("我的收藏");
                        for (int i = 0; i < collectionDrugs.length(); i++) {
                            JSONObject jsonObject = collectionDrugs.optJSONObject(i);
                            String drug = jsonObject.optString("name");
                            collectionCategory.addItem(drug);
                        }
                        categories.add(collectionCategory);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    String errorMessage = response.optString("msg");
                    ToastUtils.show(getApplicationContext(), errorMessage);
                }
                // The list is made visible only when at least one category was added; otherwise
                // its visibility is left as the layout set it.
                if (categories.size() != 0) {
                    listView.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Replaces the default back handling: instead of cancelling, it returns an empty name as a
        // normal result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_EXTRA_KEY, "");
            setResult(284399, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 判断药品是否已经添加过
     */
    protected boolean isAlreadyAdded(String medicationName) {
        // Exact, case-sensitive string match; a null or empty list means nothing was added yet.
        if (addedMedicationNames != null && addedMedicationNames.size() > 0) {
            for (String med : addedMedicationNames) {
                if (med.equals(medicationName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 扫二维码搜索药品列表
     */
    private void searchProductByQrCode(String content) {
        String hostConfig = RequestUrlUtils.COMBINE_HOST;
        String url = hostConfig + "/v1/product/search/qrcode";
        HashMap<String, String> params = new HashMap<>();
        params.put("code", content);
        // The product code is sent as the "code" parameter; both callbacks only touch the edit
        // field or show a toast.
        HttpRequest.request(this, url, null, params, null).enqueue(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unparseable responses are dropped silently after the stack trace, with no toast.
                if (jsonResult == null) {
                    return;
                }
                // Only a true "success" flag fills the field, replacing whatever was typed with
                // data.productName.
                if (jsonResult.optBoolean("success")) {
                    JSONObject jsonData = jsonResult.optJSONObject("data");
                    String productName = jsonData.optString("productName");
                    medicationNameEdit.setText(productName);
                } else {
                    ToastUtils.show(getApplicationContext(), "扫描药品失败！");
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(getApplicationContext(), "扫描药品失败！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 277) {
            // 161 is the only scan result code handled; other results, including a cancelled scan,
            // are ignored.
            if (resultCode == 161) {
                String content = data.getStringExtra("qr_scan_result");
                searchProductByQrCode(content);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
