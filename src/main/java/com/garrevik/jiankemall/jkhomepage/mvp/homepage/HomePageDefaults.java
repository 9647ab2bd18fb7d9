/*
 * Empty class in this package, with no fields or methods.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

public class HomePageDefaults {

}
