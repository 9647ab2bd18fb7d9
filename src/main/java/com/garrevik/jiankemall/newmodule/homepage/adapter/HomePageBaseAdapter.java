/*
 * Shared base for homepage floor adapters: each subclass inflates its view in initViews, exposes
 * it through getView and fills it from a FloorsBean in updateViews. The constructor stores the
 * context, inflater, aspect ratio and screen width before calling initViews, so subclasses can use
 * mInflater there. The base also supplies rounded-rectangle background drawables and serves as the
 * click listener type for subclasses.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;

public abstract class HomePageBaseAdapter implements View.OnClickListener{

	protected LayoutInflater mInflater;
	protected Context mContext;

	/**
	 * Width-to-height ratio that subclasses use to size floors from mScreenWidthPixels.
	 */
	protected double mRatio;
	protected int mScreenWidthPixels;

	public HomePageBaseAdapter(Context c, double ratio, int screenWidthPixels) {

		this.mContext=c;
		mInflater=LayoutInflater.from(mContext);
		this.mRatio=ratio;
		this.mScreenWidthPixels=screenWidthPixels;
		// Called last so that mInflater and mContext are ready, but it still runs before the
		// subclass's own field initializers and constructor body.
		initViews();
	}

	/**
	 * 初始化组件
	 */
	protected abstract void initViews();

	public abstract View getView();

	/**
	 * The radius is in pixels, so callers convert from dp first, as getDefaultRadiusBackground
	 * does.
	 */
	protected Drawable getBackground(float rule,int color) {
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setCornerRadius(rule);
		background.setColor(color);
		return background;
	}
	
	protected Drawable getBackground(float rule) {
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setCornerRadius(rule);
		background.setColor(Color.WHITE);
		return background;
	}

	/**
	 * Converts with the application instance, giving a 10 dp corner radius filled with the given
	 * color.
	 */
	protected Drawable getDefaultRadiusBackground(int color){
	    return getBackground(CommonUtils2.dpToPx(BaseApplication.getInstance(),10.0F),color);
    }

	public abstract void updateViews(HomePageListsNewResponse.FloorsBean floorsBean);

}
