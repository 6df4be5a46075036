/*
 * Lets a user choose a sex, a single or compound surname mode, a name and a birth hour, then opens
 * ExplanationActivity with those values as extras once the user is logged in and the input passes
 * its checks. onCreateView wires the views, sets cal to the default birth time and starts the
 * banner request. The field cal is shared state: the name button reads it to build the time extra,
 * and showtime's dialog both reads it to preset its pickers and writes it back on confirm. The
 * radio group keeps one in step with the checked button, the two sex tiles keep sex in step with
 * their selection, and the name field only accepts insertions that pass getInputFilter.
 */
package com.tordatia.babynaming.view.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.ycuwq.datepicker.calendar.DatePickers;
import com.ycuwq.datepicker.date.DatePicker;
import com.ycuwq.datepicker.time.HourAndMinutePicker;
import com.ycuwq.datepicker.util.LunarCalender;
import com.tordatia.babynaming.R;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Bannerentity;
import com.tordatia.babynaming.util.DensityUtil;
import com.tordatia.babynaming.util.FirstName;
import com.tordatia.babynaming.util.OnMultiClickListener;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.util.ToastUtil;
import com.tordatia.babynaming.view.sonview.home.ExplanationActivity;
import com.tordatia.babynaming.view.sonview.my.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the radio group listener itself so onCheckedChanged can map the checked surname
 * button to the value of one.
 */
public class ExplainFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup1;

    private TextView time;
    private Calendar cal;
    private DatePickers datePickers;
    private LinearLayout sextype1, sextype2;
    /**
     * sex and one are the current choices sent as extras; their defaults match the tile selected
     * and the radio button clicked in onCreateView.
     */
    private String sex = "男";
    private String one = "单姓";
    /**
     * Banner items from the response, created anew in each onCreateView and handed to the banner
     * as its page list.
     */
    private List<Bannerentity.DataBean> localImages;
    private Dialog alertDialog;
    private DatePicker datePicker;
    private HourAndMinutePicker hourAndMinutePicker;
    private TextView times;
    private ConvenientBanner convenientBanner;
    private TextView birthtime;
    /**
     * The requests of the current view, cleared in onDestroyView so that no answer reaches a
     * destroyed view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explain, container, false);
        sextype1 = view.findViewById(R.id.sextype1);

        // The two tiles act as a pair: each click sets sex and marks only its own tile selected,
        // so exactly one shows as selected.
        sextype1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "男";
                sextype1.setSelected(true);
                sextype2.setSelected(false);
            }
        });
        sextype2 = view.findViewById(R.id.sextype2);

        sextype2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "女";
                sextype1.setSelected(false);
                sextype2.setSelected(true);
            }
        });
        // Start with the first tile selected, matching the default value of sex.
        sextype1.setSelected(true);
        radioGroup1 = view.findViewById(R.id.rg1);
        radioGroup1.setOnCheckedChangeListener(this);
        // The listener is registered first, so this click reaches onCheckedChanged and sets one
        // from the checked button.
        radioGroup1.getChildAt(0).performClick();
        EditText nameeditext = view.findViewById(R.id.nameeditext);
        nameeditext.requestFocus();
        nameeditext.setFilters(new InputFilter[]{getInputFilter()});
        birthtime = view.findViewById(R.id.birthtime);
        birthtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus leaves the name field before the date dialog opens.
                nameeditext.clearFocus();
                showtime();
            }
        });
        birthtime.setText(getTodayDate());
        view.findViewById(R.id.getname).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without a stored userID the login screen opens and nothing is validated or sent.
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                } else {
                    String names = nameeditext.getText().toString();
                    String name;
                    if (!TextUtils.isEmpty(names)) {
                        // In compound mode the text needs at least 3 characters and its first two
                        // are the surname, so a 4-character entry yields its first two. In single
                        // mode it needs 2 or 3 characters and the first is the surname: 1
                        // character gets the enter-your-name toast, and 4 gets the too-long toast.
                        if (one.contains("复姓")) {
                            if (names.length() < 3) {
                                ToastUtil.showTextToas(getContext(), "请输入你的名字");
                                return;
                            } else {
                                name = names.substring(0, 2);
                            }
                        } else {
                            if (names.length() < 2) {
                                ToastUtil.showTextToas(getContext(), "请输入你的名字");
                                return;
                            } else if (names.length() > 3) {
                                ToastUtil.showTextToas(getContext(), "请输入名字太长");
                                return;
                            } else {
                                name = names.substring(0, 1);
                            }

                        }

                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + names + "   " + name);
                        // Only the extracted surname is checked by FirstName.ClearName, while the
                        // whole entered text goes out as "firstname". The time extra keeps only
                        // the hour, so a cal at 9:30 gives a value ending in " 09".
                        if (FirstName.ClearName(name)) {
                            String time = new SimpleDateFormat("yyyy-MM-dd HH").format(cal.getTime());
                            Intent intent = new Intent(getContext(), ExplanationActivity.class);
                            intent.putExtra("firstname", names);
                            intent.putExtra("sex", sex);
                            intent.putExtra("one", one);
                            intent.putExtra("outtime", time);
                            startActivity(intent);
                        } else {
                            ToastUtil.showTextToas(getContext(), "请输入正确的姓氏");

                        }
                    } else {
                        ToastUtil.showTextToas(getContext(), "请编辑你的姓名");
                    }


                }


            }
        });
        // The default birth time is one minute ahead with seconds cleared, and the label shows
        // it, so at 10:59 both say 11时.
        cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 0);
        birthtime.setText(new SimpleDateFormat("yyyy年MM月dd日HH时").format(cal.getTime()));
        convenientBanner = view.findViewById(R.id.convenientBanner);
        // Filled by getbannerlist once the response arrives, after this method has returned.
        localImages = new ArrayList<>();
        getbannerlist();
        return view;
    }

    private void getbannerlist() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the banner can be touched. It is added to subscriptions so that onDestroyView can
        // cancel it.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .groupon()
                .subscribeOn(Schedulers.io())//在Schedulers.io()线程中执行
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行结果回调
                .subscribe(new Subscriber<Bannerentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the banner keeps no pages.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Bannerentity response) {
                        System.out.println(response);
                        // Only a response code of 1 fills the banner. Every data item is appended,
                        // then the pages are built with HomeFragment.NetworkImageHolderView and
                        // turn every 3000 ms. The first drawable marks the current page and the
                        // second the others, with the indicator aligned to the left.
                        if (response.getCode() == 1) {
                            for (Bannerentity.DataBean object : response.getData()) {
                                localImages.add(object);
                            }
                            convenientBanner.setPages(new CBViewHolderCreator<HomeFragment.NetworkImageHolderView>() {
                                @Override
                                public HomeFragment.NetworkImageHolderView createHolder() {
                                    return new HomeFragment.NetworkImageHolderView();
                                }
                            }, localImages)
                                    .startTurning(3000)
                                    .setPageIndicator(new int[]{R.drawable.page_now, R.drawable.page})
                                    //设置指示器的方向
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            response.getData().get(position).getApproute();
                                        }
                                    });
                        }
                    }

                }));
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
        // clear cancels the pending requests but, unlike unsubscribe, leaves the composite usable
        // for the next onCreateView.
        subscriptions.clear();
        super.onDestroyView();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any other id leaves one unchanged.
        switch (checkedId) {
            case R.id.gb3:
                one = "单姓";
                break;
            case R.id.gb4:
                one = "复姓";
                break;
        }
    }

    /**
     * 获取当前日期
     */
    public static String getTodayDate() {
        // Static, and reads the clock directly rather than cal, so it shows the current hour, not
        // the chosen birth time.
        return new SimpleDateFormat("yyyy年MM月dd日HH时").format(new Date());

    }

    private void showtime() {
        // Each call builds a new dialog and overwrites the picker fields, so the listeners below
        // always refer to the dialog currently shown.
        alertDialog = new Dialog(getContext(), R.style.BottomDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calendar, null);
        time = view.findViewById(R.id.time);
        times = view.findViewById(R.id.times);
        datePicker = view.findViewById(R.id.datePicker);
        datePickers = view.findViewById(R.id.datePickers);
        hourAndMinutePicker = view.findViewById(R.id.hourAndMinutePicker);
        // Calendar months count from 0 and the pickers from 1, so for March cal gives 2 and the
        // picker receives 3.
        datePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));//设置默认日期
        datePickers.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
        hourAndMinutePicker.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));//设置时间
        // The top label is the picker's date string, the hour padded by gettime, and "时". The
        // second label is LunarCalender's text for the picker's year, month and day.
        time.setText(datePicker.getDate() + gettime(hourAndMinutePicker.getHour()) + "时");
        times.setText(new LunarCalender(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay()).getChinese());
        Switch calendar = view.findViewById(R.id.calendar);
        calendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // The switch only swaps which picker is visible. That visibility is what cancel2,
                // sure2 and the time listener use to decide which picker is current.
                if (isChecked) {

                    //打开农历开关
                    datePicker.setVisibility(View.GONE);
                    datePickers.setVisibility(View.VISIBLE);
                    time.setText(datePickers.getDate() + gettime(hourAndMinutePicker.getHour()) + "时");


                } else {

                    //关闭农历开关
                    datePickers.setVisibility(View.GONE);
                    datePicker.setVisibility(View.VISIBLE);
                    time.setText(datePicker.getDate() + gettime(hourAndMinutePicker.getHour()) + "时");

                }
            }
        });
        TextView cancel2 = view.findViewById(R.id.cancel2);
        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the visible picker to today and the time picker to now. It neither
                // dismisses the dialog nor changes cal.
                if (datePicker.getVisibility() == View.VISIBLE) {
                    datePicker.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE));
                    Log.d("printe", getClass().getSimpleName() + ">>>>------------->" + Calendar.getInstance().get(Calendar.YEAR) + "----" + Calendar.getInstance().get(Calendar.MONTH) + "1----" + Calendar.getInstance().get(Calendar.DATE));
                } else {
                    datePickers.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE));//设置默认日期为此刻
                    Log.d("printe", getClass().getSimpleName() + ">>>>------------->" + Calendar.getInstance().get(Calendar.YEAR) + "----" + Calendar.getInstance().get(Calendar.MONTH) + "1----" + Calendar.getInstance().get(Calendar.DATE));

                }
                hourAndMinutePicker.setTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));

            }
        });
        TextView sure2 = view.findViewById(R.id.sure2);
        sure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePicker.getVisibility() == View.VISIBLE) {
                    // Confirm copies the visible picker's date, hour and minute into cal, taking 1
                    // off the month to match Calendar. Seconds are not touched, so they keep the
                    // zero set in onCreateView. The label uses the same hour-precision format as
                    // onCreateView.
                    cal.set(datePicker.getYear(), (datePicker.getMonth() - 1), datePicker.getDay(), hourAndMinutePicker.getHour(), hourAndMinutePicker.getMinute());
                    birthtime.setText(new SimpleDateFormat("yyyy年MM月dd日HH时").format(cal.getTime().getTime()));
                } else {
                    // The second picker's values come from getYears, getMonths and getDays rather
                    // than the getters used for the first picker.
                    cal.set(datePickers.getYears(), (datePickers.getMonths() - 1), datePickers.getDays(), hourAndMinutePicker.getHour(), hourAndMinutePicker.getMinute());
                    birthtime.setText(new SimpleDateFormat("yyyy年MM月dd日HH时").format(cal.getTime().getTime()));

                }
                alertDialog.dismiss();
            }
        });
        // Choosing a date refreshes both labels. The hour is read from the time picker because
        // this callback only carries the date.
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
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
                //hour 小时  minute 分钟
                String date = datePicker.getVisibility() == View.VISIBLE ? datePicker.getDate() : datePickers.getDate();
                time.setText(date + gettime(hourAndMinutePicker.getHour()) + "时");
            }
        });
        alertDialog.setContentView(view);
        // The content view is sized after setContentView, because only then does it have layout
        // params from its parent to change.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The dialog spans the screen width less DensityUtil.dp2px of 26 and sits above the bottom
        // edge by DensityUtil.dp2px of 36, anchored to the bottom by the window gravity.
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 26f);
        params.bottomMargin = DensityUtil.dp2px(getContext(), 36f);
        view.setLayoutParams(params);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        alertDialog.show();

    }

    /**
     * Pads one-digit values with a leading zero, so 7 becomes "07" and 14 stays "14".
     */
    public String gettime(int i) {
        if (i < 10) {
            return "0" + i;
        } else {

            return i + "";

        }
    }

    /**
     * The input filter rejects any insertion whose text occurs within this string.
     */
    public static final String CHINESE_RADICAL_DIGISTS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]";
    /**
     * 输入过滤
     */
    public InputFilter getInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source, as in a deletion, gets an empty replacement, so the deletion
                // still goes through.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                for (int i = start; i < end; i++) {
                  // The checks look at the whole inserted text, not the character at i. Any
                  // character outside U+4E00–U+9FA5 other than "。" and "，" drops the whole
                  // insertion.
                  if  (stringFilterChinese(source.toString().replace("。", "").replace("，", ""))){
                      return "";
                  }else if (CHINESE_RADICAL_DIGISTS.contains(source)){
                      return "";
                  }
                }
                // Returning null keeps the insertion exactly as typed.
                return null; //保留原字符
            }
        };
    }

    /**
     * 判断文字中是否含有非汉字字符
     */
    public boolean stringFilterChinese(CharSequence str) {
        // Returns true as soon as one character outside U+4E00–U+9FA5 is found. "ab" gives true,
        // and an empty string gives false, so empty text counts as acceptable.
        String regEx = "[^\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }

    }


}
