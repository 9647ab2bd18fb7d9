/*
 * View-side callbacks that receive home page load results, errors and failures.
 */
package com.garrevik.jiankemall.newmodule.homepage.mvvm.view;

public interface HomePageViewInterface {
    void onSuccess(Object data);

    void onError(String errorMsg);

    void onFailure();
}
