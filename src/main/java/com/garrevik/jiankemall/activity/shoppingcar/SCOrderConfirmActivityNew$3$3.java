/*
 * Checkbox listener that shows or hides an EditText stored as the tag of a captured view, and
 * records it in the activity's etUnused field. Unchecking also clears the text, so re-checking
 * starts with an empty field.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SCOrderConfirmActivityNew$3$3 implements CompoundButton.OnCheckedChangeListener {
    final SCOrderConfirmActivityNew$3 this$1;
    final View val$tag;

    SCOrderConfirmActivityNew$3$3(final SCOrderConfirmActivityNew$3 this$1, final View val$tag) {
        this.this$1 = this$1;
        this.val$tag = val$tag;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            // etUnused is reassigned from the tag on every change, so it points at the EditText of
            // the most recently toggled row.
            this.this$1.this$0.etUnused = (EditText)this.val$tag.getTag();
            this.this$1.this$0.etUnused.setVisibility(View.VISIBLE);
        }
        else {
            this.this$1.this$0.etUnused = (EditText)this.val$tag.getTag();
            this.this$1.this$0.etUnused.setText("");
            this.this$1.this$0.etUnused.setVisibility(View.GONE);
        }
        // The change is reported to the tracker as a click on the checkbox itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
