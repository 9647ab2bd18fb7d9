/*
 * Subclassing TypeToken keeps the nested generic type, so Gson can read the recommendations as
 * rows of product maps.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The doctors' recommendations as HPSearchByTypeResultActivity groups them: rows of three
 * products, each a map of its fields.
 */
class RecommendTypeToken extends TypeToken<List<List<Map<String, String>>>> {

	/**
	 * The activity argument is not stored.
	 */
	RecommendTypeToken(HPSearchByTypeResultActivity activity) {
	}
}
