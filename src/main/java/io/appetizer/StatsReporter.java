/*
 * Maintains an ongoing notification that summarises the collected counters and the log file size.
 * showNotification posts it and queues run on the main looper. Each run reads the logger's file
 * length, rebuilds the text and re-posts itself after config.intervalMillis, until
 * cancelNotification removes it. The counters are atomic so other threads can increment them while
 * run reads them.
 */
package io.appetizer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.elnenia.ElneNia;
import app.elnenia.util.ByteFormatter;

import io.appetizer.agent.PopupHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class StatsReporter implements Runnable {
    /**
     * Log file length in bytes, as last read by run; resetCounters sets it back to 0.
     */
    public final AtomicLong lastFileSize = new AtomicLong(0L);
    public final AtomicInteger activitySwitchCount = new AtomicInteger(0);
    public final AtomicInteger jankCount = new AtomicInteger(0);
    public final AtomicInteger httpRequestCount = new AtomicInteger(0);
    /**
     * Unlike the counters, this is a plain field, and resetCounters leaves it untouched.
     */
    public String lastAdbCommand = "";
    private final NotificationManager notificationManager;
    private final Handler handler;
    private final Notification.Builder notificationBuilder;
    private final int notificationId;

    public StatsReporter() {
        // The context is the one ElneNia found; without one the notification fields stay null.
        Context context = ElneNia.getInstance().context;
        this.notificationManager = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Bound to the main looper, so run and every notification update execute on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.notificationBuilder = context == null ? null : new Notification.Builder(context);
        // notify and cancel both use tag "appetizer" with this id, so every call targets the same
        // notification.
        this.notificationId = 0;
    }

    public void showNotification() {
        // The builder and manager are non-null only if a context existed at construction.
        this.notificationBuilder.setContentTitle("Appetizer 统计数据");
        this.notificationBuilder.setSmallIcon(android.R.drawable.ic_secure);
        this.notificationBuilder.setLargeIcon(PopupHelper.icon);
        this.notificationBuilder.setAutoCancel(false);
        this.notificationBuilder.setOngoing(true);
        this.notificationBuilder.setOnlyAlertOnce(true);
        this.notificationBuilder.setContentText("");
        this.notificationManager.notify("appetizer", this.notificationId, this.notificationBuilder.build());
        this.handler.post(this);
    }

    public void cancelNotification() {
        this.notificationManager.cancel("appetizer", this.notificationId);
        // Removing the callbacks ends the self-rescheduling loop in run.
        this.handler.removeCallbacks(this);
    }

    public void resetCounters() {
        this.lastFileSize.set(0L);
        this.activitySwitchCount.set(0);
        this.jankCount.set(0);
        this.httpRequestCount.set(0);
    }

    public void run() {
        File logFile = Appetizer.logger.getLogFile();
        // A missing log file counts as size 0.
        long size = logFile == null ? 0L : logFile.length();
        this.lastFileSize.set(size);
        String statInfo = this.toString();
        // Warn once the log grows past 5 MB.
        if (size > 5242880L) {
            statInfo = statInfo + "\n请尽快上传分析，Log太大将无法上传只能放弃测试";
        }

        this.notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(statInfo).setSummaryText("Log数据大小: " + ByteFormatter.formatBytes(size)));
        this.notificationManager.notify("appetizer", this.notificationId, this.notificationBuilder.build());
        // Re-posting itself makes run repeat every interval until cancelNotification is called.
        this.handler.postDelayed(this, Appetizer.config.intervalMillis);
    }

    public String toString() {
        // Fills in, in order: HTTP request count, jank count, activity switch count, then the last
        // ADB command.
        return String.format("此次已经收集：%d 次HTTP请求, %d 次UI卡顿, %d 次Activity切换；上次ADB命令: %s\n上传分析后获取详细分析报告", this.httpRequestCount.get(), this.jankCount.get(), this.activitySwitchCount.get(), this.lastAdbCommand);
    }
}
