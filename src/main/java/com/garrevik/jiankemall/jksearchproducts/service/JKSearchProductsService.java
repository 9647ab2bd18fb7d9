/*
 * Exposes the search module to other modules through the ServiceProvider hooks. init stores a
 * context, setMode passes the environment mode to SearchEnvironment, and lookupService answers one
 * key with the label text for the capture entry. Messages and events are ignored.
 */
package com.garrevik.jiankemall.jksearchproducts.service;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.service.ServiceProvider;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoHistory;

/**
 * The search module's service ("/searchproducts/JKSearchProductsService"): tells other modules the
 * label of the capture entry ("jksearchproducts_showphotoscan_name") and follows environment
 * switches.
 */
public class JKSearchProductsService implements ServiceProvider {

    public static final String SHOW_PHOTO_SCAN_NAME = "jksearchproducts_showphotoscan_name";

    /**
     * Set by init, and still null if lookupService runs first, which is why the lookup falls back
     * to the application instance.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(String msgJson) {
    }

    @Override
    public void onEvent(Object msgObj, String serviceName) {
    }

    @Override
    public void setMode(int modeType) {
        SearchEnvironment.switchEnvironment(modeType);
    }

    /** The capture entry reads "扫一扫" when only scanning is on, "拍照购" when the photo purchase is on. */
    @Override
    public Object lookupService(String serviceName) {
        if (SHOW_PHOTO_SCAN_NAME.equals(serviceName)) {
            Context c = context != null ? context : BaseApplication.getInstance();
            // Only the stored value "0" gives the scan label; any other value, null included,
            // gives the photo-purchase label.
            return "0".equals(TakePhotoHistory.getShowPhotoScan(c)) ? "扫一扫" : "拍照购";
        }
        // Every other service name gets null, so callers must handle having no answer.
        return null;
    }
}
