/*
 * Holds the floating menu's shared static state and the recording actions triggered by buttons or
 * agent broadcasts. startRecording, clearRecords and AnalysisUploadTask change the recording flag,
 * and updateButtons maps that flag onto button visibility. showToast needs the overlay and its
 * context, and updateButtons needs all four buttons. Until those are set, both methods do nothing,
 * so calls made before the menu exists are dropped.
 */
package io.appetizer.agent;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MenuController {
    private static Button startButton;
    private static Button resumeButton;
    private static Button stopButton;
    private static Button uploadButton;
    private static PopupHelper overlay;
    /**
     * Starts true, so the menu shows the stop and upload buttons until a clear succeeds.
     */
    static boolean recording = true;

    // 结束录制按钮
    public static void clearRecords() {
        // Pending records are flushed before stopping and clearing. If clearing fails, a toast is
        // shown and the recording flag keeps its old value.
        io.appetizer.Appetizer.Recorder.flush();
        io.appetizer.Appetizer.Recorder.stop();
        boolean isOK = io.appetizer.Appetizer.Recorder.clear();
        if (!isOK) {
            MenuController.showToast("记录清空失败");
            return;
        }
        MenuController.recording = false;
        io.appetizer.Appetizer.Reporter.report();
    }

    public static void showToast(CharSequence msg) {
        if (MenuController.overlay != null && MenuController.overlay.context != null) {
            Toast toast = Toast.makeText(MenuController.overlay.context, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    // 开始录制按钮
    public static void startRecording() {
        // Resets before starting so the new recording begins empty.
        io.appetizer.Appetizer.Recorder.reset();
        io.appetizer.Appetizer.Recorder.start();
        io.appetizer.Appetizer.Reporter.report();
        MenuController.recording = true;
        io.appetizer.Appetizer.Reporter.report();
    }

    // 完成测试录制按钮
    public static void uploadForAnalysis() {
        new AnalysisUploadTask().execute();
    }

    /**
     * Setting overlay to null after dismissing it makes repeated calls no-ops and disables
     * showToast.
     */
    public static void hideOverlay() {
        if (MenuController.overlay != null) {
            MenuController.overlay.dismissPopup();
            MenuController.overlay = null;
        }
    }

    // 更新按钮状态，两种状态
    static void updateButtons() {
        // Two states: while recording, stop and upload are shown; otherwise start and resume. The
        // buttons must already be set, or this does nothing.
        if (startButton == null || resumeButton == null || stopButton == null || uploadButton == null) {
            return;
        }
        if (recording) {
            MenuController.startButton.setVisibility(View.GONE);
            MenuController.stopButton.setVisibility(View.VISIBLE);
            MenuController.uploadButton.setVisibility(View.VISIBLE);
            MenuController.resumeButton.setVisibility(View.GONE);
        } else {
            MenuController.startButton.setVisibility(View.VISIBLE);
            MenuController.stopButton.setVisibility(View.GONE);
            MenuController.uploadButton.setVisibility(View.GONE);
            MenuController.resumeButton.setVisibility(View.VISIBLE);
        }
    }
}
