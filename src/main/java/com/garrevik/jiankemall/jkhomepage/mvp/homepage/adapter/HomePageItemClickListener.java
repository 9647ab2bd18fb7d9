/*
 * Listener type handed to holders; it declares no methods.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.adapter;

public interface HomePageItemClickListener {
}
