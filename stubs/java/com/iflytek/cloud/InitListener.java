// Stand-in for the iFlytek speech SDK's InitListener (not served here).
package com.iflytek.cloud;

/**
 * Declares no onInit(int) callback, unlike iFlytek's InitListener.
 */
public interface InitListener {
}
