/*
 * Dialog-style screen where the user types a purchase count, which is returned to the caller
 * through setResult. It opens with the soft keyboard and watches layout changes to tell when the
 * keyboard closes. Once the keyboard has been seen and then closes, the screen finishes. OK puts
 * the new text and list position in the result, Cancel puts list position -2, and both only hide
 * the keyboard, so the layout listener does the finishing. Back, or a keyboard that closes with no
 * result yet set, also reports -2.
 */
package com.garrevik.jiankemall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.fragments.MenuShoppingCarNewFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PopInputActivity extends BaseActivity implements View.OnClickListener {

	public static final int INTENT_REQUEST_CODE = 1;
	public static final int INTENT_REQUEST_CODE_2 = 2;
	/**
	 * The same result code is used on every path; the list position extra tells OK (a real
	 * position) from cancel (-2).
	 */
	public static final int INTENT_RESULT_CODE = 10;
	public static final String INTENT_EXTRA_OLD_TEXT = "old_text";
	public static final String INTENT_EXTRA_NEW_TEXT = "new_text";
	public static final String INTENT_EXTRA_LIST_POS = "list_pos";
	public static final String INTENT_EXTRA_ISRESUME = "isResume";

	private EditText inputEdit;
	private InputMethodManager inputMM;
	private boolean keyboardShown = false;
	private RelativeLayout rootLayout;
	private int listPosition;
	private Intent resultIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shopping_car_input_buy_count);
		// Opening this screen clears the shopping cart fragment's static reload flag.
		MenuShoppingCarNewFragment.needReload = false;
		inputEdit = (EditText) findViewById(R.id.et_input);
		// The old-text extra is read as an int and the value discarded.
		getIntent().getIntExtra(INTENT_EXTRA_OLD_TEXT, -1);
		// -1 when the caller passes no position.
		listPosition = getIntent().getIntExtra(INTENT_EXTRA_LIST_POS, -1);
		((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_ok)).setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.rly_input_root);
		rootLayout.setOnClickListener(this);

		// The keyboard is requested at start, and the window resizes so rootLayout shrinks while
		// the keyboard is up, which is what the listener measures.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inputMM = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// E.g. a root of 1920 and a layout of 1100 give 820, above 100, so the
						// keyboard counts as shown; later 1920 against 1880 gives 40, so the
						// screen finishes.
						int heightDiff = rootLayout.getRootView().getHeight()
								- rootLayout.getHeight();
						if (heightDiff > 100) {
							keyboardShown = true;
						} else if (keyboardShown) {
							// A result already set by OK or Cancel is kept; only when none exists
							// is -2 reported.
							if (resultIntent == null) {
								resultIntent = new Intent();
								resultIntent.putExtra(INTENT_EXTRA_LIST_POS,
										-2);
								setResult(INTENT_RESULT_CODE, resultIntent);
							}
							finish();
							// Passing 0 for both animations closes the screen without a
							// transition.
							overridePendingTransition(0, 0);
						}
					}
				});
	}

	public void showInput() {

		inputEdit.setFocusable(true);
		inputEdit.setFocusableInTouchMode(true);
		inputEdit.requestFocus();
		inputMM.toggleSoftInput(inputMM.SHOW_FORCED, 1);
		inputMM.showSoftInput(inputEdit, 1);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout:
		case R.id.tv_cancel:
			resultIntent = new Intent();
			resultIntent.putExtra(INTENT_EXTRA_LIST_POS, -2);
			setResult(INTENT_RESULT_CODE, resultIntent);
			// Hiding the keyboard does not finish the screen directly; the layout listener sees
			// the height return and finishes.
			inputMM.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			break;
		case R.id.tv_ok:
			// Invalid input leaves both the keyboard and the screen open.
			if (isValidInput()) {
				resultIntent = new Intent();
				resultIntent.putExtra(INTENT_EXTRA_NEW_TEXT, inputEdit
						.getText().toString());
				resultIntent.putExtra(INTENT_EXTRA_LIST_POS, listPosition);
				setResult(INTENT_RESULT_CODE, resultIntent);
				inputMM.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			}
			break;
		default:
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reports -2, the same as Cancel.
		resultIntent = new Intent();
		resultIntent.putExtra(INTENT_EXTRA_LIST_POS, -2);
		setResult(INTENT_RESULT_CODE, resultIntent);
		finish();
	}

	private boolean isValidInput() {
		String input = inputEdit.getText().toString();
		// Accepts whole numbers 1 to 9999. Anything else shows a message and returns false.
		try {
			// E.g. "" is rejected by the first check, "0" fails > 0, "10000" fails <= 9999, and
			// "abc" throws and falls to the message; "42" returns true.
			if (!"".equals(input) && Long.parseLong(input) > 0 && input.length() != 0
			
				&& Long.parseLong(input) <= 9999) {
				return true;
			}
		} catch (NumberFormatException e) {
			// Falls through to the message below.
		}
		ToastUtils.show(this, "请输入有效的数字！");
		return false;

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
