/*
 * Shows a two-tab screen. One tab holds chart data that comes from a server response. The other
 * holds zodiac naming advice, which is fixed text chosen by a zodiac name. onCreate sets the
 * layout and calls init. init binds every view and renders the zodiac panel once for the default
 * zodiac. It then starts one of two requests, picked by the launching intent's extras. Both
 * response handlers write the answer into the same views and store its zodiac in chinesezodiac,
 * and settext reads that field each time the zodiac tab is chosen. Every request joins one
 * CompositeSubscription, which onDestroy unsubscribes.
 */
package com.tordatia.babynaming.view.sonview.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatia.babynaming.R;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Eightsentity;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.weight.MyTextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The activity is its own click listener for the two tab buttons, and onClick tells them apart by
 * view id. Almost every field is a view that init looks up once; after that, only settext and the
 * two response handlers write to them.
 */
public class ExplanationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are the two tab buttons. Their selected state marks the active tab: init selects
     * bottom_eight, and each click selects exactly one of the pair.
     */
    private LinearLayout bottom_eight,bottom_chinese;
    private View eightview,chineseview;//生辰八字，生肖八字的底部示图
    private LinearLayout eightly,chinesely;//生辰八字，生肖八字的 筛选界面
    /**
     * settext sets this picture in each matched case. If chinesezodiac matches no case, it keeps
     * whatever picture it had before.
     */
    private ImageView animalimage;
    /**
     * Each header value has two views, one plain name and one ending in 1. Both response handlers
     * write the same value into both, so the two copies always match after a response.
     */
    private TextView sextext,sextext1;
    private TextView firstname,firstname1;
    private TextView zodiac,zodiac1;
    private TextView outtime,outtime1;
    private TextView outtimes,outtimes1;
    /**
     * These are the numbered advice rows of the zodiac panel. textnumber and textnumber1 are
     * always written, and textnumber2 always gets the same fixed heading. textnumber3 to
     * textnumber6 are shown only when settext has text for them.
     */
    private TextView textnumber,textnumber1,textnumber2,textnumber3,textnumber4,textnumber5,textnumber6;
    /**
     * Receives the long paragraph for the current zodiac. Only setText is called on it here.
     */
    private MyTextView explanation;
    /**
     * explanation1 and explanation2 are always written. explanation3 to explanation6 take oneword2
     * to oneword5 (one index lower) and are hidden when that text is empty.
     */
    private TextView explanation1,explanation2,explanation3,explanation4,explanation5,explanation6;
    /**
     * These chart rows have four views each, filled from index 0 to 3 of a four-item list in the
     * response. They are written only when that list has exactly four items; otherwise they keep
     * their earlier text.
     */
    private TextView eighttext1,eighttext2,eighttext3,eighttext4;
    private TextView wuxingtext1,wuxingtext2,wuxingtext3,wuxingtext4;
    private TextView shishentext1,shishentext2,shishentext3,shishentext4;
    private TextView nayintext1,nayintext2,nayintext3,nayintext4;
    private TextView dishitext1,dishitext2,dishitext3,dishitext4;
    /**
     * qianzaotext1 to qianzaotext4 receive the same four bazi values as eighttext1 to eighttext4,
     * in the same order.
     */
    private TextView qianzaotext1,qianzaotext2,qianzaotext3,qianzaotext4;
    /**
     * canggantextN takes the first item of inner list N-1. The views ending in s take the second
     * item, and those ending in ss take the third, each only if that inner list is long enough.
     */
    private TextView canggantext1,canggantext2,canggantext3,canggantext4;
    private TextView canggantext1s,canggantext2s,canggantext3s,canggantext4s;
    private TextView canggantext1ss,canggantext2ss,canggantext3ss,canggantext4ss;

    /**
     * There are up to four name rows. Row N shows the item at index N-1 of the name list and is
     * set gone when the list is shorter.
     */
    private LinearLayout namely1,namely2,namely3,namely4;
    private TextView name1,name2,name3,name4;
    private TextView namepy1,namepy2,namepy3,namepy4;
    private TextView five1,five2,five3,five4;
    /**
     * This zodiac name selects settext's case. It starts as 鼠, so the first render in init always
     * shows that case. Each response that carries nextInfo overwrites it with its shengxiao value,
     * and only settext reads it.
     */
    String chinesezodiac="鼠";
    /**
     * The screen's requests, unsubscribed in onDestroy so that no answer reaches a destroyed
     * screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * setContentView must come before init, because init looks up every view with findViewById and
     * would get null for all of them without a layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation);
        // The light status bar flag exists from API 23 on and asks for dark status bar icons.
        // setSystemUiVisibility replaces the whole flag set with this single flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ExplanationActivity.this.getWindow().getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //右上角关闭
        View imageclose=findViewById(R.id.imgclose);
        // The close button in the top corner only finishes the activity. Requests still in flight
        // are unsubscribed in onDestroy.
        imageclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }
    /**
     * init binds views, sets the starting tab and renders the zodiac panel for the default zodiac.
     * It then starts the request chosen by the intent's extras. It is called once from onCreate
     * after the layout is set; calling it again would reattach listeners and start another
     * request.
     */
    public  void init(){
        bottom_eight=findViewById(R.id.bottom_eight);
        bottom_eight.setOnClickListener(this);
        bottom_chinese=findViewById(R.id.bottom_chinese);
        bottom_chinese.setOnClickListener(this);
        eightview=findViewById(R.id.eightview);
        chineseview=findViewById(R.id.chineseview);
        // The screen starts on the chart tab: its indicator visible, its button selected and its
        // panel shown, with the zodiac panel gone. This is the same state a click on bottom_eight
        // produces.
        eightview.setVisibility(View.VISIBLE);
        chineseview.setVisibility(View.INVISIBLE);
        bottom_eight.setSelected(true);
        bottom_chinese.setSelected(false);

        eightly=findViewById(R.id.eightly);
        eightly.setVisibility(View.VISIBLE);
        chinesely=findViewById(R.id.chinesely);
        chinesely.setVisibility(View.GONE);


        TextView tipstext=findViewById(R.id.tipstext);

        // The tip text is fixed. Only its opening sentence is coloured below, and the rest keeps
        // the view's own colour.
        String str = "先天运势里缺什么五行就补什么这是错误的！对命主后天运势补帮作用最大的是命主的喜用神。用神和喜神是您一生中最需要，对您影响最大的五行。包括寿命之长短，福运之薄厚，财富的多与少，运气的好与坏都与用神和喜神息息相关。所以名字和生活中多选择对命主有利的五行。";
        SpannableStringBuilder spannableStr=new SpannableStringBuilder();
        spannableStr.append(str);
        // This colours characters 0 to 19 with the theme colour. In str, that ends at the
        // full-width exclamation mark, which is character 19, so the whole first sentence is
        // coloured. Changing the opening text means changing the end index as well, or the colour
        // covers a different piece.
        spannableStr.setSpan(new ForegroundColorSpan(getColor(R.color.colorapptheme))
                , 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipstext.setMovementMethod(LinkMovementMethod.getInstance());
        tipstext.setText(spannableStr);
        // A transparent highlight colour keeps a touch on the text from painting a selection
        // background.
        tipstext.setHighlightColor(Color.TRANSPARENT);
        animalimage=findViewById(R.id.animalimage);
        sextext1=findViewById(R.id.sextext1);
        firstname1=findViewById(R.id.firstname1);
        zodiac1=findViewById(R.id.zodiac1);
        outtime1=findViewById(R.id.outtime1);
        outtimes1=findViewById(R.id.outtimes1);
        textnumber=findViewById(R.id.textnumber);
        textnumber1=findViewById(R.id.textnumber1);
        textnumber2=findViewById(R.id.textnumber2);
        textnumber3=findViewById(R.id.textnumber3);
        textnumber4=findViewById(R.id.textnumber4);
        textnumber5=findViewById(R.id.textnumber5);
        textnumber6=findViewById(R.id.textnumber6);
        explanation=findViewById(R.id.explanation);
        explanation1=findViewById(R.id.explanation1);
        explanation2=findViewById(R.id.explanation2);
        explanation3=findViewById(R.id.explanation3);
        explanation4=findViewById(R.id.explanation4);
        explanation5=findViewById(R.id.explanation5);
        explanation6=findViewById(R.id.explanation6);
        // settext must run after animalimage, the textnumber views and the explanation views are
        // bound just above, because it writes to all of them. The views bound below are not used
        // by settext. On this first call it renders the default 鼠 case, since no response has
        // arrived yet.
        settext();
        eighttext1=findViewById(R.id.eighttext1);
        eighttext2=findViewById(R.id.eighttext2);
        eighttext3=findViewById(R.id.eighttext3);
        eighttext4=findViewById(R.id.eighttext4);
        wuxingtext1=findViewById(R.id.wuxingtext1);
        wuxingtext2=findViewById(R.id.wuxingtext2);
        wuxingtext3=findViewById(R.id.wuxingtext3);
        wuxingtext4=findViewById(R.id.wuxingtext4);
        shishentext1=findViewById(R.id.shishentext1);
        shishentext2=findViewById(R.id.shishentext2);
        shishentext3=findViewById(R.id.shishentext3);
        shishentext4=findViewById(R.id.shishentext4);
        nayintext1=findViewById(R.id.nayintext1);
        nayintext2=findViewById(R.id.nayintext2);
        nayintext3=findViewById(R.id.nayintext3);
        nayintext4=findViewById(R.id.nayintext4);
        dishitext1=findViewById(R.id.dishitext1);
        dishitext2=findViewById(R.id.dishitext2);
        dishitext3=findViewById(R.id.dishitext3);
        dishitext4=findViewById(R.id.dishitext4);
        qianzaotext1=findViewById(R.id.qianzaotext1);
        qianzaotext2=findViewById(R.id.qianzaotext2);
        qianzaotext3=findViewById(R.id.qianzaotext3);
        qianzaotext4=findViewById(R.id.qianzaotext4);
        //隐含
        canggantext1=findViewById(R.id.canggantext1);
        canggantext2=findViewById(R.id.canggantext2);
        canggantext3=findViewById(R.id.canggantext3);
        canggantext4=findViewById(R.id.canggantext4);
        canggantext1s=findViewById(R.id.canggantext1s);
        canggantext2s=findViewById(R.id.canggantext2s);
        canggantext3s=findViewById(R.id.canggantext3s);
        canggantext4s=findViewById(R.id.canggantext4s);
        canggantext1ss=findViewById(R.id.canggantext1ss);
        canggantext2ss=findViewById(R.id.canggantext2ss);
        canggantext3ss=findViewById(R.id.canggantext3ss);
        canggantext4ss=findViewById(R.id.canggantext4ss);

        sextext=findViewById(R.id.sextext);
        firstname=findViewById(R.id.firstname);
        zodiac=findViewById(R.id.zodiac);
        outtime=findViewById(R.id.outtime);
        outtimes=findViewById(R.id.outtimes);
        //命名
        namely1=findViewById(R.id.namely1);
        namely2=findViewById(R.id.namely2);
        namely3=findViewById(R.id.namely3);
        namely4=findViewById(R.id.namely4);
        namepy1=findViewById(R.id.namepy1);
        namepy2=findViewById(R.id.namepy2);
        namepy3=findViewById(R.id.namepy3);
        namepy4=findViewById(R.id.namepy4);
        name1=findViewById(R.id.name1);
        name2=findViewById(R.id.name2);
        name3=findViewById(R.id.name3);
        name4=findViewById(R.id.name4);

        five1=findViewById(R.id.five1);
        five2=findViewById(R.id.five2);
        five3=findViewById(R.id.five3);
        five4=findViewById(R.id.five4);

        // With a null intent, no request starts and the screen keeps the default zodiac panel and
        // empty chart views.
        Intent intent = getIntent();
        if(intent!=null){
            // A namePhoneID extra selects a lookup by that id together with nameid through
            // geteights. Without namePhoneID, the screen asks for a chart built from the raw
            // extras instead.
            String namePhoneID=intent.getStringExtra("namePhoneID");
            if(namePhoneID!=null){
                String namid=intent.getStringExtra("nameid");
                geteights(namePhoneID,namid);
            }else{
                // The raw-input path reads four extras. sex and one must be non-null, since
                // contains is called on them directly.
                String firstname=intent.getStringExtra("firstname");
                String sex=intent.getStringExtra("sex");
                String outtime=intent.getStringExtra("outtime");
                String onestr=intent.getStringExtra("one");
                // sex becomes the code sent to the service: any value containing 女 gives 1, and
                // anything else gives 0. For example, 女孩 gives 1 and 男 gives 0.
                String oneV="";
                if(sex.contains("女")){
                    oneV="1";
                }else{
                    oneV="0";
                }
                // The last argument is 1 when one contains 单姓 and 2 otherwise, so an unrecognised
                // value is sent as 2.
                if(onestr.contains("单姓")) {
                    geteightsexplain(firstname,oneV,outtime,"1");
                }else{
                    geteightsexplain(firstname,oneV,outtime,"2");
                }

            }
        }



    }

    /**
     * settext rebuilds the zodiac panel from chinesezodiac. A switch fills local strings and the
     * picture, and then each string goes to its view. The locals start empty, so a case that sets
     * no value for a row hides that row. oneone1 is the exception: it starts with a fixed
     * first-rule line that only the 狗 case replaces. Each optional view is set either visible or
     * gone on every call, so rerunning after a zodiac change leaves no rows over from the earlier
     * zodiac.
     */
    public  void  settext(){
        String oneone="";
        String oneone1="1、根据六合、三合、相生之理";
        String onefrist="";
        String oneword="";
        String oneword1="";
        String oneword2="";
        String oneword3="";
        String oneword4="";
        String oneword5="";
        String onenumber3="";
        String onenumber4="";
        String onenumber5="";
        String onenumber6="";
        // The switch compares the whole string with equals, so only these twelve one-character
        // names match. Any other value matches no case: the picture stays as it was, and every
        // text is empty except oneone1 and the fixed heading.
        switch (chinesezodiac){
            // The 鼠 case fills onenumber3, onenumber4 and oneword2 only. So textnumber5,
            // textnumber6 and explanation4 to explanation6 end up hidden, while textnumber3,
            // textnumber4 and explanation3 show.
            case "鼠":
                animalimage.setImageResource(R.drawable.icon_rat);
                oneone="肖鼠的人取名时，喜用与忌用的部首字";
                onenumber3="3、鼠五行属木";
                onenumber4="4、鼠是夜行动物，在日间无法发挥所长。";
                onefrist="喜用："+" 牛、辰、艹、水、木、禾、田、金、玉等部首字"
                        +"\n"+"忌用："+" 午、马、犭、丝（旁）、土、火 等部首字。";
                oneword="喜用：\n" +
                        "①申字根：绅、坤、伸\n" +
                        "②辰字根：震、振、农、浓\n" +
                        "③亥字根：该、家、豪、豫\n" +
                        "④丑字根：纽、钮、牟、生";
                oneword1="忌用：\n" +
                        "①午字根：许、冯、马、骆\n" +
                        "②未字根：妹、美、洋、翔";
                oneword2="喜用字如下：\n" +
                        "①洞穴：口、冖、宀、冂\n" +
                        "②住家：门、户、广、攵\n" +
                        "③栅栏：册、聿、（丰丰）\n" +
                        "④草地：艹";

                break;
            // 牛 sets the same optional fields as 鼠: rows 3 and 4 plus oneword2.
            case "牛":
                animalimage.setImageResource(R.drawable.icon_cattle);
                oneone="肖牛年生人";
                onenumber3="3、牛五行属土";
                onenumber4="4、牛在水里是一种享受，因此可取个水字旁的字。";
                onefrist="取名宜有\"氵\"字，清爽享福，上下敦睦；有\"亻\"字、\"木\"字，义利分明，操守廉正；有\"月\"字，孤劳不顺；有\"火\"字，不利健康或忌车怕水；有\"田\"字、\"车\"字、\"马\"字，劳苦一生；有\"石\"字、\"山\"字，易孤独，不利家庭，晚婚迟得子大吉；有\"血\"字、\"糸\"字、\"刀\"字、\"力\"字、\"几\"字，多不顺，忌车怕水。肖牛年生人，到岁次肖羊年、肖龙年、肖马年要小心注意，到岁次肖鼠年、蛇年一帆风顺，成功隆昌。";
                oneword="喜用： \n①子字根：孟、季、学、存、淳\n②巳字根：巴、融、进、建、张、凯\n③酉字根：郑、鸿、翁、斐、茜、钧可用： \n④亥字根：该、核";
                oneword1="马(午)、未(羊)、戍(狗)\n忌用： \n①午字根：许、马、骏、骐、骆、骅、冯 \n②未字根：朱、妹、茉、美、祥、群\n③戍字根：成、国、献、然、狄、猛";
                oneword2="喜用字如下：\n①洞穴：口、冖、宀\n②平地：平、原、田、甫 ";
                break;
            // 虎 sets onenumber3 but not onenumber4, so textnumber3 is the only one of the four
            // optional rows that shows. Its oneword2 still shows in explanation3.
            case "虎":
                animalimage.setImageResource(R.drawable.icon_tiger);
                oneone="肖虎年生人";
                onenumber3="3、虎五行属木。";
                onefrist="取名宜有\"山\"字，雄霸山林，智勇双全，福寿兴家；有\"玉\"字，英俊才人，多才巧智； 有\"金\"字、\"木\"字、\"衣\"字、\"氵\"字，温和贤淑，名利双收，环境良好；有\"月\"字、\"犭\"字、\"马\"字，义利分明，操守廉正，克己助人；有\"日\"字、\"火\"字，性刚果断，幼年不顺或忧心劳神；有\"田\"字、\"口\"字、\"儿\"字，不利家庭，晚婚迟得子大吉；有\"糸\"字、\"石\"字、\"刀\"字、\"力\"字、\"血\"字、\"弓\"字、\"父\"字、\"足\"字，多不顺，忌车怕水或不利健康。肖虎年生人，到岁次肖猴年、肖猪年、肖蛇年要小心注意，到岁次肖马年、肖狗年一帆风顺，成功隆昌。";
                oneword="喜用： \n①午字根：许、杵、骏、骐、腾 \n②戍字根：成、威、然、献、猛 \n③卯字根：柳、昴、菟、勉 ";
                oneword1="巳(蛇)、申(猴)\n忌用： \n①巳字根：选、虹、进、建、强、凡 \n②申字根：申、袁、侯、蔡";
                oneword2="喜用字如下： \n山林：山、林 洞穴：宀、冖\n忌用字如下： \n平地：平、原、田、甫、 、谷 栅栏：册、聿、（丰丰）";
                break;
            // 兔 fills rows 3 to 5 and oneword2 to oneword4, so only textnumber6 and explanation6
            // stay hidden.
            case "兔":
                animalimage.setImageResource(R.drawable.icon_rabbit);
                oneone="肖兔年生人";
                onenumber3="3、兔五行属木：";
                onenumber4="4、兔是非肉食动物，吃的是五谷类、草类食物。";
                onenumber5="5、兔子自然的生长环境是在户外。";
                onefrist="取名宜有\"月\"字，清秀多才，温和廉正，安富尊荣；有\"亻\"字、\"禾\"字、\"木\"字，贵人明现， 精诚公正； 有\"入\"字、\"宀\"字，重义信用，环境良好；有\"金\"字、\"白\"字、\"玉\"字、\"豆\"字，勤俭励业，成功隆昌，富贵增荣；有\"犭\"字，良善积德，子孙兴旺；有\"马\"字、\"酉\"字，多不顺，不利健康；有\"石\"字、\"力\"字、\"刀\"字，不利家庭，晚婚迟得子大吉；有\"皮\"字、\"氵\"字大凶；兔怕水，有\"川\"字更凶，忌车怕水。肖兔年生人，到岁次肖鸡年、肖马年、肖龙年要小心注意，到岁次肖羊年、肖猪年、肖狗年一帆风顺，成功隆昌。";
                oneword="喜用： \n①亥字根：核、孩 \n②未字根：朱、妹、善、美 \n③寅字根：演、虔、虚";
                oneword1="酉(鸡)、辰(龙)\n忌用： \n①酉字根：鸿 \n②辰字根：振、农、龚、庞、云";
                oneword2="喜用：水、木、火\n忌用：金、土";
                oneword3="喜用：豆、米、禾、麦、梁、艹\n忌用：忄、(肉)月、心";
                oneword4="喜用字如下：\n洞穴：口、冖、宀 \n居地：田、甫、山、丘、谷";
                break;
            // 龙 is the only case that fills every optional text: rows 3 to 6 and oneword2 to
            // oneword5. So every optional view shows. Assignments in a case may come in any order,
            // since display happens only after the switch.
            case "龙":
                animalimage.setImageResource(R.drawable.icon_dragon);
                oneone="肖龙年生人";
                onefrist="取名宜有\"氵\"字，大吉，有冲天之势，成功隆昌，富贵增荣，一生享福禄；有\"金\"字、\"玉\"字、\"白\"字、\"赤\"字，精明公正，学识渊博，福寿兴家；有\"月\"字，温和贤淑，克己助人，良善积德，子孙鼎盛；有\"鱼\"字、\"酉\"字、\"亻\"字，勤俭建业，家声克振，贵人明现；有\"土\"字、\"田\"字、\"禾\"字、\"衣\"字，多不顺，不利家庭，晚婚迟得子大吉；有\"土\"字、\"忄\"字、\"日\"字，性刚果断或忧心劳神；有\"石\"字、\"艹\"字清雅平凡，贵人明现，易因情误事；有\"力\"字、\"刀\"字，不利家庭；有\"糸\"字、\"犭\"字，奔波劳苦；有\"火\"字，无自立之地，忌车怕水，不利健康。肖龙年生人，到岁次肖狗年、肖牛年、肖兔年要小心注意，到岁次肖鼠年、肖猴年、肖鸡年一帆风顺，成功隆昌。";
                oneword="相合生肖：\n子(鼠)、申(猴)、酉(鸡)\n喜用：\n①子字根：孙、李、学、孟、淳、郭 \n②申字根：绅、侯、神 \n③酉字根：郑、鸿、茜";
                oneword1="虎(寅)、兔(卯)、戍（狗）、未（羊）\n忌用： \n①寅字根：彪、演\n②卯字根：昴、柳、卿、茆、逸、勉 \n③戍字根：成、献、然、狄猛\n④未字根：茉、妹、味、美、善、羚";
                oneword2="喜用：水、火\n忌用：土、金";
                oneword3="忌用：豆、米、禾、麦、梁、田、甫、忄、(肉)月、心";
                oneword4="喜用：氵、水、雨、云、天\n忌用字如下：洞穴：口、宀、冖、冂 住家：门、户、广、攵 栅栏：册、聿、（丰丰）";
                oneword5="喜用：君、帝、皇、主、长、王、大、天、京、首、颤\n忌用：士、丞、相、公、臣、少、小、卒、工、力、民、巳、虫、毛、它、辶、廴、弓、几";
                onenumber3="3、龙五行属土";
                onenumber6="6、龙为帝王象征。若使用蛇（小龙）暗示文字则有降位的意念。";
                onenumber5="5、龙宜有「水」字，冲天之势。困在洞穴等地，无法发挥。";
                onenumber4="4、龙是神化动物，不食人间烟火。";

                break;
            // 蛇, 马, 羊, 猴 and 鸡 each fill rows 3 to 5 and oneword2 to oneword4, giving the same
            // visible set as 兔.
            case "蛇":
                animalimage.setImageResource(R.drawable.icon_snake);
                oneone="肖蛇年生人";
                onenumber3="3、蛇五行属火";
                onenumber4="4、蛇是肉食动物，不吃五谷类。";
                onenumber5="5、蛇应有藏身之处，例如：在草丛中活动，不然很容易被捕食或被发现。";
                onefrist="取名就宜有\"艹\"字，大吉，一生享福禄，富贵增荣；有\"虫\"字、\"鱼\"字，智勇双全，精诚温和； 有\"木\"字、\"禾\"字、\"田\"字、\"山\"字，重义信用，学识渊博，成功隆昌，名利永在； 有\"金\"字、\"玉\"字，多才巧智，克己助人，良善积德；有\"月\"字、\"土\"字，操守廉正，一门鼎盛；有\"忄\"字，性刚或忧心劳神； 有\"石\"字、\"刀\"字、\"血\"字、\"弓\"字，不利家庭，晚婚迟得子大吉，忌车怕水；有\"火\"字、\"亻\"字、\"糸\"字，不利健康。肖蛇年生人，到次肖猪年、肖猴年、肖虎年要小心注意，到岁次肖牛年、肖鸡年一帆风顺,成功隆昌";
                oneword="相合生肖：\n" +
                        "丑(牛)、午(马)、未(羊)、酉(鸡)\n" +
                        "喜用： \n" +
                        "①酉字根：郑、鸿、翔 \n" +
                        "②丑字根：钮、特\n" +
                        "可用：\n" +
                        "①午字根：许、骏、骆、骐 \n" +
                        "②未字根：朱、美、善、羚";
                oneword1="寅（虎）、亥（猪）\n" +
                        "忌用： \n" +
                        "①寅字根：演、彪\n" +
                        "②亥字根：核、该、骇";
                oneword2="喜用：金、木、土、火\n" +
                        "忌用：水";
                oneword3="喜用：忄、(肉)月、心\n" +
                        "忌用：豆、米、禾、麦、梁";
                oneword4="喜用字如下：洞穴：口、宀、冖 住家：门、户、广、攵 栅栏：册、聿、（丰丰） 平地：艹、平、原、田、甫\n" +
                        "忌用字如下：山、艮、丘、屯⑹蛇如果用龙字，小龙变成大龙。如果用蛇形文字没有好处。\n" +
                        "喜用：辰字根：辰、龙、鹿、言、京、贝、云、雨、君、民\n" +
                        "忌用：辶、廴、弓、几、之";
                break;
            case "马":
                animalimage.setImageResource(R.drawable.icon_horse);
                oneone="肖马年生人";
                onenumber3="3、马五行属火";
                onenumber4="4、马是非肉食动物，吃的是五谷类、草类食物。";
                onenumber5="5、马在草原奔驰，有所发挥所长。马若下田耕种，必属劣马。";
                onefrist="取名宜有\"艹\"字、\"金\"字，学识渊博，安尊荣，享福终世；有\"玉\"字、\"木\"字、\"禾\"字，贵人明现，多才巧智，成功隆昌；有\"虫\"字、\"豆\"字、\"米\"字，福禄双收，名利永在；有\"亻\"字、\"月\"字，英俊才人，智勇双全，清雅荣贵；有\"土\"字，义利分明，温和观淑，克己助人，重义信用；有\"田\"字、\"火\"字、\"氵\"字，忧心劳神或性刚；有\"车\"字、\"石\"字、\"力\"字、\"酉\"字、\"马\"字，不利家庭，婚迟得子大吉，或不利健康。肖马年生人，到处次肖鼠年、肖兔年、肖牛年要小心注意，到岁次肖虎年、肖狗年，肖羊年一帆风顺隆昌。";
                oneword="相合生肖：\n寅(虎)、已(蛇)、未(羊)、戍(狗)\n喜用： \n" +
                        "①寅字根：虔、彪、演\n" +
                        "②戍字根：成、威、然、献、狄\n" +
                        "可用：\n" +
                        "①巳字根：融、陀、尾 \n" +
                        "②未字根：朱、姝、祥、群";
                oneword1="子（鼠）、丑（牛）、酉(鸡)\n忌用： \n①子字根：孙、李、孺、郭、游 \n②丑字根：纽、特、生 \n③酉字根：鸿、茜";
                oneword2="喜用：木、火、土 \n" +
                        "忌用：金、水";
                oneword3="喜用：豆、米、禾、麦、梁、田、甫\n忌用：忄、(肉)月、心";
                oneword4="喜用字如下：草原：艹、若、芷、苹\n忌用：田、甫";
                break;
            case "羊":
                animalimage.setImageResource(R.drawable.icon_sheep);
                oneone="肖羊年生人";
                onenumber3="3、羊五行属土";
                onenumber4="4、羊是非肉食动物，吃的是五谷类、草类食物。";
                onenumber5="5、羊在的大草原与平地上生存，同时也能攀登高山，但也常\n有羊在山 里最后前无出路、后无退路的窘境";
                onefrist="取名宜有\"金\"字、\"白\"字、\"玉\"字、\"艹\"字，学识渊博，操守廉正，重义信用，富贵增荣； 有\"月\"字、\"田\"字、\"豆\"字、\"米\"字，勤俭建业，名利双收，安享清福；有\"马\"字、\"禾\"字、\"木\"字、\"亻\"字、\"鱼\"字，英俊才人，多才巧智，温和贤淑，克己助人；有\"忄\"字、\"犭\"字、\"糸\"字，忧心劳神或不利家庭； 有\"车\"字、\"氵\"字、\"山\"字、\"日\"字、\"火\"字，不利家庭或健康，忌车怕水。肖羊年生人，到岁次肖牛羊，肖狗年，肖鼠年要小心注意，到岁次肖马年、肖兔年、肖猪年一帆风顺，成功隆昌";
                oneword="相合生肖：\n" +
                        "卯(兔)、亥(猪)、已(蛇)、午(马)\n" +
                        "喜用： \n" +
                        "①卯字根：卿、菟 \n" +
                        "②亥字根：该、核\n" +
                        "可用： \n" +
                        "①巳字根：过、逸、迪 \n" +
                        "②午字根：许、骏";
                oneword1="丑（牛）、辰（龙）、子（鼠）\n忌用： \n①丑字根：纽、钮 \n②辰字根：庞、振、龚 \n③子字根：孙、李、学、存、孝、游";
                oneword2="喜用：木、火、土\n" +
                        "忌用：金、水";
                oneword3="喜用：艹、豆、米、禾、麦、梁、竹\n忌用：忄、(肉)月、心";
                oneword4="喜用字如下：洞穴：口、宀、冖\n平地：艹、原、田、甫、谷\n忌用字如下：山地：山、丘、屯、艮";
                break;
            case "猴":
                animalimage.setImageResource(R.drawable.icon_monkey);
                oneone="肖猴年生人";
                onenumber3="3、猴五行属金";
                onenumber4="4、猴子吃的是水果、五谷类或草类植物，不吃肉类。";
                onenumber5="5、猴子栖息森林或山上。";
                onefrist="取名宜有\"木\"字、\"禾\"字，清贵享福，成功发达；有\"金\"字、\"玉\"字、\"豆\"字、\"米\"字，英俊佳人，多才贤淑，福禄双收；有\"田\"字、\"山\"字、\"月\"字，操守廉正，名利双收，一门鼎盛； 有\"氵\"字、\"亻\"字，风流乐天，上下敦睦，智勇双全；有\"火\"字、\"石\"字，性刚果断或不利家庭； 有\"口\"字、\"人\"字、\"冖\"字，忌车怕水，不利家庭； 有\"糸\"字、\"刀\"字、\"力\"字、\"皮\"字、\"犭\"字，多不顺，不利健康；有\"山\"字，安富尊荣，福寿兴家。肖猴年生人，到岁次肖虎年、肖蛇年、肖猪年要小心注意，肖鼠年、 肖龙年一帆风顺，成功隆昌。";
                oneword="相合生肖：\n子(鼠)、辰(龙)、酉(鸡)、戍(狗)\n喜用： \n" +
                        "①子字根：学、孺、郭、孝、李 \n" +
                        "②辰字根：振、宸、震、庞、珑\n" +
                        "可用： \n" +
                        "①酉字根：酒、鸿 \n" +
                        "②戍字根：成、诚、默、猛";
                oneword1="寅(虎)、亥(猪)\n忌用：寅字根；演、彪 亥字根：核、该";
                oneword2="喜用：土、水 \n" +
                        "忌用：火、木";
                oneword3="喜用：豆、米、禾、麦、梁 \n忌用：忄、(肉)月、心";
                oneword4="喜用字如下： \n山地：山、丘、屯、艮 \n洞穴：宀、冖 \n住家：门、户、广、攵";
                break;
            case "鸡":
                animalimage.setImageResource(R.drawable.icon_rooster);
                oneone="肖鸡年生人";
                onenumber3="3、鸡五行属金";
                onenumber4="4、鸡主要吃谷类食物，不吃肉。";
                onenumber5="5、鸡主要在田中栖息或被人类饲养。";
                onefrist="取名宜有\"米\"字、\"豆\"字、\"虫\"字，福寿兴家，富贵清吉；有\"木\"字、\"禾\"字、\"玉\"字、\"田\"字，福禄双收，名利永在；有\"月\"字、\"人\"字、\"冖\"字，栖宿安闲，多才巧智，环境良好；有\"山\"字、\"艹\"字、\"日\"字、\"金\"字，智勇双全，清雅荣贵； 有\"石\"字、\"犭\"字、\"刀\"字、\"力\"字、\"日\"字、\"酉\"字、\"血\"字、\"弓\"字、\"糸\"字、\"车\"字、\"马\"字等，幼年不顺或性刚果断，不利健康或忌车怕水。肖鸡年生人，到岁次肖兔年、肖鼠年、肖狗年要小心注意，到岁次肖 蛇年、肖牛年、肖龙年一帆风顺，成功隆昌。";
                oneword="相合生肖：\n巳(蛇)、丑(牛)、申(猴)\n喜用： \n①巳字根：虫、它、毛、之、弓、几、廴、辶 \n②丑字根：纽、钮、牟、特 \n③申字根：坤、绅";
                oneword1="卯（兔）、戍（狗）\n忌用： \n①卯字根：昴、柳、勉、逸、育、朋、柔、林 \n②戍字根：成、然、庆、狄 ";
                oneword2="喜用：土 \n" +
                        "可用：金、水 \n" +
                        "忌用：火、木";
                oneword3="喜用：豆、米、禾、麦、梁\n" +
                        "忌用：忄、(肉)月、心,";
                oneword4="喜肖鸡年生人，\n" +
                        "喜用字如下： \n" +
                        "洞穴：宀、冖、口 \n" +
                        "住家：门、户、广、攵 \n" +
                        "栅栏：册、聿、（丰丰）、曲 \n" +
                        "居地：田、甫、山、丘、屯、谷\n";
                break;
            // 狗 sets no numbered row from 3 up and none of oneword2 to oneword5, so textnumber3 to
            // textnumber6 and explanation3 to explanation6 are all hidden. It is also the only
            // case that replaces oneone1.
            case "狗":
                animalimage.setImageResource(R.drawable.icon_dog);
                oneone1="肖狗之人喜三合之字根，狗为戌，“寅午戌”为三合。";
                onefrist="狗是最衷于人的动物，所以肖狗之人喜有\"亻\"字、“人”“入”之字形，意味有其饲主，并衷于主人，衷于事业，衷于钱财。狗喜披彩衣，有虎风之味，增加其威势，提升地味之感。如字型是“系”“巾 ”“衣”狗喜有“冖”、 “宀”“人”字型，意味家庭内的狗，比较好命，有主人有房子住。";
                oneword="寅字型如虎、处、虚、献。\n“午”字型如：玛、竹、笃、骏、驻、骐、骞、骅。\n三合的力量对人的帮扶大，人缘、贵人运都好。";
                oneword1="肖狗之人喜有“心”“忄”“月”之字型，因狗喜食肉。\n" +
                        "肖狗之人还喜有“小”“少”“士”“臣”之字型，一般而言，\n" +
                        "小狗比大狗可爱，狗不为君、帝、将、帅、宁为辰、士。\n" +
                        "肖狗之人不宜见到“木”“辰” “酉” “兆”“鸟” “羽”“兑”\n" +
                        "“西”“金”“未”“羊” “丑”“牛” “水 ”“氵”“子”“北” “亥”\n" +
                        "“吕”“雨”“云”“佳”“田” “日”“禾”“米”“豆”“梁”\n";
                oneone="肖狗年生人";
                break;
            // 猪 fills rows 3 and 4 plus oneword2 and oneword3. oneone is assigned last here, which
            // gives the same result as assigning it first.
            case "猪":
                animalimage.setImageResource(R.drawable.icon_pig);
                onenumber3="3、猪不吃肉，只吃五谷类。";
                onenumber4="4、猪的自然栖息地。";
                onefrist="取名宜有\"豆\"字、\"米\"字、\"鱼\"字，福禄双收，名利永在，富贵清洁； 有\"氵\"字、\"金\"字、\"玉\"字，智勇双全，精明公正，克己助人，温和贤淑；有\"月\"字、\"木\"字、\"禾\"字，子孙兴旺，环境良好；有\"亻\"字、\"山\"字、\"土\"字、\"艹\"字，英俊才人，重义信用；有\"糸\"字、\"石\"字、\"刀\"字、\"力\"字、\"血\"字、\"弓\"字、\"儿\"字、\"皮\"字、\"父\"字等，不利健康或忌车怕水，不利家庭。肖猪年生人，到岁次肖蛇年、肖虎年、肖猴年要小心注意，到岁次肖兔年，肖羊年一帆顺，成功隆昌。";
                oneword="卯(兔)、未(羊)、子(鼠)、丑(牛)\n喜用： \n①卯字根：昴、柳、卿、勉 \n②未字根：味、妹、茉\n可用： \n①子字根：李、孙、存、厚、敦 \n②丑字根：钮、生、特\n";
                oneword1="巳（蛇）、申（猴）\n忌用： \n①巳字根：虫、它、之、弓、几、陀、芝、弟、凡 \n②申字根：坤、畅、侯 ⑶猪五行属水\n喜用：金、木、水 \n忌用：火、土";
                oneword3="喜用： \n洞穴：口、冖、宀";
                oneone="肖猪年生人";
                oneword2="喜用豆、米、禾、麦、梁 \n" +
                        "忌用：忄、(肉)月、心";
                break;
        }

        // These three rows are never hidden. In a case that leaves oneone empty, textnumber shows
        // empty text rather than disappearing.
        textnumber.setText(oneone);
        textnumber1.setText(oneone1);
        textnumber2.setText("2、不合生肖：");
        // Each optional row is either shown with its text or set gone. The else branches matter: a
        // row shown for an earlier zodiac must be hidden again when settext reruns for a zodiac
        // without that row.
        if(!TextUtils.isEmpty(onenumber3)){
            textnumber3.setText(onenumber3);
            textnumber3.setVisibility(View.VISIBLE);
        }else{
            textnumber3.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(onenumber4)){
            textnumber4.setText(onenumber4);
            textnumber4.setVisibility(View.VISIBLE);
        }else{
            textnumber4.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(onenumber5)){
            textnumber5.setText(onenumber5);
            textnumber5.setVisibility(View.VISIBLE);
        }else{
            textnumber5.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(onenumber6)){
            textnumber6.setText(onenumber6);
            textnumber6.setVisibility(View.VISIBLE);
        }else{
            textnumber6.setVisibility(View.GONE);
        }

        // The paragraph and the first two explanation views are written even when their text is
        // empty. Only explanation3 to explanation6 follow the hide-when-empty rule, mapped from
        // oneword2 to oneword5.
        explanation.setText(onefrist);
        explanation1.setText(oneword);
        explanation2.setText(oneword1);
        if(!TextUtils.isEmpty(oneword2)){
            explanation3.setText(oneword2);
            explanation3.setVisibility(View.VISIBLE);
        }else{
            explanation3.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(oneword3)){
            explanation4.setText(oneword3);
            explanation4.setVisibility(View.VISIBLE);
        }else{
            explanation4.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(oneword4)){
            explanation5.setText(oneword4);
            explanation5.setVisibility(View.VISIBLE);
        }else{
            explanation5.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(oneword5)){
            explanation6.setText(oneword5);
            explanation6.setVisibility(View.VISIBLE);
        }else{
            explanation6.setVisibility(View.GONE);
        }

    }

    /**
     * onClick switches tabs by view id. A click from any other view falls through both cases and
     * changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bottom_chinese:
                Log.d("print",this.getClass().getSimpleName()+">>>>-----生肖-------->");
                // The tab indicators use INVISIBLE, so the hidden one keeps its space and the tab
                // bar does not shift. The panels use GONE, so the hidden panel takes no room in
                // the layout.
                eightview.setVisibility(View.INVISIBLE);
                chineseview.setVisibility(View.VISIBLE);

                bottom_chinese.setSelected(true);
                bottom_eight.setSelected(false);

                eightly.setVisibility(View.GONE);
                chinesely.setVisibility(View.VISIBLE);
                // settext reruns on every visit to the zodiac tab. This is the only point after
                // init where the panel picks up a chinesezodiac stored by a response. A response
                // that lands while this tab is already open shows only after the next click on it.
                settext();
                break;
            // Returning to the chart tab only swaps visibility. The chart views keep whatever the
            // last response wrote, and nothing is reloaded.
            case R.id.bottom_eight:
                eightview.setVisibility(View.VISIBLE);
                chineseview.setVisibility(View.INVISIBLE);

                bottom_eight.setSelected(true);
                bottom_chinese.setSelected(false);

                eightly.setVisibility(View.VISIBLE);
                chinesely.setVisibility(View.GONE);
                Log.d("print",this.getClass().getSimpleName()+">>>>-----八字-------->");
                break;

        }
    }
    /**
     * Requests chart data by the user id stored under the userID key, namePhoneID and namid.
     * subscribeOn io runs the call off the main thread. observeOn mainThread delivers onNext and
     * onError on the main thread, where views may be touched. The returned subscription joins
     * subscriptions so that onDestroy can cancel it.
     */
    private void geteights(String namePhoneID,String namid){
        subscriptions.add(ApiRetrofit.getInstance().getApiService().geteights(SharedUtil.getString("userID")
                ,namePhoneID,namid).subscribeOn( Schedulers.io() ).
                observeOn( AndroidSchedulers.mainThread() ).
                subscribe( new Subscriber<Eightsentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen keeps its defaults, including the rat zodiac panel, so the
                        // user is told of the failure.
                        System.out.println(e);
                        Toast.makeText(ExplanationActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Eightsentity eightsentitys) {
                        System.out.println(eightsentitys);
                        // Inside the anonymous Subscriber, this refers to the subscriber, not the
                        // activity. getSimpleName of an anonymous class is empty, so the logged
                        // text starts at the arrows.
                        Log.d("print",this.getClass().getSimpleName()+">>>>------------->"+eightsentitys);
                        if(eightsentitys.getCode()==1){
                            if(eightsentitys.getInfo()!=null){
                                if(eightsentitys.getInfo().getNameInfo()!=null){
                                    // Row N shows only when the list holds more than N-1 items.
                                    // For a list of two, rows 1 and 2 show and rows 3 and 4 are
                                    // set gone. Items past the fourth are never shown.
                                    if(eightsentitys.getInfo().getNameInfo().size()>0){
                                        namely1.setVisibility(View.VISIBLE);
                                        name1.setText(eightsentitys.getInfo().getNameInfo().get(0).getName());
                                        namepy1.setText(eightsentitys.getInfo().getNameInfo().get(0).getPinyin());
                                        five1.setText(eightsentitys.getInfo().getNameInfo().get(0).getWuxing());
                                    }else{
                                        namely1.setVisibility(View.GONE);
                                    }
                                    if(eightsentitys.getInfo().getNameInfo().size()>1){
                                        namely2.setVisibility(View.VISIBLE);
                                        name2.setText(eightsentitys.getInfo().getNameInfo().get(1).getName());
                                        namepy2.setText(eightsentitys.getInfo().getNameInfo().get(1).getPinyin());
                                        five2.setText(eightsentitys.getInfo().getNameInfo().get(1).getWuxing());
                                    }else{
                                        namely2.setVisibility(View.GONE);
                                    }
                                    if(eightsentitys.getInfo().getNameInfo().size()>2){
                                        namely3.setVisibility(View.VISIBLE);
                                        name3.setText(eightsentitys.getInfo().getNameInfo().get(2).getName());
                                        namepy3.setText(eightsentitys.getInfo().getNameInfo().get(2).getPinyin());
                                        five3.setText(eightsentitys.getInfo().getNameInfo().get(2).getWuxing());
                                    }else{
                                        namely3.setVisibility(View.GONE);
                                    }
                                    if(eightsentitys.getInfo().getNameInfo().size()>3){
                                        namely4.setVisibility(View.VISIBLE);
                                        name4.setText(eightsentitys.getInfo().getNameInfo().get(3).getName());
                                        namepy4.setText(eightsentitys.getInfo().getNameInfo().get(3).getPinyin());
                                        five4.setText(eightsentitys.getInfo().getNameInfo().get(3).getWuxing());
                                    }else{
                                        namely4.setVisibility(View.GONE);
                                    }
                                }
                                if(eightsentitys.getInfo().getNextInfo()!=null){
                                    // This stores the zodiac for settext but does not call it, so
                                    // the zodiac panel changes only the next time its tab is
                                    // selected.
                                    chinesezodiac=eightsentitys.getInfo().getNextInfo().getShengxiao();

                                    // The five header values go to both view sets, plain and
                                    // ending in 1, in the same order. Null fields are passed to
                                    // setText as they come.
                                    sextext.setText(eightsentitys.getInfo().getNextInfo().getSex());
                                    firstname.setText(eightsentitys.getInfo().getNextInfo().getXingshi());
                                    zodiac.setText(eightsentitys.getInfo().getNextInfo().getShengxiao());
                                    outtime.setText(eightsentitys.getInfo().getNextInfo().getGongli());
                                    outtimes.setText(eightsentitys.getInfo().getNextInfo().getNongli());

                                    sextext1.setText(eightsentitys.getInfo().getNextInfo().getSex());
                                    firstname1.setText(eightsentitys.getInfo().getNextInfo().getXingshi());
                                    zodiac1.setText(eightsentitys.getInfo().getNextInfo().getShengxiao());
                                    outtime1.setText(eightsentitys.getInfo().getNextInfo().getGongli());
                                    outtimes1.setText(eightsentitys.getInfo().getNextInfo().getNongli());


                                    // Each list is applied only when it is non-null and has
                                    // exactly four items. With any other size, its views keep
                                    // their earlier text; a three-item bazi list, for example,
                                    // changes nothing.
                                    if(eightsentitys.getInfo().getNextInfo().getBazi()!=null&&eightsentitys.getInfo().getNextInfo().getBazi().size()==4){
                                        eighttext1.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(0));
                                        eighttext2.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(1));
                                        eighttext3.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(2));
                                        eighttext4.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(3));
                                        // The same four bazi values are written a second time into
                                        // the qianzao views, so both rows always show identical
                                        // values.
                                        qianzaotext1.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(0));
                                        qianzaotext2.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(1));
                                        qianzaotext3.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(2));
                                        qianzaotext4.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(3));
                                    }
                                    if(eightsentitys.getInfo().getNextInfo().getShishen()!=null&&eightsentitys.getInfo().getNextInfo().getShishen().size()==4){
                                        shishentext1.setText(eightsentitys.getInfo().getNextInfo().getShishen().get(0));
                                        shishentext2.setText(eightsentitys.getInfo().getNextInfo().getShishen().get(1));
                                        shishentext3.setText(eightsentitys.getInfo().getNextInfo().getShishen().get(2));
                                        shishentext4.setText(eightsentitys.getInfo().getNextInfo().getShishen().get(3));
                                    }

                                    if(eightsentitys.getInfo().getNextInfo().getWuxing()!=null&&eightsentitys.getInfo().getNextInfo().getWuxing().size()==4){
                                        wuxingtext1.setText(eightsentitys.getInfo().getNextInfo().getWuxing().get(0));
                                        wuxingtext2.setText(eightsentitys.getInfo().getNextInfo().getWuxing().get(1));
                                        wuxingtext3.setText(eightsentitys.getInfo().getNextInfo().getWuxing().get(2));
                                        wuxingtext4.setText(eightsentitys.getInfo().getNextInfo().getWuxing().get(3));
                                    }

                                    if(eightsentitys.getInfo().getNextInfo().getNayin()!=null&&eightsentitys.getInfo().getNextInfo().getNayin().size()==4){
                                        nayintext1.setText(eightsentitys.getInfo().getNextInfo().getNayin().get(0));
                                        nayintext2.setText(eightsentitys.getInfo().getNextInfo().getNayin().get(1));
                                        nayintext3.setText(eightsentitys.getInfo().getNextInfo().getNayin().get(2));
                                        nayintext4.setText(eightsentitys.getInfo().getNextInfo().getNayin().get(3));
                                    }
                                    if(eightsentitys.getInfo().getNextInfo().getDishi()!=null&&eightsentitys.getInfo().getNextInfo().getDishi().size()==4){
                                        dishitext1.setText(eightsentitys.getInfo().getNextInfo().getDishi().get(0));
                                        dishitext2.setText(eightsentitys.getInfo().getNextInfo().getDishi().get(1));
                                        dishitext3.setText(eightsentitys.getInfo().getNextInfo().getDishi().get(2));
                                        dishitext4.setText(eightsentitys.getInfo().getNextInfo().getDishi().get(3));
                                    }

                                    // canggan is a list of four inner lists. The first item of
                                    // each inner list is read without a size check; the second and
                                    // third are read only when present. With inner sizes 1, 3, 2
                                    // and 1, only canggantext2s, canggantext2ss and canggantext3s
                                    // are written, and the other s and ss views keep their earlier
                                    // text.
                                    if(eightsentitys.getInfo().getNextInfo().getCanggan()!=null&&eightsentitys.getInfo().getNextInfo().getCanggan().size()==4){
                                        canggantext1.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).get(0));
                                        canggantext2.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).get(0));
                                        canggantext3.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).get(0));
                                        canggantext4.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).get(0));
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).size()>1){
                                            canggantext1s.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).get(1));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).size()>1){
                                            canggantext2s.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).get(1));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).size()>1){
                                            canggantext3s.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).get(1));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).size()>1){
                                            canggantext4s.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).get(1));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).size()>2){
                                            canggantext1ss.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).get(2));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).size()>2){
                                            canggantext2ss.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).get(2));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).size()>2){
                                            canggantext3ss.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).get(2));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).size()>2){
                                            canggantext4ss.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).get(2));
                                        }
                                    }

                                }
                            }
                        }
                    }
                } ));
    }
    /**
     * Requests a chart built from xingshi, the sex code 0 or 1, gongli and the single code 1 or 2.
     * It uses the same threading and subscription handling as geteights. The service call takes
     * gongli before xingshi and sex, so its argument order differs from this method's parameter
     * order, and both must be checked when either changes.
     */
    private void geteightsexplain( String xingshi,String sex,
                                 String gongli,String single){
        subscriptions.add(ApiRetrofit.getInstance().getApiService().geteightsexplain(SharedUtil.getString("userID")
                ,gongli,xingshi,sex,single).subscribeOn( Schedulers.io() ).
                observeOn( AndroidSchedulers.mainThread() ).
                subscribe( new Subscriber<Eightsentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with geteights, a failed request leaves the defaults in place and
                        // only shows a short toast; the error itself is just printed.
                        System.out.println(e);
                        Toast.makeText(ExplanationActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Eightsentity eightsentitys) {
                        System.out.println(eightsentitys);
                        Log.d("print",this.getClass().getSimpleName()+">>>>------------->"+eightsentitys);
                        if(eightsentitys.getCode()==1){
                            if(eightsentitys.getInfo()!=null){
                                if(eightsentitys.getInfo().getNameInfo()!=null){
                                    if(eightsentitys.getInfo().getNameInfo().size()>0){
                                        namely1.setVisibility(View.VISIBLE);
                                        name1.setText(eightsentitys.getInfo().getNameInfo().get(0).getName());
                                        namepy1.setText(eightsentitys.getInfo().getNameInfo().get(0).getPinyin());
                                        five1.setText(eightsentitys.getInfo().getNameInfo().get(0).getWuxing());
                                    }else{
                                        namely1.setVisibility(View.GONE);
                                    }
                                    if(eightsentitys.getInfo().getNameInfo().size()>1){
                                        namely2.setVisibility(View.VISIBLE);
                                        name2.setText(eightsentitys.getInfo().getNameInfo().get(1).getName());
                                        namepy2.setText(eightsentitys.getInfo().getNameInfo().get(1).getPinyin());
                                        five2.setText(eightsentitys.getInfo().getNameInfo().get(1).getWuxing());
                                    }else{
                                        namely2.setVisibility(View.GONE);
                                    }
                                    if(eightsentitys.getInfo().getNameInfo().size()>2){
                                        namely3.setVisibility(View.VISIBLE);
                                        name3.setText(eightsentitys.getInfo().getNameInfo().get(2).getName());
                                        namepy3.setText(eightsentitys.getInfo().getNameInfo().get(2).getPinyin());
                                        five3.setText(eightsentitys.getInfo().getNameInfo().get(2).getWuxing());
                                    }else{
                                        namely3.setVisibility(View.GONE);
                                    }
                                    if(eightsentitys.getInfo().getNameInfo().size()>3){
                                        namely4.setVisibility(View.VISIBLE);
                                        name4.setText(eightsentitys.getInfo().getNameInfo().get(3).getName());
                                        namepy4.setText(eightsentitys.getInfo().getNameInfo().get(3).getPinyin());
                                        five4.setText(eightsentitys.getInfo().getNameInfo().get(3).getWuxing());
                                    }else{
                                        namely4.setVisibility(View.GONE);
                                    }
                                }
                                if(eightsentitys.getInfo().getNextInfo()!=null){
                                    // As in geteights, the zodiac is stored here for the next
                                    // settext call rather than rendered at once.
                                    chinesezodiac=eightsentitys.getInfo().getNextInfo().getShengxiao();

                                    sextext.setText(eightsentitys.getInfo().getNextInfo().getSex());
                                    firstname.setText(eightsentitys.getInfo().getNextInfo().getXingshi());
                                    zodiac.setText(eightsentitys.getInfo().getNextInfo().getShengxiao());
                                    outtime.setText(eightsentitys.getInfo().getNextInfo().getGongli());
                                    outtimes.setText(eightsentitys.getInfo().getNextInfo().getNongli());

                                    sextext1.setText(eightsentitys.getInfo().getNextInfo().getSex());
                                    firstname1.setText(eightsentitys.getInfo().getNextInfo().getXingshi());
                                    zodiac1.setText(eightsentitys.getInfo().getNextInfo().getShengxiao());
                                    outtime1.setText(eightsentitys.getInfo().getNextInfo().getGongli());
                                    outtimes1.setText(eightsentitys.getInfo().getNextInfo().getNongli());


                                    // The same exactly-four rule applies here. A list of any other
                                    // length leaves its row untouched, so values from an earlier
                                    // response on this screen stay visible.
                                    if(eightsentitys.getInfo().getNextInfo().getBazi()!=null&&eightsentitys.getInfo().getNextInfo().getBazi().size()==4){
                                        eighttext1.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(0));
                                        eighttext2.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(1));
                                        eighttext3.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(2));
                                        eighttext4.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(3));
                                        qianzaotext1.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(0));
                                        qianzaotext2.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(1));
                                        qianzaotext3.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(2));
                                        qianzaotext4.setText(eightsentitys.getInfo().getNextInfo().getBazi().get(3));
                                    }
                                    if(eightsentitys.getInfo().getNextInfo().getShishen()!=null&&eightsentitys.getInfo().getNextInfo().getShishen().size()==4){
                                        shishentext1.setText(eightsentitys.getInfo().getNextInfo().getShishen().get(0));
                                        shishentext2.setText(eightsentitys.getInfo().getNextInfo().getShishen().get(1));
                                        shishentext3.setText(eightsentitys.getInfo().getNextInfo().getShishen().get(2));
                                        shishentext4.setText(eightsentitys.getInfo().getNextInfo().getShishen().get(3));
                                    }

                                    if(eightsentitys.getInfo().getNextInfo().getWuxing()!=null&&eightsentitys.getInfo().getNextInfo().getWuxing().size()==4){
                                        wuxingtext1.setText(eightsentitys.getInfo().getNextInfo().getWuxing().get(0));
                                        wuxingtext2.setText(eightsentitys.getInfo().getNextInfo().getWuxing().get(1));
                                        wuxingtext3.setText(eightsentitys.getInfo().getNextInfo().getWuxing().get(2));
                                        wuxingtext4.setText(eightsentitys.getInfo().getNextInfo().getWuxing().get(3));
                                    }

                                    if(eightsentitys.getInfo().getNextInfo().getNayin()!=null&&eightsentitys.getInfo().getNextInfo().getNayin().size()==4){
                                        nayintext1.setText(eightsentitys.getInfo().getNextInfo().getNayin().get(0));
                                        nayintext2.setText(eightsentitys.getInfo().getNextInfo().getNayin().get(1));
                                        nayintext3.setText(eightsentitys.getInfo().getNextInfo().getNayin().get(2));
                                        nayintext4.setText(eightsentitys.getInfo().getNextInfo().getNayin().get(3));
                                    }
                                    if(eightsentitys.getInfo().getNextInfo().getDishi()!=null&&eightsentitys.getInfo().getNextInfo().getDishi().size()==4){
                                        dishitext1.setText(eightsentitys.getInfo().getNextInfo().getDishi().get(0));
                                        dishitext2.setText(eightsentitys.getInfo().getNextInfo().getDishi().get(1));
                                        dishitext3.setText(eightsentitys.getInfo().getNextInfo().getDishi().get(2));
                                        dishitext4.setText(eightsentitys.getInfo().getNextInfo().getDishi().get(3));
                                    }

                                    // The canggan rule matches geteights: the first item of each
                                    // inner list is always read, and the second and third only
                                    // when the inner list is long enough.
                                    if(eightsentitys.getInfo().getNextInfo().getCanggan()!=null&&eightsentitys.getInfo().getNextInfo().getCanggan().size()==4){
                                        canggantext1.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).get(0));
                                        canggantext2.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).get(0));
                                        canggantext3.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).get(0));
                                        canggantext4.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).get(0));
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).size()>1){
                                            canggantext1s.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).get(1));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).size()>1){
                                            canggantext2s.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).get(1));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).size()>1){
                                            canggantext3s.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).get(1));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).size()>1){
                                            canggantext4s.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).get(1));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).size()>2){
                                            canggantext1ss.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(0).get(2));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).size()>2){
                                            canggantext2ss.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(1).get(2));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).size()>2){
                                            canggantext3ss.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(2).get(2));
                                        }
                                        if(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).size()>2){
                                            canggantext4ss.setText(eightsentitys.getInfo().getNextInfo().getCanggan().get(3).get(2));
                                        }
                                    }

                                }
                            }
                        }
                    }
                } ));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops pending responses from writing to this activity's views
        // once it is destroyed. After unsubscribe, a CompositeSubscription also unsubscribes at
        // once anything added to it later, so no new request from this screen can stay active.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
