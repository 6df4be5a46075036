/*
 * Robolectric tests that drive the name-list, explanation and explain-tab screens against the
 * backend reached through ApiRetrofit. They mix UI actions with direct blocking API calls that set
 * up or check server state. record creates a naming record and passes its namePhoneID to list or
 * to ExplanationActivity. collected reads the user's collections, so the effect of the collect
 * checkbox is checked on the server side. Each test logs in with its own phone number and works
 * under its own user.
 */
package com.tordatia.babynaming;

import static com.tordatia.babynaming.AppTestSupport.click;
import static com.tordatia.babynaming.AppTestSupport.next;
import static com.tordatia.babynaming.AppTestSupport.text;
import static com.tordatia.babynaming.AppTestSupport.toast;
import static com.tordatia.babynaming.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Collectentity;
import com.tordatia.babynaming.view.main.activity.MainActivity;
import com.tordatia.babynaming.view.sonview.home.ExplanationActivity;
import com.tordatia.babynaming.view.sonview.home.NamelistActivity;
import com.tordatia.babynaming.view.sonview.my.member.MemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameScreensTest {

    /** A naming record made the way EightanalysisActivity makes it. */
    static String record(String userID, String surname, int number) {
        // Fixes the birth time at 2020-02-29 07 and the last argument at 0, so records made here
        // share one chart and differ only in surname and number; blocking on first() returns only
        // after the server has answered.
        return ApiRetrofit.getInstance().getApiService().geteight(userID, "2020-02-29 07", surname, number, 0).toBlocking().first().getNamePhoneID();
    }

    static NamelistActivity list(String namePhoneID) {
        NamelistActivity list = AppTestSupport.open(NamelistActivity.class, new Intent().putExtra("namePhoneID", namePhoneID));
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // Returns only once the adapter holds ten rows, a first page, so callers can read row
        // views and the non-member offer straight away.
        waitFor(() -> recycler.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void nameListPagesCollectsAndOpensExplanation() {
        String user = AppTestSupport.login("13800000011");
        String namePhoneID = record(user, "李", 2);
        NamelistActivity list = list(namePhoneID);
        RecyclerView recycler = list.findViewById(R.id.recycler);
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李", ((android.widget.TextView) row.findViewById(R.id.name1)).getText().toString());
        // The record was made with number 2, so surname 李 plus two given characters fills three
        // slots: the third is shown and the fourth stays hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.namely3).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.namely4).getVisibility());
        // The second character's element appears as one of the five elements inside 【】 brackets.
        assertTrue(((android.widget.TextView) row.findViewById(R.id.five2)).getText().toString().matches("【[金木水火土]】"));
        // a non-member sees one page and the 看更多 offer, which opens membership
        assertEquals(View.VISIBLE, list.findViewById(R.id.nomemberly).getVisibility());
        list.findViewById(R.id.lookmorename).performClick();
        // next(list) reads the intent the list started, which must target MemberActivity.
        assertEquals(MemberActivity.class.getName(), next(list).getComponent().getClassName());

        ((CheckBox) row.findViewById(R.id.collection)).setChecked(true);
        // The collect request runs asynchronously, so the test polls the server's collection list
        // until it answers with code 1, which it does only once something is collected.
        waitFor(() -> collected(user).getCode() == 1);
        // With a single collected name, the first entry is the one just saved; its nameID is
        // reused below to check the explanation intent.
        Collectentity.InfoBean saved = collected(user).getInfo().get(0);
        assertEquals(namePhoneID, saved.getNamePhoneID());
        ((CheckBox) row.findViewById(R.id.collection)).setChecked(false);
        // Unchecking must remove the collection again, so the list falls back to a non-success
        // code.
        waitFor(() -> collected(user).getCode() != 1);
        // the same user collects it again on another phone; the refresh below shows that
        ApiRetrofit.getInstance().getApiService().doCollect(user, namePhoneID, saved.getNameID(), "1").toBlocking().first();

        click(row.findViewById(R.id.nameitemly));
        Intent explain = next(list);
        assertEquals(ExplanationActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(saved.getNameID(), explain.getStringExtra("nameid"));
        assertEquals(namePhoneID, explain.getStringExtra("namePhoneID"));

        // a member pages on: load more appends the next ten, and pull to refresh starts again
        AppTestSupport.backend().makeMember(user);
        RefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // After makeMember the refresh reloads page one: the offer must disappear and the count
        // must come back to ten rather than grow, showing that refresh replaces the rows.
        refresh.autoRefresh();
        waitFor(() -> list.findViewById(R.id.nomemberly).getVisibility() == View.GONE && recycler.getAdapter().getItemCount() == 10);
        // The first row comes back checked because of the direct doCollect above, which the screen
        // learns only from the refreshed data.
        assertTrue(((CheckBox) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collection)).isChecked());
        refresh.autoLoadMore();
        // Load more asks for page two, which only a member gets, and appends it: 10 + 10 = 20
        // rows.
        waitFor(() -> recycler.getAdapter().getItemCount() == 20);

        // showing a collected name again sends no collect request
        long answers = AppTestSupport.collectAnswers();
        list(namePhoneID);
        // Idling for a second gives any collect request sent while binding the checked row time to
        // reach the server before the counter is compared.
        shadowIdle(1000);
        assertEquals(answers, AppTestSupport.collectAnswers());
    }

    static Collectentity collected(String user) {
        // First page of up to ten collections, fetched synchronously; callers only poll its code
        // and read its first entry.
        return ApiRetrofit.getInstance().getApiService().getcollectionlist(user, "1", "10").toBlocking().first();
    }

    @Test
    public void explanationOfAListedNameShowsItsChartAndZodiacTab() {
        String user = AppTestSupport.login("13800000012");
        String namePhoneID = record(user, "王", 1);
        // nameid 1 selects the record's first given name, so the screen shows 王 plus one
        // character.
        ExplanationActivity explain = AppTestSupport.open(ExplanationActivity.class, new Intent().putExtra("namePhoneID", namePhoneID).putExtra("nameid", "1"));
        // 2020-02-29 falls after the 2020 start of spring, so the year pillar is 庚子 and the zodiac
        // is 鼠; waiting on this text means the response has been applied.
        waitFor(() -> text(explain, R.id.eighttext1).equals("庚子"));
        assertEquals("王", text(explain, R.id.name1));
        // A single given name makes two characters, so the third slot stays hidden.
        assertEquals(View.GONE, explain.findViewById(R.id.namely3).getVisibility());
        assertEquals("鼠", text(explain, R.id.zodiac));
        assertEquals("王", text(explain, R.id.firstname1));
        explain.findViewById(R.id.bottom_chinese).performClick();
        assertEquals(View.VISIBLE, explain.findViewById(R.id.chinesely).getVisibility());
        assertEquals("肖鼠的人取名时，喜用与忌用的部首字", text(explain, R.id.textnumber));

        ExplanationActivity unknown = AppTestSupport.open(ExplanationActivity.class, new Intent().putExtra("namePhoneID", "nope").putExtra("nameid", "1"));
        // A failed lookup gives no signal to wait on, so the test waits a fixed two seconds and
        // then checks that no chart was filled in.
        shadowIdle(2000);
        assertNotEquals("庚子", text(unknown, R.id.eighttext1));
    }

    /**
     * Keeps checking waitFor's condition until ms of wall-clock time have passed, so whatever
     * waitFor does between checks runs for that long; both uses are checks that something did not
     * happen.
     */
    static void shadowIdle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void explainTabChecksLengthsAndExplainsTheEnteredName() {
        MainActivity main = AppTestSupport.main();
        AppTestSupport.login("13800000013");
        main.findViewById(R.id.tab_explain).performClick();
        // The tab's fragment appears asynchronously under tag tab1, so its view is read only once
        // it exists.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("tab1");
        View view = fragment.getView();
        EditText name = view.findViewById(R.id.nameeditext);
        name.setText("李");
        click(view.findViewById(R.id.getname));
        // Under the default surname setting one character is only a surname, so the given name
        // counts as missing.
        assertEquals("请输入你的名字", toast());
        name.setText("李明明明");
        click(view.findViewById(R.id.getname));
        // Four characters are more than a one-character surname plus a two-character given name.
        assertEquals("请输入名字太长", toast());
        // After gb4 the intent carries one = 复姓, and 欧阳 alone is then rejected as a bare surname.
        view.findViewById(R.id.gb4).performClick();
        name.setText("欧阳");
        click(view.findViewById(R.id.getname));
        assertEquals("请输入你的名字", toast());
        name.setText("欧阳娜娜");
        view.findViewById(R.id.sextype2).performClick();
        click(view.findViewById(R.id.getname));
        Intent intent = next(main);
        assertEquals("复姓", intent.getStringExtra("one"));
        ExplanationActivity explain = AppTestSupport.open(ExplanationActivity.class, intent);
        waitFor(() -> text(explain, R.id.firstname).equals("欧阳"));
        assertEquals("女", text(explain, R.id.sextext));
        // In 欧阳娜娜 the two surname characters come first, so the first 娜 lands in the fourth slot.
        assertEquals("娜", text(explain, R.id.name4));
        assertEquals("火", text(explain, R.id.five4)); // 娜 is not in chars.txt: na, by its initial
        assertTrue(text(explain, R.id.namepy1).length() > 0);
        assertEquals(intent.getStringExtra("outtime").substring(0, 4), text(explain, R.id.outtime).substring(0, 4));
    }
}
