package com.garrevik.jiankemall.jkwebviewcontainer.h5.health;

import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;

/**
 * The H5 container for health pages (route /WebViewContainer/JKHealthWebViewActivity, opened by
 * JKWebViewUtils.startHealthH5Activity and the pay-success health-circle entry with "url" and an
 * optional "shareBean"): the same page, bridge and share button as JKWebViewActivity, in a screen
 * of its own.
 */
public class JKHealthWebViewActivity extends JKWebViewActivity {
}
