// Stand-in for the old Umeng social SDK's UMSocialService (not served here).
package com.umeng.socialize.controller;

public interface UMSocialService {
}
