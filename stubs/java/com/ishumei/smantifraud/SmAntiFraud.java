// Stand-in for the Shumei device-id SDK's SmAntiFraud (not served here): no device id is made.
package com.ishumei.smantifraud;

import android.content.Context;

public class SmAntiFraud {

    /**
     * Empty here; Shumei's starts its SDK, which makes a device id.
     */
    public static void create(Context context, SmOption option) {
    }

    public static class SmOption {

        public void setOrganization(String organization) {
        }

        public void setChannel(String channel) {
        }
    }
}
