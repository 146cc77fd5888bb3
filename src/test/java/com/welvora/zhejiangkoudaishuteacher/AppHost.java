package com.welvora.zhejiangkoudaishuteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the app as the Android host would under Robolectric: the manifest's Application, a
 * launcher (or given) activity, then every activity the app starts, each taken through its
 * lifecycle, while the main looper and real time move on together. The backend stand-in answers
 * the app's calls (system property app.server).
 */
public class AppHost {
    private static Backend backend;

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private final List<Activity> screens = new ArrayList<>();
    /** a screen started for a result, and the screen that waits for it */
    private final java.util.Map<Activity, Activity> resultTo = new java.util.HashMap<>();
    private int toastsSeen = 0;
    public boolean print = false;

    public static synchronized Backend server() {
        if (backend == null) {
            try {
                backend = new Backend().start(0);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        System.setProperty("app.server", backend.url());
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // a crash in a background thread ends the app's process on a device; the host's process
            // runs all tests, so it is reported here and the test fails on what was left undone
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("[app] crash in thread " + thread.getName());
                e.printStackTrace();
            });
        }
        return backend;
    }

    public AppHost() throws IOException {
        server();
    }

    /**
     * Call after each test: the app installs its event bus (with its index) as the default one
     * when it starts, once per process on a device; under the test host each test starts the app
     * again in the same process, so what a test left in static state is reset here.
     */
    public static void reset() throws ReflectiveOperationException {
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        // a ButterKnife click ends its debouncing on the next main-loop turn, which a test may not reach
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // the file provider keeps the roots it read, and each test has its own files directory
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        return new Intent(main).setClassName(app, found.get(0).activityInfo.name);
    }

    public Activity start(Intent intent) {
        launch(intent);
        return current();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        Activity top = current();
        boolean forResult = top != null && requestCodeOf(intent) >= 0;
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // a screen of another app (the system's, say): it isn't here, so it answers "cancelled";
            // the system's consent to record the screen is answered as by a user who grants it
            if (forResult && intent.getComponent().equals(
                    top.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent())) {
                shadowOf(top).receiveResult(intent, Activity.RESULT_OK, screenCaptureGranted());
            } else if (forResult) {
                shadowOf(top).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        if (top != null) {
            controllerOf(top).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        running.add(controller);
        screens.add(controller.get());
        if (forResult) {
            resultTo.put(controller.get(), top);
        }
        if (print) {
            System.out.println("[app] screen " + cls.getName());
        }
    }

    /**
     * What the system's consent screen hands back when the user grants recording the screen: the
     * projection (the system's side of it) that MediaProjectionManager.getMediaProjection takes
     * from the intent. It holds the callback the app's projection starts it with, and tells it
     * when the projection is stopped, as the system does; the capture itself is the device's.
     */
    private static Intent screenCaptureGranted() {
        android.os.Binder binder = new android.os.Binder();
        IMediaProjectionCallback[] started = new IMediaProjectionCallback[1];
        IMediaProjection projection = (IMediaProjection) java.lang.reflect.Proxy.newProxyInstance(AppHost.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "start":
                            started[0] = (IMediaProjectionCallback) args[0];
                            return null;
                        case "stop":
                            if (started[0] != null) {
                                started[0].onStop();
                            }
                            return null;
                        case "asBinder":
                            return binder;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        binder.attachInterface(projection, IMediaProjection.Stub.DESCRIPTOR);
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
    }

    /** The request code the intent was started with for a result; -1 for a plain start. */
    private static int requestCodeOf(Intent intent) {
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(ShadowInstrumentation.getInstrumentation());
            java.lang.reflect.Method find = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            Object found = find.invoke(instrumentation, intent);
            java.lang.reflect.Field requestCode = found.getClass().getDeclaredField("requestCode");
            requestCode.setAccessible(true);
            return requestCode.getInt(found);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : running) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    /** The activity on top: the last one started and not finished. */
    public Activity current() {
        for (int i = running.size() - 1; i >= 0; i--) {
            if (!running.get(i).get().isFinishing()) {
                return running.get(i).get();
            }
        }
        return null;
    }

    public List<Activity> screens() {
        return screens;
    }

    /** One step of the host: runs due main-thread work, starts and finishes activities. */
    public void step(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                launch(next);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
            if (c.get().isFinishing()) {
                boolean wasTop = c.get() == topOfAll();
                c.pause().stop().destroy();
                running.remove(c);
                Activity back = current();
                Activity waiting = resultTo.remove(c.get());
                if (waiting != null && !waiting.isFinishing()) {
                    shadowOf(waiting).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                if (wasTop && back != null) {
                    controllerOf(back).restart().start().resume();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            if (print) {
                System.out.println("[app] toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private Activity topOfAll() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    public void runFor(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step(50);
        }
    }

    /** Runs the host until the condition holds; false after the timeout. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        for (long t = 0; t < timeoutMillis; t += 50) {
            step(50);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public boolean runUntilScreen(Class<? extends Activity> cls, long timeoutMillis) {
        return runUntil(() -> current() != null && current().getClass() == cls, timeoutMillis);
    }

    /** The texts a user sees on the activity: shown text views, and hints of empty fields. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) {
                texts.add(tv.getText().toString());
            } else if (tv.getHint() != null) {
                texts.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Types into the field with this id on the current screen. */
    public void type(int id, String text) {
        ((TextView) current().findViewById(id)).setText(text);
    }

    /** Taps the view with this id on the current screen, then lets the host run. */
    public void tap(int id) {
        current().findViewById(id).performClick();
        step(50);
    }

    /** Taps the view showing this text in the dialog on top (a picker's 确定, say). */
    public void tapInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
        step(50);
    }

    /** The first text view showing exactly this text under the view, or null. */
    static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view under the view (itself included) that matches, or null. */
    static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
