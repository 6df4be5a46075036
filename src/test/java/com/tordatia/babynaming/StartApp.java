/*
 * Launches the app's launcher activity under Robolectric and records what its first screen shows.
 * The launcher is resolved through the package manager rather than named, built with setup(), and
 * given five seconds of main-looper idling before the decor view and any showing dialog are walked
 * into text.
 */
package com.tordatia.babynaming;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app in its host, Robolectric, as a launcher does: AppContext, then the manifest's launcher
 * activity, against the running backend stand-in. Writes the first screen's visible texts to
 * target/first-screen.txt. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first activity answering MAIN/LAUNCHER in this package; with none it
        // throws IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // The main looper is drained every 50 ms for five wall-clock seconds, so work posted from
        // other threads runs before the screen is read.
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StringBuilder out = new StringBuilder(RuntimeEnvironment.getApplication().getClass().getName() + " / " + launcher.getName() + "\n");
        AppTestSupport.texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it is dumped only while still showing.
        if (dialog != null && dialog.isShowing()) {
            out.append("--- dialog ---\n");
            AppTestSupport.texts(dialog.getWindow().getDecorView(), out);
        }
        // The path is relative to the working directory, and Files.write does not create target/,
        // so a missing directory makes it throw.
        File file = new File("target/first-screen.txt");
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println(out);
    }
}
