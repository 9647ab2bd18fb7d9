/*
 * Takes the downloaded Manual text and parses it as a JSON array of picture paths. It then
 * rebuilds the fragment's picture-details layout with one image per entry, each path turned into a
 * full image address. isManualLoaded records whether any picture went in.
 */
package com.garrevik.jiankemall.fragments;

import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The product's picture details (its "Manual", a JSON list of picture addresses) have arrived:
 * they go into the picture details part, which the 图文详情 tab then shows.
 */
class ManualLoadCallback implements DownloadUtils.DownloadCallback {

    private final ProductInformationFragment fragment;

    ManualLoadCallback(ProductInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloaded(String content) {
        try {
            JSONArray pictures = new JSONArray(content);
            // The layout is cleared first, so a second download replaces the pictures instead of
            // appending to them.
            fragment.graphicDetailsLayout.removeAllViews();
            for (int i = 0; i < pictures.length(); i++) {
                fragment.addProductImage(fragment.graphicDetailsLayout, CommonUtils.getImageUrl(pictures.optString(i)));
            }
            // An empty array counts as not loaded: "[]" adds nothing and sets false.
            fragment.isManualLoaded = pictures.length() > 0;
        } catch (JSONException e) {
            // Text that isn't a JSON array throws before removeAllViews runs, so earlier pictures
            // stay while the flag goes false.
            fragment.isManualLoaded = false;
        }
    }
}
