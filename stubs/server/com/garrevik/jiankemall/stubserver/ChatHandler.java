// Local stand-in for the app's back-end: pharmacist chat and H5 pages.
package com.garrevik.jiankemall.stubserver;

/**
 * Pharmacist chat (text, products, orders), H5 pages and doctor and hospital pages (the chat
 * and web part adds its endpoints here).
 */
public class ChatHandler extends Area {

    @Override
    protected void routes(Router router) {
        // endpoints of the chat and web part
    }
}
