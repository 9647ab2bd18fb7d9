/*
 * Provides the keyword search screen for medications: it focuses the search field, forces the soft
 * keyboard open, lists past keywords from the ms_key_word table newest first, and offers voice,
 * QR-scan and clear-history actions. Text can be prefilled from a speech result or from a keyword
 * passed back by the results screen. The package-visible methods refreshHistory, requestSearch,
 * saveAndOpenResult and clearHistory can be reached by the listener classes, each of which is
 * built with this activity. Opening a result saves the keyword once, hides the keyboard, starts
 * the result screen and finishes this one.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.zxing.activity.CaptureActivity;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MedicationHistoryAdapter;
import com.garrevik.jiankemall.activity.SpeechRecognizeActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.MedicationSearchHistory;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.fragments.HomeFragmentConstants;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.basemodule.view.ClearEditText;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONObject;

public class HPSearchMedicationActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout voiceSpeechLayout;
	private ImageView voiceSearchButton;
	private ImageView searchBackButton;
	ClearEditText searchEditText;

	Button searchButton;

	private ListView historyListView;
	MedicationHistoryAdapter historyAdapter;
	/**
	 * Backing list shared with historyAdapter: it is cleared and refilled in place so the adapter
	 * keeps the same reference, and each change must be followed by notifyDataSetChanged.
	 */
	ArrayList<String> historyKeyWords = new ArrayList<String>();

	LinearLayout clearTipsLayout;

	InputMethodManager inputMethodManager;

	boolean firstRun = true;
	String searchHint = "";
	String pendingKeyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page_search_medication);
		initViews();

		String speechRecognizeResult = getIntent().getStringExtra("speech_recognize_result");
		String searchKeyWord = getIntent().getStringExtra("search_key_word");
		// When both extras are present, search_key_word is applied second and wins; only that
		// extra moves the cursor to the end of the text.
		if (!TextUtils.isEmpty(speechRecognizeResult)) {
			searchEditText.setText(speechRecognizeResult);
		}
		if (!TextUtils.isEmpty(searchKeyWord)) {
			searchEditText.setText(searchKeyWord);
			searchEditText.setSelection(searchKeyWord.length());
		}

		// The search button gets a click listener only here, when a global hint is set; initViews
		// itself attaches none to it.
		if (StringUtils.isNotEmpty(HomeFragmentConstants.SEARCH_HINT)) {
			searchHint = HomeFragmentConstants.SEARCH_HINT;
			searchEditText.setHint(searchHint);
			searchButton.setText("");
			searchButton.setOnClickListener(searchButtonClickListener);
		}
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

	private void initViews() {
		voiceSearchButton = (ImageView) findViewById(R.id.iv_voice_search);
		voiceSearchButton.setOnClickListener(this);
		voiceSpeechLayout = (LinearLayout) findViewById(R.id.ll_voice_speech);
		voiceSpeechLayout.setOnClickListener(this);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchBackButton = (ImageView) findViewById(R.id.btnSearchBack);
		searchBackButton.setOnClickListener(this);
		searchEditText = (ClearEditText) findViewById(R.id.et_search_voice);

		LinearLayout searchByQR = (LinearLayout) findViewById(R.id.ll_search_by_qr);
		searchByQR.setOnClickListener(this);

		historyListView = (ListView) findViewById(R.id.lv_search_history_tips);
		clearTipsLayout = (LinearLayout) findViewById(R.id.ll_clear_tips);
		clearTipsLayout.setOnClickListener(this);

		// The field is made focusable and given focus before the keyboard is requested, and the
		// keyboard is then both toggled with SHOW_FORCED and shown for this field.
		searchEditText.setFocusable(true);
		searchEditText.setFocusableInTouchMode(true);
		searchEditText.requestFocus();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		inputMethodManager.showSoftInput(searchEditText, 0);
		searchEditText.addTextChangedListener(searchTextWatcher);

		historyAdapter = new MedicationHistoryAdapter(this, historyKeyWords);
		// refreshHistory fills the list and notifies the adapter before setAdapter, so the list is
		// attached with its data already in place.
		refreshHistory();
		historyListView.setAdapter(historyAdapter);
		ScrollView sv = (ScrollView) findViewById(R.id.sv_search_history_tips);
		sv.setOnTouchListener(new HistoryScrollTouchListener(this));

		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		searchEditText.setOnKeyListener(new SearchKeyListener(this));
	}

	private boolean hasHistory(String keyWord) {
		boolean hasHistory = false;

		// The query runs only if the table exists, so on a fresh database every keyword counts as
		// new, and loadHistory adds nothing.
		if (MallDatabase.tableExists(MallDatabase.getDatabase(), "ms_key_word")) {
			// quote the keyword as an escaped string literal
			String sql = "select distinct key_word from ms_key_word where key_word = '"
					+ String.valueOf(keyWord).replace("'", "''") + "'";
			List<DbModel> list = MallDatabase.getDatabase().findDbModelListBySQL(sql);
			if (list != null && list.size() != 0) {
				hasHistory = true;
			}
		}

		return hasHistory;
	}

	private void loadHistory() {
		if (MallDatabase.tableExists(MallDatabase.getDatabase(), "ms_key_word")) {
			// Ordering by descending id lists the most recently saved keywords first.
			String sql = "select distinct key_word from ms_key_word order by id desc";
			List<DbModel> list = MallDatabase.getDatabase().findDbModelListBySQL(sql);
			if (list != null && list.size() != 0) {
				for (DbModel dbModel : list) {
					historyKeyWords.add(dbModel.getString("key_word"));
				}
			}
		}
	}

	private void openResult(String keyWord) {
		CommonUtils.recordEvent(HPSearchMedicationActivity.this, "search_by_key_word");
		// The keyboard is hidden before leaving, and finish removes this screen, so going back
		// from the results skips it.
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		Intent intent = new Intent(this, HPSearchMedicationResultActivity.class);
		intent.putExtra("key_word", keyWord);
		startActivity(intent);
		finish();
	}

	final void refreshHistory() {
		historyKeyWords.clear();
		loadHistory();
		// The clear link is shown only when at least one keyword exists.
		if (historyKeyWords.size() == 0) {
			clearTipsLayout.setVisibility(View.GONE);
		} else {
			clearTipsLayout.setVisibility(View.VISIBLE);
		}
		historyAdapter.notifyDataSetChanged();
	}

	final void requestSearch(String keyWord) {
		String url = UrlUtils.ProductUrlBuilder.buildUrl(keyWord);
		LogUtils.debug("url", "" + url);
		// Each request gets new response and error listener objects bound to this activity, and it
		// is sent through the base class's executeRequest.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, createResponseListener(), createErrorListener());
		executeRequest(request);
	}

	private Response.ErrorListener createErrorListener() {
		return new SearchErrorListener(HPSearchMedicationActivity.this);
	}

	private Response.Listener<JSONObject> createResponseListener() {
		return new SearchResponseListener(HPSearchMedicationActivity.this);
	}

	final void saveAndOpenResult(String keyWord) {
		// The keyword is saved before openResult, which finishes the activity.
		saveHistory(keyWord);
		openResult(keyWord);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearchBack:
		case R.id.btn_search:
			// Back and the search button both hide the keyboard and close the screen without
			// searching.
			inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			finish();
			break;
		case R.id.ll_voice_speech:
		case R.id.iv_voice_search:
			inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			Intent intent = new Intent(this, SpeechRecognizeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_search_by_qr:
			CommonUtils.recordEvent(HPSearchMedicationActivity.this, "search_sweep_the_yard");
			// The scanner opens only when the camera permission is granted; otherwise a toast asks
			// the user to enable it in settings. Request code 0x121 is matched again in
			// onActivityResult.
			if (CommonUtils.hasCameraPermission()) {
				inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				startActivityForResult(new Intent(HPSearchMedicationActivity.this, CaptureActivity.class), 0x121);
			} else {
				ToastUtils.show(getApplicationContext(), "请到设置界面开启摄像头权限！");
			}
			break;
		case R.id.ll_clear_tips:
			ConfirmDialog clearTipsDialog = new ConfirmDialog(this);
			clearTipsDialog.setOnConfirmListener(new ClearHistoryConfirmListener(this));
			clearTipsDialog.setMessage("").show();

			break;
		default:
			break;
		}
	}

	private void saveHistory(String keyWord) {
		if (!hasHistory(keyWord)) {
			MedicationSearchHistory msh = new MedicationSearchHistory();
			msh.setKeyWord(keyWord);
			msh.setTimeStamp(System.currentTimeMillis());
			MallDatabase.getDatabase().save(msh);
		}
	}

	final void clearHistory() {
		// Deletes every saved MedicationSearchHistory row, then empties the in-memory list and
		// hides the clear link, matching what refreshHistory would show for an empty table.
		MallDatabase.getDatabase().deleteAll(MedicationSearchHistory.class);
		historyKeyWords.clear();
		historyAdapter.notifyDataSetChanged();
		clearTipsLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a scanner result with result code 0xA1 continues; the returned intent is reused
		// with its extras and pointed at the scan result screen.
		if (requestCode == 0x121 && resultCode == 0xA1) {
			data.setClass(HPSearchMedicationActivity.this, HPSearchByScanResultActivity.class);
			startActivity(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Field initializers run before onCreate, so both listeners exist by the time initViews and
	 * onCreate attach them.
	 */
	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

	View.OnClickListener searchButtonClickListener = new SearchButtonClickListener(this);

}
