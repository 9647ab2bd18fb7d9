/*
 * Contract for objects that release the references they hold on request, as models do when a
 * presenter detaches.
 */
package com.garrevik.jiankemall.basemodule.mvp;

public interface ReferClearable {


    /**
     * 释放对象引用
     */
    void clearRefer();
}
