/*
 * Shows the points rules text: onCreateView inflates the rules layout, and initViews fills its
 * text view from a string resource.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragment;

/**
 * Title: PCIntegralRuleFragment
 * <p/>
 * Description:积分规则 Fragment
 */
@SuppressLint("ValidFragment")
public class PCIntegralRuleFragment extends BaseFragment {

	private TextView ruleText;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_personalcenter_my_integral_rule, null);
		initViews();

		return rootView;
	}

	private void initViews() {
		ruleText = (TextView) rootView.findViewById(R.id.tvIntegralRule);
		// Html.fromHtml parses the resource as HTML, so tags inside integral_rule appear as styled
		// text rather than raw markup.
		ruleText.setText(Html.fromHtml(getResources().getString(R.string.integral_rule)));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
