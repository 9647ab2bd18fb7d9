/*
 * Single-method callback interface that receives a Bundle.
 */
package com.garrevik.jiankemall.basemodule.share;

import android.os.Bundle;

public interface ThirdRegisterListener {

    //第三方注册回调
    void thirdRegist(Bundle bundle);
}
