/*
 * Groups one reminder record with lists of alarm records and exposes them as a flat sequence
 * addressed by index, where position 0 is the category itself.
 */
package com.garrevik.jiankemall.domain;

import java.util.ArrayList;
import java.util.List;

public class MedicationRemindAlarmCategory {
	private MedicationRemindRecord mrRecord;
	private List<ArrayList<MedicationAlarmRecord>> categoryItems = new ArrayList<>();

    public void addItem(ArrayList<MedicationAlarmRecord> items){
        categoryItems.add(items);
    }

    /**
     * Index 0 returns this object and index n returns the n-th added list. With two lists,
     * getItem(2) gives the second list, while getItem(3) or any negative index throws from
     * ArrayList.get.
     */
    public Object getItem(int index){
        if(index == 0)
            return this;
        return categoryItems.get(index-1);
    }

    /**
     * One more than the number of lists, so the header slot at index 0 is counted.
     */
    public int getItemCount(){
        return categoryItems.size()+1;
    }

	public MedicationRemindRecord getMrRecord() {
		return mrRecord;
	}

	public void setMrRecord(MedicationRemindRecord mrRecord) {
		this.mrRecord = mrRecord;
	}
}
