package com.garrevik.jiankemall.basemodule.mvp;

import com.garrevik.jiankemall.basemodule.share.ResultListener;

/**
 * 基础的View
 * <p/>
 */
public interface BaseView extends ResultListener {

}
