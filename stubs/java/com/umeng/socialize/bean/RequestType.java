// Stand-in for the old Umeng social SDK's RequestType (not served here).
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
