/*
 * Drives the app under Robolectric as a user would. run() binds the account and MQTT services to
 * the shadow Application, resets StubServer on a first start, points ARouter at this run's
 * Application, starts the launcher Activity and then ticks the main looper through the splash.
 * open, next and start build further Activities from intents, while idle() pumps the main looper
 * until StubServer and the looper both stay quiet. visibleTexts, tap and draw first lay the decor
 * view out at the size that width() and height() give, so what they find or hit matches what
 * screenshot writes, and every tap ends in idle() so a test can read the screen right after it.
 */
package com.garrevik.jiankemall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.mqtt.MqttManager;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogManager;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.ralvonia.core.account.service.AccountServiceImpl;

import org.eclipse.paho.android.service.MqttService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as its manifest declares it, under Robolectric: the Application is created by the
 * test runner, the launcher Activity is started from the package's launch intent, and routed or
 * named screens are opened from the running app. Used by the start command and the tests.
 */
public final class AppRunner {

    static {
        // On a device Retrofit (2.9) finds it runs on Dalvik and hands its answers to the main thread;
        // the JVM here names itself otherwise, so it is told what a device would tell it, once, for every test.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The screen that the start command draws and the tests read: the display of the test's qualifiers (1080x1920 px unless a test names another). */
    private static int width() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    private static int height() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Kept across runs so that the next run() can destroy the MqttService it built before it
     * builds a new one; it is null until the first run.
     */
    private static org.robolectric.android.controller.ServiceController<MqttService> mqttService;

    private AppRunner() {
    }

    /** Starts the back-end stand-in, then the launcher Activity of the manifest, and lets its main-looper work run. */
    public static Activity launch() {
        return run(true);
    }

    /**
     * A later start of the app: on Android a new process, so MainDialogManager's statics are new
     * (its queue is built again) and ActivityStackManager holds none of the earlier start's screens,
     * while the stand-in's state and the preferences stay as they were.
     */
    public static Activity launchAgain() {
        // Setting these three statics to null makes the next run() meet them as a new process
        // would, while StubServer keeps its state because run(false) skips StubServer.reset().
        try {
            for (java.lang.reflect.Field field : new java.lang.reflect.Field[] {MainDialogManager.class.getDeclaredField("instance"),
                    MainDialogManager.class.getDeclaredField("mTaskQueue"), ActivityStackManager.class.getDeclaredField("activityStack")}) {
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found or set ends the run here with an unchecked exception,
            // rather than leaving an earlier start's static in place.
            throw new IllegalStateException(e);
        }
        return run(false);
    }

    /**
     * fromSeed is true from launch() and false from launchAgain(), and it decides only whether
     * StubServer is reset; the service bindings and ARouter's context are renewed on every run.
     */
    private static Activity run(boolean fromSeed) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Android hands a bound service's binder to its connection; Robolectric needs to be given it,
        // before the app's start-up thread binds (the service is built without idling the looper).
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountServiceImpl.class),
                Robolectric.buildService(AccountServiceImpl.class).get().onBind(null));
        // and so for paho's MQTT service (real-time events); the service and MQTT client of an earlier run end with it
        MqttManager.getInstance().release();
        // The previous run's service is destroyed before the reference is replaced, so two created
        // MqttService instances never stay alive side by side.
        if (mqttService != null) {
            mqttService.destroy();
        }
        // create() runs the service's onCreate before its binder is taken from onBind and handed
        // to the shadow below.
        mqttService = Robolectric.buildService(MqttService.class).create();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app, MqttService.class.getName()),
                new ComponentName(app, MqttService.class), mqttService.get().onBind(new Intent()));
        if (fromSeed) {
            // Each start of the app but a later one meets the stand-in as its seed has it.
            StubServer.reset();
        }
        // ARouter keeps the Application of its first init in a static field (it is set up once a process);
        // each run of the app here is a new process, so it starts screens from this run's Application.
        try {
            // The private static mContext of ARouter's inner class is looked up by name and
            // overwritten, and this has to happen before start() so that routes opened from the
            // launcher Activity use this run's Application.
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The launch intent carries the component of the manifest's launcher Activity, which
        // start() reads back as a class name.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        // A user waits out the splash (it ends on the main looper's clock, at most a few seconds),
        // in small steps so that the stand-in's answers, read on other threads, land meanwhile.
        for (int i = 0; i < 50; i++) {
            // Fifty steps of 100 ms move the looper's clock 5 s in all, while the 20 ms real
            // sleeps, about 1 s in all, give other threads time to post their results.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on, so later sleeps return at
                // once but the remaining steps still advance the clock.
                Thread.currentThread().interrupt();
            }
        }
        return activity;
    }

    /** Starts the Activity an intent names (the class is taken from the intent's component). */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The class comes from the intent's explicit component, so an intent without one fails
            // here with a NullPointerException rather than an IllegalStateException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the Activity through create, start, post-create, resume and visible,
            // and idle() then lets the work those steps posted run.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a route ("/group/Screen") or an Activity class name from the running app, with extras. */
    public static Activity open(Activity from, String target, Bundle extras) {
        Intent intent;
        // Each call removes one recorded intent from the shadow's queue, so this empty loop drains
        // it and the intent read after navigation is the one this call produced.
        while (Shadows.shadowOf(from).getNextStartedActivity() != null) {
            // screens it opened before (the guide on a first start) are not the one asked for
        }
        if (target.startsWith("/")) {
            // navigation(from) ends in a start request that Robolectric records instead of
            // launching, and idle() lets it happen before the intent is read back.
            ARouter.getInstance().build(target).with(extras).navigation(from);
            idle();
            intent = Shadows.shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                throw new IllegalStateException("route opened no screen: " + target);
            }
        } else {
            // A class name bypasses ARouter, and its extras are copied only when given, while the
            // route branch passes them to with() as they are.
            intent = new Intent().setClassName(from, target);
            if (extras != null) {
                intent.putExtras(extras);
            }
        }
        return start(intent);
    }

    /** Follows the screen the given Activity started last, if any. */
    public static Activity next(Activity from) {
        // Reading the next started intent also removes it from the queue, so a second call follows
        // a different screen or returns null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /**
     * quiet counts checks in a row in which StubServer.busy() reports zero and the looper has
     * nothing due; five in a row, about 100 ms of real time, end the wait, and any busy check sets
     * the count back to zero. After 5 s it returns without an error.
     */
    public static void idle() {
        // The stand-in answers on other threads, and the app takes the answers up on its own: run
        // the main looper until neither has anything in hand for a little while (at most 5 s).
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt it returns at once and leaves the flag set for the caller, whether
                // or not the looper has finished.
                return;
            }
            boolean still = StubServer.busy() == 0 && Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            quiet = still ? quiet + 1 : 0;
        }
    }

    /**
     * The texts a user sees on the Activity's screen: its window laid out at the screen's size as
     * {@link #screenshot} draws it, and only TextViews (buttons included) that are drawn there.
     */
    public static List<String> visibleTexts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Layout first gives every view its size and position, which inWindow needs, because an
        // unmeasured view has zero width and would be skipped.
        layOut(root);
        return visibleTexts(root);
    }

    /**
     * The texts drawn under a view (a dialog's window, for one): each TextView that is VISIBLE with
     * all its parents, has a size, and whose rect lies at least partly inside the window.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so recursion stops here, and this is
        // how visible with all parents is enforced.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones skipped, and duplicates are kept in tree order,
            // depth first; hints are not collected here.
            if (text != null && text.toString().trim().length() > 0 && inWindow(view)) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Whether the view has a size and its rect lies at least partly inside the window. */
    private static boolean inWindow(View view) {
        Rect rect = new Rect();
        // On a 1080x1920 display a view whose visible rect is (1000,1900,1200,2000) intersects to
        // (1000,1900,1080,1920), which is not empty, so it counts as in the window.
        return view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(rect) && rect.intersect(0, 0, width(), height());
    }

    /**
     * Taps the text where the Activity's screen draws it, as a finger would: the nearest view around
     * it that takes taps gets the tap (a list row its list's item tap). Fails when the text is not drawn.
     */
    public static void tap(Activity activity, String text) {
        // The layout pass makes sizes and global rects current before drawn() and tap() check
        // them.
        layOut(activity.getWindow().getDecorView());
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text drawn under a view (a dialog's or popup's window, for one); see {@link #tap(Activity, String)}. */
    public static void tap(View root, String text) {
        // drawn() compares against shown text, so the hint of an empty field can be tapped, while
        // the failure message lists only real texts from visibleTexts.
        View view = drawn(root, text);
        if (view == null) {
            throw new AssertionError(text + " is not drawn: " + visibleTexts(root));
        }
        click(view);
    }

    /** Taps, by its id, a control that shows no word (an icon: its placeholder art); see {@link #tap(View)}. */
    public static void tap(View root, int id) {
        // The id is searched only under root, so an id that belongs to another window is reported
        // as no such control.
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("no such control");
        }
        tap(view);
    }

    /**
     * Taps a control where it is drawn: it must be visible with its parents, inside the window, at
     * least 16 px each way, and show a picture or text.
     */
    public static void tap(View view) {
        Rect rect = new Rect();
        // Each side of the clipped rect must be at least 16 px, so a visible 20x12 px control
        // fails on its height and the message shows that clipped rect.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || !rect.intersect(0, 0, width(), height())
                || rect.width() < 16 || rect.height() < 16) {
            throw new AssertionError(view + " is not drawn at a tappable size: " + rect);
        }
        if (!shows(view)) {
            throw new AssertionError(view + " draws nothing");
        }
        click(view);
    }

    /** Whether the view, or a visible view inside it, draws a background, a picture or a text. */
    static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Any background drawable counts, as does an ImageView holding a drawable or a TextView
        // with non-blank text.
        if (view.getBackground() != null
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            return true;
        }
        // For a ViewGroup the children are checked depth first, and the first one that shows
        // something is enough.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The first TextView under the view that is drawn with the text (as {@link #visibleTexts} counts it). */
    private static View drawn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact after trimming, so a search string with other case or extra words
        // finds nothing.
        if (view instanceof TextView && text.equals(shown((TextView) view)) && inWindow(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = drawn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What a TextView draws: its text, or its hint while it has none. */
    private static String shown(TextView view) {
        // A field with empty text and a hint yields the hint, and with no hint it yields its empty
        // text.
        CharSequence shown = view.getText().length() > 0 || view.getHint() == null ? view.getText() : view.getHint();
        return shown.toString().trim();
    }

    /** Clicks the view, or the nearest parent that takes clicks, then lets the app take it up. */
    private static void click(View view) {
        // The walk goes up until it meets a view with a click listener or a CompoundButton, since
        // a checkbox or switch toggles on performClick even without a listener.
        while (!view.hasOnClickListeners() && !(view instanceof android.widget.CompoundButton)) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                // A row inside an AdapterView gets its list's item click at the row's position,
                // the way a finger tap on the row is delivered, instead of the row's own click.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            // Reaching the top of the window, whose parent is not a View, means nothing there
            // takes the tap.
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing takes a tap there");
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Lays a window's root out at the screen's size, as the start command draws it. */
    private static void layOut(View root) {
        // EXACTLY specs force the root to the full display size, 1080x1920 by default, whatever
        // its layout params ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width(), height());
    }

    /** Draws a window's root, laid out at the screen's size, into a bitmap (needs GraphicsMode NATIVE on the caller). */
    public static Bitmap draw(View root) {
        layOut(root);
        // ARGB_8888 takes 4 bytes per pixel, so 1080x1920 comes to 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the Activity's window into a PNG file (needs GraphicsMode NATIVE on the caller). */
    public static File screenshot(Activity activity, File file) throws Exception {
        Bitmap bitmap = draw(activity.getWindow().getDecorView());
        // The file needs a parent path, and the result of mkdirs is not checked, so a directory
        // that cannot be made shows up only when the stream fails to open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
