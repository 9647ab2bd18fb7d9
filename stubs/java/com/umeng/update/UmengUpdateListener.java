// Stand-in for the Umeng update SDK's UmengUpdateListener (not served here).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
