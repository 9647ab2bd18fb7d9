/*
 * Shows an empty-data state: it inflates a layout holding an icon, a title and a button, and stays
 * hidden until one of the loadEmpty overloads fills in its parts and makes it visible. A button
 * tap goes to buttonClickListener when one is set, and the click is then reported to the analytics
 * tracker.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.progressbar.callback.EmptyStateCallback;
import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ButtonEmptyView extends AbstractEmptyView implements EmptyStateCallback {

    private ImageView iconView;
    private TextView titleView;
    /**
     * Protected so that subclasses can change the button after initView; DefaultEmptyView uses
     * this to hide it.
     */
    protected Button button;

    public ButtonEmptyView(Context context) {
        this(context, null);
    }

    public ButtonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonEmptyView(Context context, AttributeSet attrs, int defStatusAttr) {
        super(context, attrs, defStatusAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_btn_empty_view, this);
        setBackgroundColor(Color.WHITE);
        // Starts hidden, so only a loadEmpty call shows it.
        setVisibility(GONE);

        iconView = findViewById(R.id.emptyIV);
        titleView = findViewById(R.id.emptyTV);
        button = findViewById(R.id.emptyBTN);
        button.setOnClickListener(view -> {
            // With no listener set, the tap is only tracked and nothing else happens.
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClicked();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void loadEmpty() {
        titleView.setText("暂无相关数据");
        setVisibility(VISIBLE);
    }

    /**
     * Each overload sets only the parts it takes, so the icon and the button text keep whatever
     * the layout or an earlier call left.
     */
    @Override
    public void loadEmpty(String title) {
        titleView.setText(title);
        setVisibility(VISIBLE);
    }

    @Override
    public void loadEmpty(String title, int imageID) {
        titleView.setText(title);
        iconView.setImageResource(imageID);
        setVisibility(VISIBLE);
    }

    @Override
    public void loadEmpty(String title, String buttonTitle, int imageID) {
        titleView.setText(title);
        button.setText(buttonTitle);
        iconView.setImageResource(imageID);
        setVisibility(VISIBLE);
    }
}
