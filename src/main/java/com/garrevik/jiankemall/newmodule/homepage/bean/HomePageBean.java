/*
 * Declares an empty holder class with no fields or methods.
 */
package com.garrevik.jiankemall.newmodule.homepage.bean;

public class HomePageBean {
}
