/*
 * Contract that supplies item Views by index, a separate empty-item View and an item count. Both
 * View methods take a convertView and a parent ViewGroup, in the usual Android adapter style.
 * DataSetObserver registration lets observers be told when the data changes.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface WheelViewAdapter
{
  public abstract View getItem(int index, View convertView, ViewGroup parent);
  
  public abstract View getEmptyItem(View convertView, ViewGroup parent);
  
  public abstract int getItemsCount();
  
  public abstract void registerDataSetObserver(DataSetObserver observer);
  
  public abstract void unregisterDataSetObserver(DataSetObserver observer);
}
