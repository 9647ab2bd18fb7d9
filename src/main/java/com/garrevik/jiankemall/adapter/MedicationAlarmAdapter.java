/*
 * Lists medication reminder records, one row per record, numbering each row from 1 and showing the
 * record's name and its per-dose unit. Rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;

import java.util.ArrayList;

public class MedicationAlarmAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Held by reference, not copied. getCount reads its size, so it must not be null, and changes
     * to it show after notifyDataSetChanged.
     */
    private ArrayList<MedicationAlarmRecord> records;

    public MedicationAlarmAdapter(Context context, ArrayList<MedicationAlarmRecord> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a new row needs inflating and its child views looking up; a recycled convertView
        // already carries its holder in the tag read below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_medication_alarm, null);
            holder = new ViewHolder();
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_medication_index);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_medication_name);
            holder.unitText = (TextView) convertView.findViewById(R.id.tv_medication_unit);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // Positions are 0-based, so position 0 reads 药品1 and position 4 reads 药品5.
        holder.indexText.setText("药品" + (position + 1));
        holder.nameText.setText(records.get(position).getMaMedicationName());
        // Shows the record's getMaUnitWhole value followed by "/次".
        holder.unitText.setText(records.get(position).getMaUnitWhole() + "/次");

        return convertView;
    }

    static class ViewHolder {
        TextView indexText;
        TextView nameText;
        TextView unitText;
    }
}
