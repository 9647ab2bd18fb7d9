/*
 * Single-method callback interface that receives a Bundle.
 */
package com.garrevik.jiankemall.basemodule.share;

import android.os.Bundle;

public interface LoginListener {

    //登录成功后回调
    void loginCallBack(Bundle bundle);
}
