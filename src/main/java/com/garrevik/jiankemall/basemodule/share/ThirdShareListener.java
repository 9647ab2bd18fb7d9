/*
 * Single-method callback interface that receives a Bundle.
 */
package com.garrevik.jiankemall.basemodule.share;

import android.os.Bundle;

public interface ThirdShareListener {

    //第三方分享接口
    void thirdShare(Bundle bundle);
}
