/*
 * Sends the agent's log file over HTTP, either on demand through upload or repeatedly through run,
 * which reschedules itself on Appetizer.handler. A static AtomicBoolean stops two uploads from
 * overlapping. upload returns null on success and a message string on each failure.
 */
package io.appetizer.upload;

import android.util.Log;

import app.elnenia.ElneNia;
import app.elnenia.util.HttpPoster;

import io.appetizer.Appetizer;

import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogUploader implements Runnable {
    private static AtomicBoolean uploading = new AtomicBoolean(false);

    public static String upload(boolean silently) {
        // compareAndSet claims the slot atomically; every later exit path sets it back to false so
        // the next call can proceed.
        if (!uploading.compareAndSet(false, true)) {
            return "已有上传任务进行中";
        } else if (ElneNia.getInstance().checkPermission("android.permission.INTERNET") != 0) {
            uploading.set(false);
            return "缺少网络权限";
        } else {
            // The coverage report is logged first, then the logger is disabled and its writer
            // closed, and only then is the file opened for reading.
            Appetizer.uploadData();
            Appetizer.logger.disable();
            Appetizer.logger.closeWriter();
            FileInputStream logStream = Appetizer.logger.openLogStream();
            if (logStream == null) {
                uploading.set(false);
                return "获取记录失败";
            } else {
                String appId = Appetizer.config.uploadUrl;
                String appKey = Appetizer.config.uploadToken;
                if (appId != null && appKey != null) {
                    // The target string is uploadToken followed directly by uploadUrl.
                    boolean success = HttpPoster.postStream(appKey + appId, logStream, silently);
                    uploading.set(false);
                    return success ? null : "上传失败";
                } else {
                    uploading.set(false);
                    return "找不到配置";
                }
            }
        }
    }

    public void schedule() {
        Appetizer.handler.postDelayed(this, Appetizer.config.intervalMillis);
    }

    public void run() {
        String result = upload(true);
        if (result != null) {
            Log.w("APPETIZER", "auto uploader:" + result);
        } else {
            Log.i("APPETIZER", "auto uploader: data sent");
        }

        // Rescheduling happens whatever the result, so a failed upload is tried again after the
        // next interval.
        this.schedule();
    }
}
