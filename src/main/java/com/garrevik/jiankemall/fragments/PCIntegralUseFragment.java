/*
 * Shows the points usage instructions: onCreateView inflates the usage layout, and initViews fills
 * its text view from a string resource.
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
 * Title: PCIntegralUseFragment
 * <p/>
 * Description: 积分使用说明 Fragment
 */
@SuppressLint("ValidFragment")
public class PCIntegralUseFragment extends BaseFragment {

    private TextView useText;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personalcenter_my_integral_use, null);
        initViews();

        return rootView;
    }

    private void initViews() {
        useText = (TextView) rootView.findViewById(R.id.tvIntegralUse);
        // Html.fromHtml parses the resource as HTML, so tags inside integral_use appear as styled
        // text rather than as raw markup.
        useText.setText(Html.fromHtml(getResources().getString(R.string.integral_use)));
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
