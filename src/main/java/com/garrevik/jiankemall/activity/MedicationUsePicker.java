/*
 * Builds and runs a two-wheel dialog for picking a medication dose. One wheel picks one of three
 * unit labels and the other picks a number whose range depends on that unit. The constructor
 * builds the whole dialog. Callers can preset it with setValue, open it with show, and read the
 * choice through getValue or getDisplayText from the listener they give setOnOkClickListener. The
 * unit wheel's position is the shared key: position 1 uses the fixed list in unitNumItems, while
 * positions 0 and 2 use counting ranges that start at 1. The change listener, getValue and
 * setValue must all apply that same mapping.
 */
package com.garrevik.jiankemall.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.listener.OnWheelChangedListener2;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.WheelView;
import com.garrevik.jiankemall.view.NumberWheelAdapter;
import com.garrevik.jiankemall.view.DialogWrapper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class MedicationUsePicker
{
    /**
     * Used both to inflate the layout and to read the screen width for wheel text size.
     */
    private Context context;

    private DialogWrapper dialogWrapper;

    private Button okButton;

    private WheelView unitNumWheel;

    private WheelView unitWheel;

    /**
     * Kept as a field so selecting unit 1 again puts back this same adapter instead of building a
     * new one.
     */
    private NumberWheelAdapter numberAdapter;

    /**
     * Maps number-wheel position to its label, from "10" at position 0 up to "100" at position 9;
     * getValue reads it when the unit is at position 1.
     */
    private SparseArray<String> unitNumItems;

    private SparseArray<String> unitItems;

    /**
     * Turns a unit label back into a unit-wheel position for setValue; a label missing from this
     * map has no position.
     */
    private HashMap<String, Integer> unitValueMap;

    /**
     * Reverse of unitNumItems, for example "40" maps to 3, so setValue can place the number wheel
     * from a stored label.
     */
    private HashMap<String, Integer> numberValueMap;


    public MedicationUsePicker(Context context)
    {
        this.context = context;
        initView();
    }

    private void initView()
    {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_popdialog_setting_medicatoin_use_uint, null);
        dialogWrapper = new DialogWrapper(context, contentView, null);
        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        unitNumWheel = (WheelView) contentView.findViewById(R.id.wv_unit_num);
        unitWheel = (WheelView) contentView.findViewById(R.id.wv_unit);
        // Both wheels get the same text size, cyclic scrolling and five visible rows.
        setupWheel(unitNumWheel);
        setupWheel(unitWheel);

        unitNumItems = buildNumberItems();
        numberValueMap = buildNumberValueMap();
        // Covers positions 0 to 9, so the ten labels of unitNumItems fill the wheel exactly.
        numberAdapter = new NumberWheelAdapter(0, 9, unitNumItems);

        unitItems = buildUnitItems();
        unitValueMap = buildUnitValueMap();
        NumberWheelAdapter unitAdapter = new NumberWheelAdapter(0, 2, unitItems);

        numberAdapter.setMinWidth(8);
        unitAdapter.setMinWidth(8);

        unitNumWheel.setAdapter(numberAdapter);
        unitWheel.setAdapter(unitAdapter);
        // Starts on unit 1 so the unit matches numberAdapter, which was just set on the number
        // wheel; starting elsewhere would show the 10–100 list under a unit that expects counts.
        unitWheel.setCurrentItem(1);

        // The number wheel's range depends on the selected unit
        unitWheel.addChangingListener(new OnWheelChangedListener2()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Unit 0 counts 1 to 10, unit 1 uses the fixed 10–100 list, and unit 2 counts 1 to
                // 20.
                switch (newValue)
                {
                    case 0:
                        unitNumWheel.setAdapter(new NumberWheelAdapter(1, 10));
                        break;
                    case 1:
                        unitNumWheel.setAdapter(numberAdapter);
                        break;
                    case 2:
                        unitNumWheel.setAdapter(new NumberWheelAdapter(1, 20));
                        break;
                    default:
                        break;
                }
                // Resetting to the first row avoids keeping a position that a shorter range lacks,
                // such as row 15 from the 1–20 range after switching to the 10-row list.
                unitNumWheel.setCurrentItem(0);
            }
        });

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // Cancel only closes the dialog, and the click is reported to the analytics helper
                // afterwards; no selection is passed back.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public String getValue()
    {
        String value = null;
        // Turns the number wheel's position into a value using the unit's range: counting units
        // add 1 to the position, and unit 1 looks up its label.
        switch (unitWheel.getCurrentItem())
        {
            case 0:
                // For example, position 4 gives "5", because this range starts at 1.
                value = String.valueOf(unitNumWheel.getCurrentItem() + 1);
                break;
            case 1:
                // For example, position 3 gives "40".
                value = unitNumItems.get(unitNumWheel.getCurrentItem());
                break;
            case 2:
                value = String.valueOf(unitNumWheel.getCurrentItem() + 1);
                break;
            default:
                value = unitNumWheel.getCurrentItem() + "";
                break;
        }
        return value;
    }

    public String getDisplayText()
    {
        // Adds the unit label directly after the number with no space, for example "40" plus the
        // label at position 1.
        return getValue() + unitItems.get(unitWheel.getCurrentItem());
    }

    private SparseArray<String> buildNumberItems()
    {
        SparseArray<String> numberItems = new SparseArray<String>();
        for (int i = 0; i < 10; i++)
        {
            // Position i holds (i + 1) * 10, so i = 0 gives "10" and i = 9 gives "100".
            numberItems.put(i, String.valueOf((i + 1) * 10));
        }
        return numberItems;
    }

    private HashMap<String, Integer> buildNumberValueMap()
    {
        HashMap<String, Integer> valueMap = new HashMap<String, Integer>();
        for (int i = 0; i < 10; i++)
        {
            valueMap.put(String.valueOf((i + 1) * 10), i);
        }
        return valueMap;
    }

    private SparseArray<String> buildUnitItems()
    {
        SparseArray<String> items = new SparseArray<String>();
        for (int i = 0; i < 3; i++)
        {
            switch (i)
            {
                case 0:
                    items.put(i, "包");
                    break;
                case 1:
                    items.put(i, "毫升");
                    break;
                case 2:
                    items.put(i, "片");
                    break;
                default:
                    break;
            }
        }
        return items;
    }

    /**
     * unit must be a key of unitValueMap. For units 0 and 2, value must parse as an integer, and
     * for unit 1 it must be one of "10" to "100"; for example "3" with unit 2 selects row 2.
     */
    public void setValue(String value, String unit)
    {
        unitWheel.setCurrentItem(unitValueMap.get(unit));
        int unitNumIndex = 1;
        switch (unitWheel.getCurrentItem())
        {
            case 0:
                unitNumIndex = Integer.parseInt(value) - 1;
                break;
            case 1:
                unitNumIndex = numberValueMap.get(value);
                break;
            case 2:
                unitNumIndex = Integer.parseInt(value) - 1;
                break;
            default:
                break;
        }
        unitNumWheel.setCurrentItem(unitNumIndex);
    }

    private HashMap<String, Integer> buildUnitValueMap()
    {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("包", 0);
        map.put("毫升", 1);
        map.put("片", 2);
        return map;
    }

    private void setupWheel(WheelView wheel)
    {
        // Text size is three hundredths of the screen width.
        wheel.textSize = CommonUtils2.getScreenWidth(context) / 100 * 3;
        wheel.setCyclic(true);
        wheel.setVerticalFadingEdgeEnabled(true);
        wheel.setVisibleItems(5);
    }

    public void setOnOkClickListener(View.OnClickListener listener)
    {
        // The OK button has no action of its own, so the listener must read the value and close
        // the dialog if needed.
        okButton.setOnClickListener(listener);
    }

    public void show()
    {
        dialogWrapper.show();
    }

    public void dismiss()
    {
        dialogWrapper.dismiss();
    }
}
