// Stand-in for the live SDK's utility library cn.ralvonia.api (not served here): only the members this app calls.
package cn.ralvonia.api.utils;

import android.os.Handler;
import android.os.Looper;

public class DelayHandler extends Handler {
    public DelayHandler() {
        super(Looper.getMainLooper());
    }
}
