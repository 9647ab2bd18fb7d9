/*
 * Single callback that hands the text produced by a voice search to its receiver.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

public interface SearchVoiceListener {

    void onSearchVoiceResult(String text);

}
