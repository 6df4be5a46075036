/*
 * Drives the home tab through Robolectric against the local BackendServer. It covers the naming
 * button's login and surname checks, the extras passed on to the chart screen and from there to
 * the name list, the birth-time dialog with its solar and lunar pickers, the banner's paging, and
 * two static helpers of HomeFragment. Each test starts from AppTestSupport.main, which marks
 * privacy consent as given so no consent dialog covers the screen.
 */
package com.tordatia.babynaming;

import static com.tordatia.babynaming.AppTestSupport.click;
import static com.tordatia.babynaming.AppTestSupport.next;
import static com.tordatia.babynaming.AppTestSupport.text;
import static com.tordatia.babynaming.AppTestSupport.toast;
import static com.tordatia.babynaming.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.view.main.activity.MainActivity;
import com.tordatia.babynaming.view.main.fragment.HomeFragment;
import com.tordatia.babynaming.view.sonview.home.EightanalysisActivity;
import com.tordatia.babynaming.view.sonview.home.NamelistActivity;
import com.tordatia.babynaming.view.sonview.my.login.LoginActivity;
import com.tordatia.babynaming.view.sonview.my.member.MemberActivity;
import com.ycuwq.datepicker.calendar.DatePickers;
import com.ycuwq.datepicker.date.DatePicker;
import com.ycuwq.datepicker.time.HourAndMinutePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void namingChecksLoginAndSurnameThenShowsChartAndNameList() {
        MainActivity main = AppTestSupport.main();
        View getname = main.findViewById(R.id.getname);
        // click idles 1.1 s first, so this tap is taken; because the user is logged out, it opens
        // LoginActivity instead of naming.
        click(getname);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("请登录后在进行操作", toast());
        // A bare performClick comes within a second of the tap above, so OnMultiClickListener
        // drops it and no activity starts.
        getname.performClick();
        assertNull("a quick repeat is not taken", next(main));

        AppTestSupport.login("13800000001");
        EditText surname = main.findViewById(R.id.nameeditext);
        // Now that the user is logged in, the checks move to the surname: an empty field gives one
        // toast, three characters give another, and a single character passes.
        click(getname);
        assertEquals("请编辑你的姓氏", toast());
        surname.setText("李明华");
        click(getname);
        assertEquals("请输入正确的姓氏", toast());
        surname.setText("李");
        click(getname);
        Intent intent = next(main);
        assertEquals(EightanalysisActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("李", intent.getStringExtra("firstname"));
        assertEquals("男", intent.getStringExtra("sex"));
        assertEquals("单名", intent.getStringExtra("one"));
        // outtime is the chosen birth time down to the hour (four-digit year, two-digit month, day
        // and hour); minutes are left out.
        assertTrue(intent.getStringExtra("outtime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d"));

        EightanalysisActivity chart = AppTestSupport.open(EightanalysisActivity.class, intent);
        assertEquals(intent.getStringExtra("outtimestr"), text(chart, R.id.outtime));
        // eighttext1 fills in after the screen opens; waiting for its two characters keeps the
        // next assertion from comparing empty texts.
        waitFor(() -> text(chart, R.id.eighttext1).length() == 2);
        assertEquals(text(chart, R.id.eighttext1), text(chart, R.id.qianzaotext1));
        click(chart.findViewById(R.id.lookname));
        Intent list = next(chart);
        assertEquals(NamelistActivity.class.getName(), list.getComponent().getClassName());
        assertNotNull(list.getStringExtra("namePhoneID"));
    }

    @Test
    public void birthTimeDialogSwitchesCalendarsResetsAndConfirmsTheTimeSent() {
        MainActivity main = AppTestSupport.main();
        AppTestSupport.login("13800000002");
        // sextype2 and gb4 switch the form away from its defaults; the extras checked at the end
        // show them as 女 and 双名.
        main.findViewById(R.id.sextype2).performClick();
        main.findViewById(R.id.gb4).performClick();
        main.findViewById(R.id.birthtime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker solar = dialog.findViewById(R.id.datePicker);
        DatePickers lunar = dialog.findViewById(R.id.datePickers);
        HourAndMinutePicker hour = dialog.findViewById(R.id.hourAndMinutePicker);
        TextView time = dialog.findViewById(R.id.time);
        TextView times = dialog.findViewById(R.id.times);

        solar.setDate(2020, 2, 29);
        hour.setTime(7, 30);
        // The hour picker is set to 07:30, but the label keeps only the hour, so minutes never
        // reach it.
        assertEquals("2020年02月29日07时", time.getText().toString());
        assertTrue(times.getText().toString().contains("庚子"));
        ((Switch) dialog.findViewById(R.id.calendar)).setChecked(true);
        assertEquals(View.VISIBLE, lunar.getVisibility());
        assertEquals(View.GONE, solar.getVisibility());
        // The lunar picker is given the same year, month and day as the solar one and reports them
        // as 二月初七, which the time label then shows before the hour.
        lunar.setDate(2020, 2, 29);
        assertEquals(lunar.getDate() + "07时", time.getText().toString());
        assertEquals("2020年二月初七", lunar.getDate());
        // cancel resets the visible picker and the hour to now, and keeps the dialog open
        dialog.findViewById(R.id.cancel2).performClick();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), lunar.getYears());
        assertTrue(dialog.isShowing());
        lunar.setDate(2020, 2, 29);
        hour.setTime(7, 30);
        // Confirming closes the dialog and writes the solar text to birthtime, even though the
        // lunar picker was the visible one.
        dialog.findViewById(R.id.sure2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("2020年02月29日07时", text(main, R.id.birthtime));

        ((EditText) main.findViewById(R.id.nameeditext)).setText("欧阳");
        click(main.findViewById(R.id.getname));
        Intent intent = next(main);
        // The confirmed time travels in three extras: outtime in digits, outtimestr as shown on
        // birthtime, and outtimes, which carries the lunar date; zodiac follows from the chosen
        // year.
        assertEquals("2020-02-29 07", intent.getStringExtra("outtime"));
        assertEquals("2020年02月29日07时", intent.getStringExtra("outtimestr"));
        assertEquals("鼠", intent.getStringExtra("zodiac"));
        assertEquals("女", intent.getStringExtra("sex"));
        assertEquals("双名", intent.getStringExtra("one"));
        assertTrue(intent.getStringExtra("outtimes").contains("二月初七"));
    }

    @Test
    public void bannerPagesTurnAndTheMemberPageOpensMembership() {
        MainActivity main = AppTestSupport.main();
        ConvenientBanner<?> banner = main.findViewById(R.id.convenientBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager's adapter may not be set or full right after setup, so the test waits for all
        // three pages before touching them.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertEquals(MemberActivity.class.getName(), next(main).getComponent().getClassName());
        // Advancing the clock by 3.1 s lets the banner turn to the second page on its own, without
        // any swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pseudoUniqueIdAndPinyinMain() throws Exception {
        SharedUtil.putString("android_id", "abc");
        // Each of the 13 Build fields adds one digit, its length mod 10, after the stored
        // android_id; with "abc" that gives 3 + 13 = 16 characters, whatever the fields hold.
        String expected = "abc" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        assertEquals(expected, HomeFragment.getPesudoUniqueID());
        assertEquals(16, expected.length());

        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both streams go into one buffer, so everything main writes lands in the compared text;
        // the finally block restores them even if main throws, so later tests don't print into the
        // buffer.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        System.setErr(new PrintStream(printed, true, "UTF-8"));
        try {
            HomeFragment.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals("[zhōu]\nl\u012dmíng\n", printed.toString("UTF-8"));
    }
}
