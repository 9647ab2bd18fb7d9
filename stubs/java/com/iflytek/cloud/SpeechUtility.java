// Stand-in for the iFlytek speech SDK's SpeechUtility (not served here): no speech engine is set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    /**
     * Ignores params and sets up no engine, unlike iFlytek's, which initialises from them.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
