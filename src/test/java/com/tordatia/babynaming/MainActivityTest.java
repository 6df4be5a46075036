/*
 * Checks the launcher screen's first-start flow with Robolectric. It covers the privacy dialog,
 * what accepting or refusing it does to stored settings and to the set-up that writes android_id,
 * switching between the bottom tabs, the screens opened from the my tab, and how AppContext picks
 * the app-store channel from the manifest.
 */
package com.tordatia.babynaming;

import static com.tordatia.babynaming.AppTestSupport.next;
import static com.tordatia.babynaming.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.view.main.activity.MainActivity;
import com.tordatia.babynaming.view.sonview.my.CollectionActivity;
import com.tordatia.babynaming.view.sonview.my.ContactmeActivity;
import com.tordatia.babynaming.view.sonview.my.FeedbackActivity;
import com.tordatia.babynaming.view.sonview.my.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartAsksConsentThenInitialisesSdkAndOpensTabs() {
        AppTestSupport.backend();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        // AppContext stores the channel from the manifest's QD_CHANNEL_ID meta-data at start-up;
        // the last test shows the fallback when that entry is absent.
        assertEquals("official", SharedUtil.getString("appStore"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before consent nothing has stored the device id, so android_id is still unset.
        assertNull(SharedUtil.getString("android_id"));
        // The secure setting is written before accepting, so the id read after consent has a known
        // value to compare.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedUtil.getBoolean("privacy"));
        // AppContext's waiting thread sees the consent and runs initsdk, which stores android_id
        waitFor(() -> SharedUtil.getString("android_id") != null);
        assertEquals("a1b2c3", SharedUtil.getString("android_id"));

        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        main.findViewById(R.id.tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_my).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
        int[] entries = {R.id.my_collection, R.id.my_order, R.id.my_feedback, R.id.my_contact, R.id.my_business};
        Class<?>[] screens = {CollectionActivity.class, OrderActivity.class, FeedbackActivity.class, ContactmeActivity.class, ContactmeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent intent = next(main);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the fifth entry, the business one, passes type 2, which MyScreensTest shows
            // makes R.id.hezuo visible; the others pass none, which getIntExtra reads as 0.
            assertEquals(i == 4 ? 2 : 0, intent.getIntExtra("type", 0));
        }
        main.findViewById(R.id.tab_explain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The explain tab holds the naming form; tab0 is still found by its tag, only not visible,
        // so switching tabs keeps the earlier fragment added.
        assertNotNull(main.findViewById(R.id.nameeditext));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
    }

    @Test
    public void refusingConsentLeavesAndLaterStartsDoNotAsk() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the click's posted work, after which the activity is finishing and no
        // consent has been stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertFalse(SharedUtil.getBoolean("privacy"));

        SharedUtil.putBoolean("privacy", true);
        // Without the reset, getLatestDialog would still return the refused dialog from the first
        // launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aManifestWithoutTheChannelStartsWithTheDefaultChannel() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // Removing the meta-data and running onCreate again makes AppContext store its default
        // channel, "1000", in place of the manifest's value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("QD_CHANNEL_ID");
        app.onCreate();
        assertEquals("1000", SharedUtil.getString("appStore"));
    }
}
