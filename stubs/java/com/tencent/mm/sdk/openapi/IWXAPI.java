// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk, not served here; the new opensdk is).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();
}
