/*
 * Shows medication names grouped under category headers in one flat list and lets the user pick
 * one name, which is written into an EditText given through setTargetEditText. The categories are
 * flattened by walking them in order with a running offset, so getCount, getItem and
 * getItemViewType all share the same position arithmetic. Index 0 of each category is drawn as a
 * header that cannot be clicked, and the other indexes are checkable name rows. Checked state
 * lives in a map keyed by flat position, and checking one row clears all the others and redraws
 * the list.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.domain.MedicationCategory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关于药品名称适配器
 */
public class MedicationListAdapter extends BaseAdapter {

    /**
     * Source categories; each one takes getItemCount() flat positions, and its header takes the
     * first of them.
     */
    private List<MedicationCategory<String>> mDatas;

    private LayoutInflater inflater;

    private EditText targetEditText;

    private String selectedName = "";

    /**
     * Checked flag per flat position, keyed by the position as a string; rows not yet shown have
     * no entry and are treated as unchecked.
     */
    HashMap<String,Boolean> states = new HashMap<>();

    public MedicationListAdapter(Context context, ArrayList<MedicationCategory<String>> datas) {
        this.mDatas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Sum of each category's item count; with counts 3 and 4 the list has 7 rows, and a null
        // list gives 0.
        int count = 0;
        if (mDatas != null) {
            for (MedicationCategory<String> bean : mDatas) {
                int n = bean.getItemCount();
                count += n;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (mDatas != null && position >= 0 && position <= getCount()) {
            // Subtracts the running offset until the index falls inside a category: with counts 3
            // and 4, position 5 skips the first category (5 ≥ 3, offset becomes 3) and returns
            // index 2 of the second. A position past the last category yields null.
            int count = 0;
            for (MedicationCategory<String> bean : mDatas) {
                int n = bean.getItemCount();
                int index = position - count;
                if (index < n) {
                    return bean.getItem(index);
                }
                count += n;
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching getItemViewType, so recycled header views only go to header
        // positions and name views only to name positions.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas != null && position >= 0 && position <= getCount()) {
            // A position is a header (type 0) exactly when it equals some category's start offset;
            // with counts 3 and 4, positions 0 and 3 are headers and all others are type 1.
            int count = 0;
            for (MedicationCategory<String> bean : mDatas) {
                int n = bean.getItemCount();
                if (position - count == 0) {
                    return 0;
                }
                count += n;
            }
            return 1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows report disabled, so they cannot be clicked or selected.
        return getItemViewType(position) != 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listview_item_medication_category, null);
                }
                TextView category = (TextView) convertView.findViewById(R.id.tv_category);
                // The item at a category's index 0 is cast to MedicationCategory here, so each
                // category must return its own header object at that index.
                category.setText(((MedicationCategory) getItem(position)).getCategoryName());
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listview_item_medication_name, null);
                }
                final TextView medicationName = (TextView) convertView.findViewById(R.id.tv_medication_name);
                final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_add_medication);
                // Detach the listener from the recycled checkbox before restoring its state;
                // otherwise setChecked would fire the previous row's listener with that row's
                // position.
                checkBox.setOnCheckedChangeListener(null);
                //初始状态（默认都没选中的状态）
                if (states.get(String.valueOf(position)) == null || !states.get(String.valueOf(position))) {
                    checkBox.setChecked(false);
                    states.put(String.valueOf(position), false);
                } else {
                    checkBox.setChecked(true);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a check changes state and the target field; an uncheck just reports
                        // the click.
                        if (isChecked) {
                            //重置，确保最多只有一项被选中
                            for (String key : states.keySet()) {
                                states.put(key, false);
                            }
                            states.put(String.valueOf(position), buttonView.isChecked());
                            // Redraws the list so every other visible row reads its state, now
                            // false, and clears its checkbox.
                            MedicationListAdapter.this.notifyDataSetChanged();
                            selectedName = (String) buttonView.getTag();
                            // targetEditText must be set before any row is checked; the name comes
                            // from the checkbox tag set at bind time below.
                            targetEditText.setText(selectedName);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

                    }
                });
                // Tapping anywhere on the row checks its box, which runs the listener above; a box
                // that is already checked does not change and fires nothing.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        checkBox.setChecked(true);

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                final String medicineName = (String) getItem(position);
                medicationName.setText(medicineName);
                // The tag holds the name the listener reads when this box is checked.
                checkBox.setTag(medicineName);
                break;
        }
        return convertView;
    }

    public void setTargetEditText(EditText editText) {
        targetEditText = editText;
    }

}
