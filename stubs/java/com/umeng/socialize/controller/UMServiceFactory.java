// Stand-in for the old Umeng social SDK's UMServiceFactory (not served here): hands out a service that does nothing.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService() {
        };
    }
}
