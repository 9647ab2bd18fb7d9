/*
 * Integer codes for search, with COMPONENT as 0 and ORIGIN as 1.
 */
package com.garrevik.jiankemall.basemodule.bean.component;

public class SearchGradle {
    public static final int GRADLE_SEARCH_COMPONENT = 0;
    public static final int GRADLE_SEARCH_ORIGIN = 1;
}
