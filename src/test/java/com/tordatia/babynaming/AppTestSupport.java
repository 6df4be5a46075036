package com.tordatia.babynaming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordatia.babynaming.util.SharedUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the tests: the backend stand-in, a logged-in user, waiting on the main looper. */
public abstract class AppTestSupport {
    static BackendServer server;

    /** Starts the backend stand-in once per test JVM on the port of the app's base_url setting. */
    public static BackendServer backend() {
        if (server == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
            try {
                server = BackendServer.start(android.net.Uri.parse(url).getPort());
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        return server;
    }

    /** Logs a user in through the app's own login screen and returns its userID. */
    public static String login(String phone) {
        backend();
        Activity login = Robolectric.buildActivity(com.tordatia.babynaming.view.sonview.my.login.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        return SharedUtil.getString("userID");
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // the clock moves on too, so that animations (the refresh header's) run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", false);
    }

    /** A user's tap: later than a second after the last one, so OnMultiClickListener takes it. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher screen of a user who agreed to the privacy policy before. */
    public static com.tordatia.babynaming.view.main.activity.MainActivity main() {
        backend();
        SharedUtil.putBoolean("privacy", true);
        return Robolectric.buildActivity(com.tordatia.babynaming.view.main.activity.MainActivity.class).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** FileProvider keeps the roots of the first test's data folder; each test has its own. */
    public static void resetFileProvider() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The collect answers the screens have logged: each doCollect logs the one it gets. */
    public static long collectAnswers() {
        return org.robolectric.shadows.ShadowLog.getLogsForTag("print").stream().filter(log -> log.msg.contains("Codeentity")).count();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible texts of a view tree, one per line. */
    public static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
