/*
 * Thickens text by drawing each glyph filled and outlined, with an outline stroke width that can
 * be configured.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralvonia.ui.R;

public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The default is a 0.9 pixel stroke; the stroke float attribute overrides it when the view
        // is inflated from XML.
        float stroke = 0.9f;
        // Views created in code with null attrs keep the default width.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView, defStyleAttr, 0);
            stroke = typedArray.getFloat(R.styleable.BoldTextView_stroke, stroke);
            typedArray.recycle();
        }
        paint.setStrokeWidth(stroke);
    }

}
