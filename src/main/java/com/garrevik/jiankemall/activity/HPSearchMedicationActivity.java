/*
 * Lets the user search for a medication by typed keyword, by barcode scan or by voice, and keeps a
 * history of typed keywords in the local database. The keyWords list is shared with
 * KeyWordAdapter, so every change to it is followed by notifyDataSetChanged. Typing, clicks, list
 * taps, key presses and network replies are handled by separate listener objects, each built with
 * a reference to this activity. The non-private methods fetchRelatedSearch, saveAndSearch,
 * refreshHistory and clearHistory are the ones those same-package classes can reach. A chosen
 * keyword is saved once, then the result screen is started and this screen finishes.
 */
package com.garrevik.jiankemall.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.KeyWordAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.db.DatabaseManager;
import com.garrevik.jiankemall.domain.MedicationSearchHistory;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.view.ClearEditText;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONObject;

public class HPSearchMedicationActivity extends BaseActivity implements OnClickListener {
	ClearEditText searchInput;
	Button cancelButton;
	private ImageView voiceButton;
	private ListView resultList;

	KeyWordAdapter adapter;

	InputMethodManager inputMethodManager;

	ArrayList<String> keyWords = new ArrayList<String>();

	boolean enabled = true;
	LinearLayout historyLayout;
	LinearLayout voiceLayout;

	private TextWatcher textWatcher = new SearchTextWatcher(this);
	OnClickListener clickListener = new SearchClickListener(this);

	/**
	 * Returns true only when the ms_key_word table exists and holds a row equal to the keyword. A
	 * missing table or an empty result gives false, and saveHistory then saves the keyword. A null
	 * keyword becomes the text "null" through String.valueOf.
	 */
	private boolean hasKeyWord(String keyword) {
		if (DatabaseManager.tableExists(DatabaseManager.getDatabase(), "ms_key_word")) {
			// quotes in the keyword are doubled so it stays a single SQL string literal
			String sql = "select distinct key_word from ms_key_word where key_word = '"
					+ String.valueOf(keyword).replace("'", "''") + "'";
			List<DbModel> list = DatabaseManager.getDatabase().findDbModelListBySQL(sql);
			if (list == null || list.size() == 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new SearchErrorListener(this);
	}

	/*
	 * 绑定控件和监听器
	 */
	private void initViews() {
		// Each view is looked up here and given its listener, so all later methods can assume
		// these fields are set.
		voiceButton = (ImageView) this.findViewById(R.id.searchvoice_iv);
		voiceButton.setOnClickListener(this);

		voiceLayout = (LinearLayout) this.findViewById(R.id.searchvoice_mask);
		voiceLayout.setOnClickListener(this);

		cancelButton = (Button) this.findViewById(R.id.cancel_button);

		searchInput = (ClearEditText) findViewById(R.id.search_input);

		LinearLayout cameraLayout = (LinearLayout) this.findViewById(R.id.camera_mask);
		cameraLayout.setOnClickListener(this);

		resultList = (ListView) this.findViewById(R.id.key_list);
		cancelButton.setOnClickListener(this);

		historyLayout = (LinearLayout) this.findViewById(R.id.clearsearch_layout);
		historyLayout.setOnClickListener(this);

		// Puts focus on the input and forces the soft keyboard up, so the user can type as soon as
		// the screen opens.
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		inputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		inputMethodManager.showSoftInput(searchInput, 0);
		// The watcher is attached before onCreate fills in any extras, so text set from the intent
		// also reaches the watcher.
		searchInput.addTextChangedListener(textWatcher);

		// The adapter and historyLayout must both exist before refreshHistory runs, because it
		// calls notifyDataSetChanged and setVisibility on them.
		adapter = new KeyWordAdapter(this, keyWords);
		refreshHistory();
		resultList.setAdapter(adapter);

		ScrollView view = (ScrollView) findViewById(R.id.key_word_scroll);
		view.setOnTouchListener(new SearchTouchListener(this));

		resultList.setOnItemClickListener(new SearchItemClickListener(this));

		searchInput.setOnKeyListener(new SearchKeyListener(this));
	}

	/**
	 * Issues a GET for suggestions on the current text; responses go to
	 * SearchResponseListener and failures to SearchErrorListener.
	 */
	final void fetchRelatedSearch(final String key) {
		String url = UrlUtils.getRelatedSearchUrl(key);
		LogUtil.log("url", "关联搜索url-----" + url);
		com.android.volley.toolbox.JsonObjectRequest mRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createResponseListener(), createErrorListener());
		addRequest(mRequest);
	}

	private com.android.volley.Response.Listener<JSONObject> createResponseListener() {
		return new SearchResponseListener(this);
	}

	/**
	 * Rebuilds the history list from the database instead of appending, so repeated calls don't
	 * duplicate entries. The clear-history row is hidden when no keywords remain.
	 */
	final void refreshHistory() {
		keyWords.clear();
		loadKeyWords();
		if (keyWords.size() == 0) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Appends every distinct key_word to keyWords and leaves the list unchanged when the table is
	 * missing or empty. The query has no ORDER BY, so the order is whatever the database returns.
	 */
	private void loadKeyWords() {
		if (DatabaseManager.tableExists(DatabaseManager.getDatabase(), "ms_key_word")) {
			String sql = "select distinct key_word from ms_key_word";
			List<DbModel> list = DatabaseManager.getDatabase().findDbModelListBySQL(sql);
			if (list == null || list.size() == 0) {
			} else {
				for (DbModel model : list) {
					keyWords.add(model.getString("key_word"));
				}
			}
		}
	}

	/**
	 * Saving comes first because openResult finishes this activity.
	 */
	final void saveAndSearch(String keyword) {
		saveHistory(keyword);
		openResult(keyword);
	}

	/**
	 * Hides the keyboard and passes the keyword as the "key_word" extra, which the result activity
	 * reads. The finish means going back from the results skips this screen.
	 */
	private void openResult(String keyword) {
		CommonUtils.recordEvent(this, "search_by_key_word");

		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		Intent intent = new Intent(this, HPSearchMedicationResultActivity.class);
		intent.putExtra("key_word", keyword);
		startActivity(intent);
		finish();
	}

	/**
	 * The keyword is skipped when it is already stored, so each keyword is kept once. The
	 * timestamp is in milliseconds since the epoch.
	 */
	private void saveHistory(String keyword) {
		if (!hasKeyWord(keyword)) {
			MedicationSearchHistory history = new MedicationSearchHistory();
			history.setKeyWord(keyword);
			history.setTimeStamp(System.currentTimeMillis());
			DatabaseManager.getDatabase().save(history);
		}
	}

	/**
	 * Deletes every stored history row, then empties the in-memory list and hides the clear row,
	 * so the screen matches the database without a reload.
	 */
	final void clearHistory() {
		DatabaseManager.getDatabase().deleteAll(MedicationSearchHistory.class);
		keyWords.clear();
		adapter.notifyDataSetChanged();
		historyLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to the request code used when the scanner is launched in onClick, with
		// result code 161. The returned intent is reused and retargeted to the scan result screen.
		if (requestCode == 289 && resultCode == 161) {
			data.setClass(this, HPSearchByScanResultActivity.class);
			startActivity(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			finish();
			break;
		// Without camera permission only a toast is shown and the scanner is not opened.
		case R.id.camera_mask:
			if (CommonUtils.hasCameraPermission()) {
				inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				Intent intent = new Intent(this, CaptureActivity.class);
				startActivityForResult(intent, 289);
			} else {
				ToastUtil.show(getApplicationContext(), "请到设置界面开启摄像头权限！");
			}
			break;
		// The icon and its surrounding mask both open speech recognition, and this screen
		// finishes.
		case R.id.searchvoice_iv:
		case R.id.searchvoice_mask: {
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			Intent voiceIntent = new Intent(this, SpeechRecognizeActivity.class);
			startActivity(voiceIntent);
			finish();
		}
			break;
		case R.id.clearsearch_layout:
			// History is cleared only after the user confirms in the dialog, through
			// ClearHistoryCallback.
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setOnConfirmListener(new ClearHistoryCallback(this));
			dialog.setMessage("确认清空搜索历史？").show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hp_search_by_medication_layout);
		initViews();

		// When both extras are present, the keyword is set last and wins. Only that path moves the
		// cursor to the end of the text.
		String speechResult = this.getIntent().getStringExtra("speech_recognize_result");
		String keyword = this.getIntent().getStringExtra("search_key_word");
		if (!TextUtils.isEmpty(speechResult)) {
			searchInput.setText(speechResult);
		}
		if (!TextUtils.isEmpty(keyword)) {
			searchInput.setText(keyword);
			searchInput.setSelection(keyword.length());
		}
	}

}
