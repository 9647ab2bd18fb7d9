package com.garrevik.jiankemall.jkwebviewcontainer.h5.gift;

import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;

/**
 * The H5 container for prize pages (route /WebViewContainer/JKGiftWebViewActivity, opened by
 * JKWebViewUtils.startGiftH5Activity with "url" and an optional "shareBean"): the same page, bridge
 * and share button as JKWebViewActivity, in a screen of its own.
 */
public class JKGiftWebViewActivity extends JKWebViewActivity {
}
