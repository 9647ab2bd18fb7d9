/*
 * Shows a no-network state with an icon, a message and a retry button, all as set in the inflated
 * layout; noNet only makes the view visible and changes no text or image. A retry tap calls
 * buttonClickListener when one is set, and the click is then passed to the analytics tracker.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.progressbar.impl.AbstractNoNetView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DefaultNoNetView extends AbstractNoNetView {

    protected ImageView iconView;
    protected TextView textView;
    protected Button retryButton;

    public DefaultNoNetView(Context context) {
        this(context, null);
    }

    public DefaultNoNetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultNoNetView(Context context, AttributeSet attrs, int defStatusAttr) {
        super(context, attrs, defStatusAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_btn_no_net_view, this);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);

        iconView = findViewById(R.id.noNetIV);
        textView = findViewById(R.id.noNetTV);
        retryButton = findViewById(R.id.noNetBTN);
        // Only the button is clickable here, unlike the error view, where the whole area reacts.
        retryButton.setOnClickListener(view -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClicked();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void noNet() {
        setVisibility(VISIBLE);
    }
}
