/*
 * Callbacks for clearing all history, deleting one keyed entry, or tapping a tag by name and code.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

public interface SearchHistoryListener {
    void onDelAllHistoryClick();

    void onDelHistoryClick(String key);

    void onTagClick(String keyName, String keyCode);
}
