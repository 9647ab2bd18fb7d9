/*
 * Volley string listener that splits delivery into a completion hook followed by an abstract
 * success handler.
 */
package com.garrevik.jiankemall.utils;

import com.android.volley.Response;

/**
 * A text response: onResponseComplete runs first (e.g. to close the loading dialog), then
 * onResponseSuccess with the body.
 */
public abstract class ResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String result) {
        // Runs before onResponseSuccess, so a loading state closed here is already closed even if
        // the success handler throws.
        onResponseComplete();
        onResponseSuccess(result);
    }

    /**
     * Does nothing by default; subclasses override it only when they need a step before the body
     * is handled.
     */
    protected void onResponseComplete() {
    }

    protected abstract void onResponseSuccess(String result);
}
