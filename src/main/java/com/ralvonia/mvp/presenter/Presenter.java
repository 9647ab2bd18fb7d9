/*
 * Minimal contract every presenter used by the base activity and fragment must meet.
 */
package com.ralvonia.mvp.presenter;

public interface Presenter {

    /**
     * 把当前的Presenter与视图断开
     */
    void detachView();

}
