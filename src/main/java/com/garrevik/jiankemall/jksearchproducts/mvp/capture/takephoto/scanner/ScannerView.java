/*
 * Declares nothing beyond the base view contract it extends.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.scanner;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface ScannerView extends BaseView {

}
