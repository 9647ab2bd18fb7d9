// Stand-in for the live SDK's utility library cn.ralvonia.api (not served here): only the members this app calls.
package cn.ralvonia.api.utils;

import android.os.Handler;
import android.os.Looper;

public class DelayedTaskHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }
}
