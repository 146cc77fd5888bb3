package com.welvora.zhejiangkoudaishuteacher;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the backend stand-in, then the app as the Android host
 * does, and for each screen it reaches prints the screen's class and visible texts and writes a
 * PNG under target/screens. -Dstart.activity=<class> [-Dstart.extras=key=value,...] starts that
 * screen instead of the launcher; -Drun.seconds=N sets how long the app runs (default 8).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        host.print = true;
        Intent intent = AppHost.launcherIntent();
        String activity = System.getProperty("start.activity", "");
        if (!activity.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(intent.getComponent().getPackageName(), activity);
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        host.start(intent);
        long millis = (long) (Double.parseDouble(System.getProperty("run.seconds", "8")) * 1000);
        List<Activity> shown = new ArrayList<>();
        // on a slow first run the splash's timer may already have closed it
        if (host.current() != null) {
            shown.add(host.current());
            report(host.current(), 1);
        }
        for (long t = 0; t < millis; t += 500) {
            host.runFor(500);
            Activity current = host.current();
            if (current != null && !shown.contains(current)) {
                shown.add(current);
                report(current, shown.size());
            }
        }
        Activity last = host.current();
        if (last != null) {
            report(last, shown.size() + 1);
        }
    }

    private static void report(Activity activity, int index) throws Exception {
        String name = activity.getClass().getSimpleName();
        File png = new File("target/screens/" + String.format("%02d", index) + "-" + name + ".png");
        AppHost.screenshot(activity, png);
        System.out.println("[app] " + activity.getClass().getName() + " shows: " + String.join(" | ", AppHost.texts(activity)));
        System.out.println("[app] picture: " + png.getPath());
    }
}
