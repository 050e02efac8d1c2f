package com.evvotra.mobile.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/**
 * Starts the app as Android would (README, "Start"): the backend stand-in on stubs/backend/sample.json, the
 * setting pointed at it, the manifest's MAIN/LAUNCHER activity started under Robolectric, then every activity
 * it starts in turn; prints each screen reached with its visible texts.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(Paths.get(args.length > 0 ? args[0] : "stubs/backend/sample.json"), 0);
        System.setProperty(AppRun.BACKEND_SETTING, backend.baseUrl());
        System.out.println("backend stand-in: " + backend.baseUrl());
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "h1600dp") // a tall screen, so the whole home page is laid out and printed
    public static class Launch {
        @Test
        public void start() {
            Application app = RuntimeEnvironment.getApplication();
            // the user accepts the location prompt the home page asks for
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            Intent next = main.setClassName(app, found.get(0).activityInfo.name);
            for (int i = 0; next != null && i < 5; i++) {
                Activity a = AppRun.start(next);
                // the main looper's clock moves with the wall clock (the home page reloads 1 s after it shows)
                long end = System.currentTimeMillis() + 2500;
                AppRun.settle(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    return System.currentTimeMillis() > end;
                });
                System.out.println("== " + a.getClass().getName());
                for (String t : AppRun.texts(a)) {
                    System.out.println("   " + t);
                }
                next = shadowOf(app).getNextStartedActivity();
                while (next != null && next.getComponent() == null) {
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
        }
    }
}
