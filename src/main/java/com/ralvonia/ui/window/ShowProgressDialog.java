/*
 * Keeps one shared progress dialog in a static field. showLoading creates and shows it unless one
 * is already showing, and dismissLoading and release close it and clear the field. When it is
 * shown from an AppCompatActivity, it observes that activity and releases itself on ON_DESTROY.
 */
package com.ralvonia.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralvonia.ui.R;

import java.util.Timer;

public class ShowProgressDialog extends Dialog implements LifecycleObserver {

    private static ShowProgressDialog instance;

    private static Timer timer;

    public ShowProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static void showLoading(Context context, String title, String desc) {
        if (isLoading()) {
            return;
        }
        instance = createDialog(context);

        instance.show();
        // Only AppCompatActivity contexts get the ON_DESTROY cleanup; other callers must call
        // dismissLoading or release themselves.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(instance);
        }
    }

    public static void dismissLoading() {
        if (instance != null) {
            if (timer != null) {
                timer.cancel();
            }
            // The dialog is made cancelable before dismissing, then the field is cleared so the
            // next showLoading builds a fresh dialog.
            instance.setCancelable(true);
            instance.dismiss();
            instance = null;
        }
    }

    private static ShowProgressDialog createDialog(Context context) {
        // Assigns the static field as well as returning the dialog.
        instance = new ShowProgressDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.ui_progress_dialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    public static boolean isLoading() {
        if (instance != null) {
            return instance.isShowing();
        }
        return false;
    }

    public static void release() {
        if (isLoading()) {
            dismissLoading();
        }
        // Cleared even when the dialog exists but is not showing, without calling dismiss on it.
        instance = null;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        release();
    }
}
