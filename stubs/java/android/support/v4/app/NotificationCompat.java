// Stand-in for the support library's NotificationCompat (not served here): same Builder as the androidx stand-in.
package android.support.v4.app;

import android.content.Context;

public class NotificationCompat {

    public static class Builder extends androidx.core.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
