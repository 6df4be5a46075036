/*
 * Shows a birth-chart analysis screen. onCreate reads the name, sex, name type, birth time and
 * zodiac from the launching Intent and copies the display values into header views. It then calls
 * geteight, which sends the request on an io thread and receives the Eightentity on the main
 * thread. onNext copies each four-entry list from the response into a matching row of four
 * TextViews. The namePhoneID from a successful response is the only state that the lookname click
 * handler reads, and onDestroy cancels the pending request.
 */
package com.tordatia.babynaming.view.sonview.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatia.babynaming.R;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Eightentity;
import com.tordatia.babynaming.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every analysis row has four TextViews with suffixes 1 to 4. They take list indexes 0 to 3 of the
 * matching response list, so any change to the layout must keep four columns per row.
 */
public class EightanalysisActivity extends AppCompatActivity {

    private TextView eighttext1, eighttext2, eighttext3, eighttext4;//八字
    private TextView wuxingtext1, wuxingtext2, wuxingtext3, wuxingtext4;//五行
    private TextView shishentext1, shishentext2, shishentext3, shishentext4;//十神
    private TextView nayintext1, nayintext2, nayintext3, nayintext4;//纳音
    private TextView dishitext1, dishitext2, dishitext3, dishitext4;//地势
    /**
     * These views receive the same bazi strings as the eighttext row, so after a successful
     * response both rows show identical values.
     */
    private TextView qianzaotext1, qianzaotext2, qianzaotext3, qianzaotext4;//黔造
    private TextView canggantext1, canggantext2, canggantext3, canggantext4;//藏干
    /**
     * The s and ss rows hold the optional second and third entries of each pillar's canggan list.
     * A view keeps its layout text when its pillar has fewer entries.
     */
    private TextView canggantext1s, canggantext2s, canggantext3s, canggantext4s;//藏干
    private TextView canggantext1ss, canggantext2ss, canggantext3ss, canggantext4ss;//藏干

    /**
     * This field is written only in onNext when the response code is 1, and it takes whatever
     * getNamePhoneID returns, which may be null.
     */
    private String namePhoneID;// 不为空时查看姓名跳转到姓名列表
    /**
     * The screen's requests, unsubscribed in onDestroy so that no answer reaches a destroyed
     * screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eightanalysis);
        // The light status bar flag is applied only from API 23 on. On older versions the call is
        // skipped and the system's default status bar remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tipstext = findViewById(R.id.tipstext);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("先天运势里缺什么五行就补什么这是错误的！对命主后天运势补帮作用最大的是命主的喜用神。用神和喜神是您一生中最需要，对您影响最大的五行。包括寿命之长短，福运之薄厚，财富的多与少，运气的好与坏都与用神和喜神息息相关。所以名字和生活中多选择对命主有利的五行。");
        // The range 0 to 20 covers exactly the first sentence, including its exclamation mark, so
        // only that sentence takes the theme color and the rest keeps the default text color.
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.colorapptheme)), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipstext.setMovementMethod(LinkMovementMethod.getInstance());
        tipstext.setText(spannableString);
        //点击时不显示高亮背景色
        tipstext.setHighlightColor(Color.TRANSPARENT);

        eighttext1 = findViewById(R.id.eighttext1);
        eighttext2 = findViewById(R.id.eighttext2);
        eighttext3 = findViewById(R.id.eighttext3);
        eighttext4 = findViewById(R.id.eighttext4);

        wuxingtext1 = findViewById(R.id.wuxingtext1);
        wuxingtext2 = findViewById(R.id.wuxingtext2);
        wuxingtext3 = findViewById(R.id.wuxingtext3);
        wuxingtext4 = findViewById(R.id.wuxingtext4);

        shishentext1 = findViewById(R.id.shishentext1);
        shishentext2 = findViewById(R.id.shishentext2);
        shishentext3 = findViewById(R.id.shishentext3);
        shishentext4 = findViewById(R.id.shishentext4);

        nayintext1 = findViewById(R.id.nayintext1);
        nayintext2 = findViewById(R.id.nayintext2);
        nayintext3 = findViewById(R.id.nayintext3);
        nayintext4 = findViewById(R.id.nayintext4);

        dishitext1 = findViewById(R.id.dishitext1);
        dishitext2 = findViewById(R.id.dishitext2);
        dishitext3 = findViewById(R.id.dishitext3);
        dishitext4 = findViewById(R.id.dishitext4);

        qianzaotext1 = findViewById(R.id.qianzaotext1);
        qianzaotext2 = findViewById(R.id.qianzaotext2);
        qianzaotext3 = findViewById(R.id.qianzaotext3);
        qianzaotext4 = findViewById(R.id.qianzaotext4);

        canggantext1 = findViewById(R.id.canggantext1);
        canggantext2 = findViewById(R.id.canggantext2);
        canggantext3 = findViewById(R.id.canggantext3);
        canggantext4 = findViewById(R.id.canggantext4);
        canggantext1s = findViewById(R.id.canggantext1s);
        canggantext2s = findViewById(R.id.canggantext2s);
        canggantext3s = findViewById(R.id.canggantext3s);
        canggantext4s = findViewById(R.id.canggantext4s);
        canggantext1ss = findViewById(R.id.canggantext1ss);
        canggantext2ss = findViewById(R.id.canggantext2ss);
        canggantext3ss = findViewById(R.id.canggantext3ss);
        canggantext4ss = findViewById(R.id.canggantext4ss);


        // These header views are local because they are only filled once from the Intent and are
        // never updated by the response.
        TextView sextext = findViewById(R.id.sextext);
        TextView firstname = findViewById(R.id.firstname);
        TextView zodiac = findViewById(R.id.zodiac);
        TextView outtime = findViewById(R.id.outtime);
        TextView outtimes = findViewById(R.id.outtimes);

        Intent intent = getIntent();

        // Each value may be null if the launcher omits it. setText then shows empty text for the
        // display fields, but one and sex are dereferenced below.
        String firstNames = intent.getStringExtra("firstname");
        String sex = intent.getStringExtra("sex");
        String one = intent.getStringExtra("one");
        String zodiacs = intent.getStringExtra("zodiac");
        // The "outtime" extra is what is sent to the server, while the "outtimestr" extra is only
        // displayed, in the outtime view.
        String birth = intent.getStringExtra("outtime");
        String outtimestr = intent.getStringExtra("outtimestr");
        String outtimesjc = intent.getStringExtra("outtimes");

        sextext.setText(sex);
        firstname.setText(firstNames);
        outtime.setText(outtimestr);
        outtimes.setText(outtimesjc);
        zodiac.setText(zodiacs);

        // The request encodes the name type and the sex as numbers. "type" is 1 for a single name
        // and 2 when the "one" extra contains "双名". "sexs" is 0 by default and 1 when the sex
        // contains "女". Both extras must be present, because contains() on a missing extra throws.
        int type = 1, sexs = 0;
        // The match is a substring check, so any value containing 双名 counts as a double name;
        // everything else, including an empty string, stays type 1.
        if (one.contains("双名")) {
            type = 2;
        }
        if (sex.contains("女")) {
            sexs = 1;
        }
        // The values are concatenated without separators, so for example a name followed by type 2
        // and sexs 1 appears as the name directly followed by 21.
        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + birth + firstNames + type + sexs);
        // The request starts before the lookname listener is attached, which is harmless because
        // the listener reads namePhoneID only when tapped.
        geteight(birth, firstNames, type, sexs);

        findViewById(R.id.lookname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until a successful response has arrived. After an error, or
                // after a response whose code is not 1, tapping never opens the list.
                if (namePhoneID != null) {
                    Intent intent = new Intent(EightanalysisActivity.this, NamelistActivity.class);
                    // The id is forwarded under the same key name that the field uses.
                    intent.putExtra("namePhoneID", namePhoneID);
                    startActivity(intent);
                }
            }
        });
    }

    // 八字分析
    private void geteight(String birth, String firstNames, int type, int sexs) {
        // The userID is read from SharedUtil at the moment of the request. The request runs on the
        // io scheduler, its results are observed on the main thread because onNext touches views,
        // and the returned Subscription is kept in subscriptions so that onDestroy can cancel it.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().geteight(SharedUtil.getString("userID"), birth, firstNames, type, sexs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Eightentity>() {
                    // Nothing needs to happen on completion, because all view updates are done in
                    // onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen keeps its layout text and namePhoneID stays null, so the
                        // user is told of the failure.
                        System.out.println(e);
                        Toast.makeText(EightanalysisActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Eightentity eightentity) {
                        System.out.println(eightentity);
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + eightentity);
                        // A response whose code is not 1 leaves every view and namePhoneID
                        // untouched and shows no message, unlike the network error path.
                        if (eightentity.getCode() == 1) {
                            namePhoneID = eightentity.getNamePhoneID();
                            if (eightentity.getInfo() != null) {
                                // Each section is checked on its own and requires exactly four
                                // entries. A list of 3 or 5 leaves that row with its layout text
                                // while the other rows still fill.
                                if (eightentity.getInfo().getBazi() != null && eightentity.getInfo().getBazi().size() == 4) {
                                    eighttext1.setText(eightentity.getInfo().getBazi().get(0));
                                    eighttext2.setText(eightentity.getInfo().getBazi().get(1));
                                    eighttext3.setText(eightentity.getInfo().getBazi().get(2));
                                    eighttext4.setText(eightentity.getInfo().getBazi().get(3));

                                    qianzaotext1.setText(eightentity.getInfo().getBazi().get(0));
                                    qianzaotext2.setText(eightentity.getInfo().getBazi().get(1));
                                    qianzaotext3.setText(eightentity.getInfo().getBazi().get(2));
                                    qianzaotext4.setText(eightentity.getInfo().getBazi().get(3));
                                }

                                // Rows are filled in the order shishen, wuxing, nayin, dishi,
                                // canggan; the order has no effect because each row uses separate
                                // views.
                                if (eightentity.getInfo().getShishen() != null && eightentity.getInfo().getShishen().size() == 4) {
                                    shishentext1.setText(eightentity.getInfo().getShishen().get(0));
                                    shishentext2.setText(eightentity.getInfo().getShishen().get(1));
                                    shishentext3.setText(eightentity.getInfo().getShishen().get(2));
                                    shishentext4.setText(eightentity.getInfo().getShishen().get(3));
                                }
                                if (eightentity.getInfo().getWuxing() != null && eightentity.getInfo().getWuxing().size() == 4) {
                                    wuxingtext1.setText(eightentity.getInfo().getWuxing().get(0));
                                    wuxingtext2.setText(eightentity.getInfo().getWuxing().get(1));
                                    wuxingtext3.setText(eightentity.getInfo().getWuxing().get(2));
                                    wuxingtext4.setText(eightentity.getInfo().getWuxing().get(3));
                                }
                                if (eightentity.getInfo().getNayin() != null && eightentity.getInfo().getNayin().size() == 4) {
                                    nayintext1.setText(eightentity.getInfo().getNayin().get(0));
                                    nayintext2.setText(eightentity.getInfo().getNayin().get(1));
                                    nayintext3.setText(eightentity.getInfo().getNayin().get(2));
                                    nayintext4.setText(eightentity.getInfo().getNayin().get(3));
                                }
                                if (eightentity.getInfo().getDishi() != null && eightentity.getInfo().getDishi().size() == 4) {
                                    dishitext1.setText(eightentity.getInfo().getDishi().get(0));
                                    dishitext2.setText(eightentity.getInfo().getDishi().get(1));
                                    dishitext3.setText(eightentity.getInfo().getDishi().get(2));
                                    dishitext4.setText(eightentity.getInfo().getDishi().get(3));
                                }
                                // The outer canggan list must hold four pillars. Index 0 of each
                                // inner list is read without a size check, so every inner list is
                                // expected to hold at least one entry.
                                if (eightentity.getInfo().getCanggan() != null && eightentity.getInfo().getCanggan().size() == 4) {
                                    canggantext1.setText(eightentity.getInfo().getCanggan().get(0).get(0));
                                    canggantext2.setText(eightentity.getInfo().getCanggan().get(1).get(0));
                                    canggantext3.setText(eightentity.getInfo().getCanggan().get(2).get(0));
                                    canggantext4.setText(eightentity.getInfo().getCanggan().get(3).get(0));
                                    // The second and third entries are written only when present.
                                    // For example, inner lists of sizes 1, 2, 3 and 1 fill
                                    // canggantext2s, canggantext3s and canggantext3ss, and leave
                                    // the other optional views unchanged.
                                    if (eightentity.getInfo().getCanggan().get(0).size() > 1) {
                                        canggantext1s.setText(eightentity.getInfo().getCanggan().get(0).get(1));
                                    }
                                    if (eightentity.getInfo().getCanggan().get(1).size() > 1) {
                                        canggantext2s.setText(eightentity.getInfo().getCanggan().get(1).get(1));
                                    }
                                    if (eightentity.getInfo().getCanggan().get(2).size() > 1) {
                                        canggantext3s.setText(eightentity.getInfo().getCanggan().get(2).get(1));
                                    }
                                    if (eightentity.getInfo().getCanggan().get(3).size() > 1) {
                                        canggantext4s.setText(eightentity.getInfo().getCanggan().get(3).get(1));
                                    }
                                    if (eightentity.getInfo().getCanggan().get(0).size() > 2) {
                                        canggantext1ss.setText(eightentity.getInfo().getCanggan().get(0).get(2));
                                    }
                                    if (eightentity.getInfo().getCanggan().get(1).size() > 2) {
                                        canggantext2ss.setText(eightentity.getInfo().getCanggan().get(1).get(2));
                                    }
                                    if (eightentity.getInfo().getCanggan().get(2).size() > 2) {
                                        canggantext3ss.setText(eightentity.getInfo().getCanggan().get(2).get(2));
                                    }
                                    if (eightentity.getInfo().getCanggan().get(3).size() > 2) {
                                        canggantext4ss.setText(eightentity.getInfo().getCanggan().get(3).get(2));
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy prevents a late onNext or error Toast from reaching
        // the activity after it is destroyed. Because the CompositeSubscription is final and is
        // unsubscribed here, any subscription added to it later would be cancelled at once.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
