/*
 * PagerAdapter over a fixed list of prebuilt views, one page per view, with items bound to pages
 * by position.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class ViewListPagerAdapter<T> extends PagerAdapter {
	
	private List<View> views;
	private List<T> items;

	public ViewListPagerAdapter(List<View> views ,List<T> items){
		this.views = views;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// The count follows views, not items, so extra views become pages with no item.
		return views.size();
	}

	@Override
	public void destroyItem(View viewPager, int position, Object arg2) {
		((ViewPager) viewPager).removeView(views.get(position));
	}
 
	@Override
	public Object instantiateItem(View viewPager, int position) {
		((ViewPager) viewPager).addView(views.get(position), 0);
		View view=views.get(position);
		// The tag is overwritten with the position on each instantiation, and binding happens only
		// if an item exists at that index, so views past the item list stay unbound.
		view.setTag(position);
		if(items.size()>position){
			bindItem(view,items.get(position));
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	protected abstract void bindItem(View view,T t);
}
