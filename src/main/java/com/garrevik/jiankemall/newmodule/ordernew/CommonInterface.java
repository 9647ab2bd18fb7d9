/*
 * Single-method contract that hands untyped data to a UI so it can refresh.
 */
package com.garrevik.jiankemall.newmodule.ordernew;

public interface CommonInterface {
    void updateUI(Object data);
}
