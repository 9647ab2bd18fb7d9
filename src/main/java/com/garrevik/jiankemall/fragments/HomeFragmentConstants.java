package com.garrevik.jiankemall.fragments;

/**
 * Values the home page hands to the screens it opens.
 */
public class HomeFragmentConstants {

	/** The search box's hint (a suggested keyword); empty when the home page has none. */
	public static String SEARCH_HINT = "";
}
