/*
 * Hosts two tabs over one fragment container: a product detail fragment, and an instruction
 * fragment that gets the "explain" intent extra. showTab hides every fragment created so far and
 * resets both tab buttons to their unselected look. It then adds or shows the chosen fragment and
 * highlights its tab, all in one transaction. Fragments are created on first selection and kept,
 * so switching back only shows them again, and the screen opens on the instruction tab.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.fragment.ProductDetailFragment;
import com.garrevik.jiankemall.fragment.ProductExplainFragment;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

/**
 * Suppresses lint's API-level warning for the View.setBackground calls below.
 */
@SuppressLint("NewApi")
public class HPProductExplainDetailActivity extends BaseFragmentActivity
		implements OnClickListener {
	Button specTab;
	Button explainTab;
	ImageView backButton;
	Fragment specFragment;
	Fragment explainFragment;
	TextView titleView;
	TextView rightText;

	String explain;

	private ImageView shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_explain);

		// initViews must run first: it fills the button fields that bindListeners uses and the
		// explain value that showTab(1) passes to the fragment.
		initViews();
		bindListeners();

		showTab(1);
	}

	private void bindListeners() {
		specTab.setOnClickListener(this);
		explainTab.setOnClickListener(this);
	}

	private void initViews() {
		specTab = (Button) findViewById(R.id.spec_tab);
		explainTab = (Button) findViewById(R.id.explain_tab);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("返回");

		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setVisibility(View.GONE);

		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		explain = getIntent().getStringExtra("explain");
	}

	private void showTab(int which) {
		// Hiding, adding and showing all go into this one transaction, so the container switches
		// in a single commit.
		FragmentTransaction transactionneartransaction = getSupportFragmentManager()
				.beginTransaction();

		hideFragments(transactionneartransaction);

		resetTabStyles();

		// Only 0 and 1 are handled; any other value hides everything and leaves both tabs
		// unselected.
		switch (which) {
		case 0:// 产品
			if (specFragment == null) {
				specFragment = new ProductDetailFragment();
				transactionneartransaction
						.add(R.id.fragment_container, specFragment);
			} else {
				transactionneartransaction.show(specFragment);
			}

			specTab.setBackground(getResources().getDrawable(
					R.drawable.bg_top_tab_left_selected));
			specTab.setTextColor(getResources().getColor(R.color.white));

			break;
		case 1:// 说明书
			if (explainFragment == null) {
				// The instruction text is handed over only at creation; later visits reuse this
				// instance.
				explainFragment = new ProductExplainFragment(explain);
				transactionneartransaction.add(R.id.fragment_container,
						explainFragment);
			} else {
				transactionneartransaction.show(explainFragment);
			}

			explainTab.setBackground(getResources().getDrawable(
					R.drawable.bg_top_tab_middle_selected));
			explainTab.setTextColor(getResources().getColor(R.color.white));
			break;
		}

		transactionneartransaction.commit();
	}

	private void hideFragments(
			FragmentTransaction transactionneartransaction) {
		if (specFragment != null) {
			transactionneartransaction.hide(specFragment);
		}

		if (explainFragment != null) {
			transactionneartransaction.hide(explainFragment);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.spec_tab:
			showTab(0);
			break;
		case R.id.explain_tab:
			showTab(1);
			break;
		case R.id.share_button:
			MenuPopupWindowNew.getInstance(this, shareButton, "type7");
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Paints both tabs unselected; showTab then repaints only the chosen one, so a single tab
	 * looks selected after each switch.
	 */
	private void resetTabStyles() {
		specTab.setBackground(getResources().getDrawable(
				R.drawable.bg_top_tab_left));
		specTab.setTextColor(getResources().getColor(R.color.color_4c4c4c));

		explainTab.setBackground(getResources().getDrawable(
				R.drawable.bg_top_tab_middle));
		explainTab.setTextColor(getResources().getColor(R.color.color_4c4c4c));
	}
}
