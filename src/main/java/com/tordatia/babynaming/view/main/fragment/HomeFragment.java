/*
 * Home screen that collects a surname, a sex, a single or double name choice and a birth time,
 * then opens EightanalysisActivity with them as extras. The sex tiles, the radio group and the
 * time dialog each write one shared field (sex, one, cal), and the 取名 handler reads all three only
 * when it is clicked. The time dialog is rebuilt from cal on each open, and only its confirm
 * button writes the chosen values back into cal and the birthtime label. A banner request fills
 * the carousel when the view is created, and onDestroyView cancels it through the shared
 * subscription set.
 */
package com.tordatia.babynaming.view.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nlf.calendar.Solar;
import com.ycuwq.datepicker.calendar.DatePickers;
import com.ycuwq.datepicker.date.DatePicker;
import com.ycuwq.datepicker.time.HourAndMinutePicker;
import com.ycuwq.datepicker.util.LunarCalender;
import com.tordatia.babynaming.R;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Bannerentity;
import com.tordatia.babynaming.entity.Eightentity;
import com.tordatia.babynaming.util.DensityUtil;
import com.tordatia.babynaming.util.FirstName;
import com.tordatia.babynaming.util.NetWorkUtils;
import com.tordatia.babynaming.util.OnMultiClickListener;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.util.ToastUtil;
import com.tordatia.babynaming.view.sonview.home.EightanalysisActivity;
import com.tordatia.babynaming.view.sonview.home.NamelistActivity;
import com.tordatia.babynaming.view.sonview.my.login.LoginActivity;
import com.tordatia.babynaming.view.sonview.my.member.MemberActivity;
import com.tordatia.babynaming.weight.CenterCropRoundCornerTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 姓名页
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Either "男" or "女", set by the two sex tiles; the 取名 handler sends it as-is and turns "女"
     * into the code 1.
     */
    private String sex = "男";
    /**
     * Either "单名" or "双名", set by onCheckedChanged; the 取名 handler turns "双名" into the code 2.
     */
    private String one = "单名";
    private RadioGroup radioGroup1;
    private DatePicker datePicker;
    private DatePickers datePickers;
    private HourAndMinutePicker hourAndMinutePicker;
    /**
     * Rebuilt on every showtime call, so the pickers and labels below always belong to the latest
     * dialog.
     */
    private Dialog alertDialog;
    private TextView birthtime;
    private LinearLayout sextype1;
    private LinearLayout sextype2;
    /**
     * The chosen birth time, written when the view is created and by the dialog's confirm button,
     * and read by the dialog and the 取名 handler; because it is assigned later in onCreateView, no
     * click can reach a null cal.
     */
    private Calendar cal;
    private TextView times;
    private TextView time;
    /**
     * 展示首页轮播图片的控件
     */
    private ConvenientBanner convenientBanner;
    /**
     * 展示首页轮播图片的集合
     */
    private List<Bannerentity.DataBean> localImages ;
    /**
     * The requests of the current view, cleared in onDestroyView so that no answer reaches a
     * destroyed view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * 汉字偏旁部首，输入时过滤
     */
    public static final String CHINESE_RADICAL_DIGISTS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]";
    //输出今天日期
    public static String getTodayDate() {
        // Formats to the hour with a 24-hour clock in the default time zone, so 9 pm gives "21时".
        return new SimpleDateFormat("yyyy年MM月dd日HH时").format(new Date());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, as Fragment.onCreateView requires; the fragment manager adds
        // the returned view.
        View view=inflater.inflate(R.layout.fragment_home, container, false);
        //-----------------点击性别(男)
        sextype1 = view.findViewById(R.id.sextype1);
        sextype1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "男";
                sextype1.setSelected(true);
                sextype2.setSelected(false);
            }
        });
        //-----------------点击性别(女)
        sextype2 = view.findViewById(R.id.sextype2);
        sextype2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "女";
                sextype1.setSelected(false);
                sextype2.setSelected(true);
            }
        });
        // Marks the male tile without running its listener, which matches the initial value of
        // sex.
        sextype1.setSelected(true);
       //-----------------点选单双
        radioGroup1 = view.findViewById(R.id.rg1);
        radioGroup1.setOnCheckedChangeListener(this);
        // The listener is set first so this click runs onCheckedChanged and one follows the
        // group's real checked button.
        radioGroup1.getChildAt(0).performClick();

        //输入用户名称
        final EditText nameeditext = view.findViewById(R.id.nameeditext);
        // Focus goes to the surname box at start; the birthtime click clears it before the dialog
        // opens.
        nameeditext.requestFocus();
        //设置过滤
        nameeditext.setFilters(new InputFilter[]{getInputFilter()});

        birthtime = view.findViewById(R.id.birthtime);
        //-----------------选择时间
        birthtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameeditext.clearFocus();
                showtime();
            }
        });
        // The label starts from the current time, and is set again from cal once cal is created
        // further down in this method.
        birthtime.setText(getTodayDate());
        //-----------------取名
        view.findViewById(R.id.getname).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A null stored userID sends the user to login instead of building the request;
                // the toast shows over the starting activity.
                if (SharedUtil.getString("userID")==null){
                    //登陆
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }else{
                    String name = nameeditext.getText().toString();
                    if (!TextUtils.isEmpty(name)) {//判断输入的名字是否为空
                        // FirstName.ClearName decides if the text is an accepted surname; an empty
                        // box is caught one step earlier with a different message.
                        if (FirstName.ClearName(name)) {// 正则校验汉字
                            //姓名数字变量
                            int type=1;
                            //性别传递参数
                            int sexs=0;
                            // The request form uses a dash date and a two-digit 24-hour hour,
                            // while hms2 is the same instant in the label format shown to the
                            // user.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
                            String hms = sdf.format(cal.getTime());
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日HH时");
                            String hms2 = sdf2.format(cal.getTime());
                            Log.d("print", getClass().getSimpleName() + ">>>>-------姓------>" + name);
                            Log.d("print", getClass().getSimpleName() + ">>>>-------性别------>" + sex);
                            Log.d("print", getClass().getSimpleName() + ">>>>-------单名------>" + one);
                            Log.d("print", getClass().getSimpleName() + ">>>>-------时间------>" + hms);
                            Log.d("print", getClass().getSimpleName() + ">>>>-------时间------>" + new LunarCalender(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH)).getChinese());
                            // Calendar.HOUR is the 12-hour field, so this log line shows 11 for
                            // both 11 am and 11 pm.
                            Log.d("print", getClass().getSimpleName() + ">>>>-------时间------>" + cal.get(Calendar.HOUR));
                            //单双名判断
                            if (one.contains("双名")) {
                                type=2;
                            }
                            //性别判断
                            if (sex.contains("女")) {
                                sexs=1;
                            }
                            // EightanalysisActivity shows the chart and makes the geteight request
                            // itself from these extras, working out type and sexs again.
                            Intent intent = new Intent(getActivity(), EightanalysisActivity.class);
                            intent.putExtra("firstname", name);
                            intent.putExtra("sex", sex);
                            intent.putExtra("one", one);
                            intent.putExtra("outtime", hms);
                            intent.putExtra("outtimestr", hms2);
                            // LunarCalender takes a 1-based month, so Calendar's 0-based MONTH
                            // gets one added, the same as in the dialog.
                            intent.putExtra("outtimes", new LunarCalender(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH)).getChinese());
                            // The zodiac animal of the lunar year that contains cal, worked out by
                            // the lunar calendar library.
                            intent.putExtra("zodiac", Solar.fromDate(cal.getTime()).getLunar().getYearShengXiao());
                            startActivity(intent);
                        } else {
                            ToastUtil.showTextToas(getContext(), "请输入正确的姓氏");
                        }
                    } else {
                        ToastUtil.showTextToas(getContext(), "请编辑你的姓氏");
                    }
                }


            }
        });


        //---------------------时间调试
        cal = Calendar.getInstance();
        // Starts one minute ahead with seconds cleared, so 10:59:30 becomes 11:00:00 and the label
        // reads 11时; the dialog later copies only year to minute into cal, so seconds stay at
        // zero.
        cal.add(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 0);
        birthtime.setText(new SimpleDateFormat("yyyy年MM月dd日HH时").format(cal.getTime()));
        //---------------------轮播图片渲染


        convenientBanner = view.findViewById(R.id.convenientBanner);
        localImages = new ArrayList<>();
        // localImages is recreated just above, so a view that is created again starts from an
        // empty list before the new answer is added.
        getbannerlist();


        return view;
    }
    //获取轮播图片

    private void getbannerlist() {
        // The request runs on the IO scheduler and its answer reaches the subscriber on the main
        // thread, where the banner views may be touched.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().groupon().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bannerentity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only prints; the banner stays without pages.
                System.out.println(e);
            }

            @Override
            public void onNext(final Bannerentity response) {
                System.out.println(response);
                // Only code 1 fills the banner; any other code leaves it empty with no message.
                if (response.getCode() == 1) {
                    for (Bannerentity.DataBean data : response.getData()) {
                        localImages.add(data);
                    }
                    // Every loaded item is appended to localImages first, so page positions match
                    // response.getData() indexes in the click listener below.
                    convenientBanner.setPages(
                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, localImages).
                            // 设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                                    startTurning(3000).
                            setPageIndicator(new int[]{R.drawable.page_now, R.drawable.page}).
                            //设置指示器的方向
                                    setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Only items whose approute is 1 react to a click, and they open the
                            // member screen only when a network is available; other items do
                            // nothing.
                            if (response.getData().get(position).getApproute() == 1) {
                                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                                    Intent intent = new Intent(getContext(), MemberActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });

                }


            }
        }));
    }


    //轮播图片渲染实体类
    public static class NetworkImageHolderView implements Holder<Bannerentity.DataBean> {
        /**
         * Holds the view created in createView, which UpdateUI then loads into for each page.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches the image to the page bounds with no cropping of its own.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final Bannerentity.DataBean data) {
            // Each image is loaded from the item's link through Glide, with a bitmap transform
            // that centre-crops it and rounds the corners with a radius of 20.
            RequestOptions myOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(20));

            Glide.with(context).load(data.getLink()).apply(myOptions).into(imageView);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // clear() cancels every pending request and, unlike unsubscribe(), leaves the set usable,
        // so a view created again can still add getbannerlist's subscription.
        subscriptions.clear();
        super.onDestroyView();
    }

    //----------点选单双辅助case
    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        // Any other checked id leaves one unchanged.
        switch (i) {
            case R.id.gb3:
                //单名
                one = "单名";
                break;
            case R.id.gb4:
                //双名
                one = "双名";
                break;
        }
    }

    /**
     * 获取唯一ID
     */
    public static String getPesudoUniqueID() {
        // Appends thirteen single digits, each the length of one Build field modulo 10, to the
        // stored android_id; a BRAND of 7 characters adds 7 and one of 12 adds 2.
        return SharedUtil.getString("android_id") + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);//13 digits
    }

    //----------时间选择器
    private void showtime() {

        // A fresh dialog and view tree per call; the pickers and labels reassigned below always
        // point at the dialog now showing.
        alertDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calendar, null);
        time = contentView.findViewById(R.id.time);
        times = contentView.findViewById(R.id.times);
        datePicker = contentView.findViewById(R.id.datePicker);
        datePickers = contentView.findViewById(R.id.datePickers);
        hourAndMinutePicker = contentView.findViewById(R.id.hourAndMinutePicker);


        // Both date pickers take 1-based months, hence MONTH + 1, and both start on cal's date
        // whichever one the switch later shows.
        datePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        datePickers.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        hourAndMinutePicker.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        // The top label is the picker's date text plus the two-digit hour, e.g. hour 8 gives
        // "08时"; minutes are never shown.
        time.setText(datePicker.getDate() + gettime(hourAndMinutePicker.getHour()) + "时");
        times.setText(new LunarCalender(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay()).getChinese());

        // The switch only swaps which date picker is visible, and visibility is the state the
        // confirm button reads to decide which picker's date goes into cal.
        Switch calendar = contentView.findViewById(R.id.calendar);
        calendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    datePicker.setVisibility(View.GONE);
                    datePickers.setVisibility(View.VISIBLE);
                    time.setText(datePickers.getDate() + gettime(hourAndMinutePicker.getHour()) + "时");
                } else {
                    datePickers.setVisibility(View.GONE);
                    datePicker.setVisibility(View.VISIBLE);
                    time.setText(datePicker.getDate() + gettime(hourAndMinutePicker.getHour()) + "时");
                }
            }
        });


        contentView.findViewById(R.id.cancel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This resets the visible picker and the time to now, but cal and the label stay
                // unchanged and the dialog stays open.
                if (datePicker.getVisibility() == View.VISIBLE) {
                    datePicker.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    Log.d("printe", getClass().getSimpleName() + ">>>>------------->" +Calendar.getInstance().get(Calendar.YEAR)+"----"+
                            Calendar.getInstance().get(Calendar.MONTH)+"1----"+Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                }else {

                    datePickers.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    Log.d("printe", getClass().getSimpleName() + ">>>>------------->" +Calendar.getInstance().get(Calendar.YEAR)+"----"+
                            Calendar.getInstance().get(Calendar.MONTH)+"1----"+Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                }
                hourAndMinutePicker.setTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
            }
        });
        contentView.findViewById(R.id.sure2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePicker.getVisibility() == View.VISIBLE) {
                    // The picker month is 1-based and Calendar's is 0-based, so a picker month of
                    // 3 becomes MONTH 2; this five-argument set leaves seconds as they were.
                    cal.set(datePicker.getYear(), datePicker.getMonth() - 1, datePicker.getDay(), hourAndMinutePicker.getHour(), hourAndMinutePicker.getMinute());
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日HH时");
                    birthtime.setText(format2.format(cal.getTime().getTime()));
                } else {
                    // The second picker reports through getYears, getMonths and getDays, and its
                    // month is moved down by one the same way.
                    cal.set(datePickers.getYears(), datePickers.getMonths() - 1, datePickers.getDays(), hourAndMinutePicker.getHour(), hourAndMinutePicker.getMinute());
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日HH时");
                    birthtime.setText(format2.format(cal.getTime().getTime()));
                }
                // Only confirming closes the dialog from these buttons; cancel2 keeps it open.
                alertDialog.dismiss();
            }
        });

        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The listener's own year, month and day feed the LunarCalender text, while the
                // top label uses the picker's date string with the current hour.
                time.setText(datePicker.getDate() + gettime(hourAndMinutePicker.getHour()) + "时");
                times.setText(new LunarCalender(year, month, day).getChinese());
            }
        });
        datePickers.setOnDateSelectedListener(new DatePickers.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                time.setText(datePickers.getDate() + gettime(hourAndMinutePicker.getHour()) + "时");
                times.setText(new LunarCalender(year, month, day).getChinese());
            }
        });

        hourAndMinutePicker.setOnTimeSelectedListener(new HourAndMinutePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                // 使用当前可见的日期选择器的日期
                String date = datePicker.getVisibility() == View.VISIBLE ? datePicker.getDate() : datePickers.getDate();
                time.setText(date + gettime(hourAndMinutePicker.getHour()) + "时");
            }
        });


        // Setting the content first attaches the view to the dialog's layout, which gives it the
        // margin layout params read next; before this the inflated view has none.
        alertDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The dialog spans the screen width less 26 dp and sits 36 dp above the bottom edge, since
        // gravity is set to BOTTOM.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 26);
        layoutParams.bottomMargin = DensityUtil.dp2px(getContext(), 36);
        contentView.setLayoutParams(layoutParams);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        alertDialog.show();
    }

    public String gettime(int time) {

        // Pads one-digit values to two characters: 7 gives "07" and 15 gives "15".
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * A stand-alone entry point that prints the tone-marked readings of one character and then
     * runs testPinyin; the app itself never reaches it.
     */
    public static void main(String[] args) throws BadHanyuPinyinOutputFormatCombination {
        //设置输出格式
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();

        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        outputFormat.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        //得到所有要输出的拼音
        String[] pingyinArray = PinyinHelper.toHanyuPinyinStringArray('周', outputFormat);
        System.out.println(Arrays.toString(pingyinArray));

        testPinyin();
    }

    /*
     * 实现中文转拼音
     */
    public static void testPinyin() throws BadHanyuPinyinOutputFormatCombination {
        String str = "李明";

        char[] t = str.toCharArray();


        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);//WITH_TONE_NUMBER  WITHOUT_TONE
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);//WITH_V WITH_U_AND_COLON
        StringBuilder builder = new StringBuilder();
        // Builds the string one character at a time: characters in U+4E00–U+9FA5 are replaced by
        // their first tone-marked reading, and all others are copied unchanged.
        for (int i = 0; i < t.length; i++) {
            //如果字符是中文,则将中文转为汉语拼音,并取第一个字符
            if (Character.toString(t[i]).matches("[\\u4E00-\\u9FA5]+")) {
                String[] s = PinyinHelper.toHanyuPinyinStringArray(t[i], format);
                builder.append(s[0]);
            } else {//如果字符不是中文,则不转换,直接拼接
                builder.append(t[i]);
            }
        }
        System.err.println(builder);
    }


    /**
     * 设置名字过滤过滤空值
     */
    public InputFilter getInputFilter() {
        // Returning "" drops the inserted text and returning null keeps it as typed.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // An empty source is a deletion, and "" is what the delete already leaves in
                // place, so deleting is not blocked.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                for (int i = start; i < end; i++) {
                    // The check runs on the whole inserted text, not one character: "张" and "张。"
                    // are kept, but "a", "张a" or "a。" is dropped; only "。" and "，" pass besides
                    // Chinese characters.
                    if (stringFilterChinese(source.toString().replace("。", "").replace("，", ""))) {
                        return "";
                    } else if (CHINESE_RADICAL_DIGISTS.contains(source)) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    public boolean stringFilterChinese(CharSequence str) {
        // Matches any single character outside U+4E00–U+9FA5, so one hit is enough: "张a" gives
        // true, "张" gives false, and an empty string gives false.
        String regEx = "[^\u4E00-\u9FA5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        if (matcher.find()) {
            return true;
        }
        return false;
    }


    /**
     * number and sex line up with the codes the 取名 handler works out: 1 single or 2 double, and 0
     * male or 1 female.
     */
    private void geteight(String birth, String surname, int number, int sex) {
        // Not called: the 取名 click opens EightanalysisActivity, which makes this request itself.
        // Opens the name list only when code is 1 and namePhoneID is not null. An error shows a
        // network message; any other answer shows nothing.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().geteight(SharedUtil.getString("userID"), birth, surname, number, sex).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Eightentity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                // getContext() is used inside the callback; the request is cancelled in
                // onDestroyView, so no answer reaches a destroyed view.
                ToastUtil.showTextToas(getContext(), "网络故障，请检查网络");
            }

            @Override
            public void onNext(final Eightentity response) {
                System.out.println(response);
                Log.d("print", getClass().getSimpleName() + ">>>>------------->" + response);
                if (response.getCode() == 1) {
                    String namePhoneID = response.getNamePhoneID();
                    if (namePhoneID!=null) {
                        Intent intent=new Intent(getContext(), NamelistActivity.class);
                        // Only the returned id is passed to NamelistActivity; the other parts of
                        // the answer stay here.
                        intent.putExtra("namePhoneID",namePhoneID);
                        startActivity(intent);

                    }

                }
            }
        }));
    }
}
