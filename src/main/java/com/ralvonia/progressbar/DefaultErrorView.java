/*
 * Shows an error state with an icon, a title and a retry text, and stays hidden until one of the
 * error overloads fills them in and makes the view visible. A tap anywhere on the view, not only
 * on the retry text, calls buttonClickListener when one is set and then reports the click to the
 * analytics tracker. Overloads with fewer arguments leave the other parts as the layout or an
 * earlier call set them.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DefaultErrorView extends AbstractErrorView {

    protected ImageView iconView;
    protected TextView titleView;
    /**
     * Holds the text passed as buttonTitle by the four-argument error overload.
     */
    protected TextView repeatView;

    public DefaultErrorView(Context context) {
        this(context, null);
    }

    public DefaultErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultErrorView(Context context, AttributeSet attrs, int defStatusAttr) {
        super(context, attrs, defStatusAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_error_view, this);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);

        iconView = findViewById(R.id.errorIV);
        titleView = findViewById(R.id.tipTV);
        repeatView = findViewById(R.id.repeatTV);
        // The listener sits on the whole view, so the entire error area acts as the retry target.
        setOnClickListener(view -> {
            if (buttonClickListener != null) buttonClickListener.onButtonClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void error() {
        titleView.setText("出了点小问题~");
        setVisibility(VISIBLE);
    }

    @Override
    public void error(String title) {
        titleView.setText(title);
        setVisibility(VISIBLE);
    }

    @Override
    public void error(String title, int imageID) {
        titleView.setText(title);
        iconView.setImageResource(imageID);
        setVisibility(VISIBLE);
    }

    @Override
    public void error(String title, String buttonTitle, int imageId) {
        titleView.setText(title);
        repeatView.setText(buttonTitle);
        iconView.setImageResource(imageId);
        setVisibility(VISIBLE);
    }
}
