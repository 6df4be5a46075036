// Stand-in for ycuwq DatePicker's lunar picker (com.ycuwq.datepicker), written from the app's calls:
// lunar year/month (leap months included)/day NumberPickers; conversions by lunar-java.
package com.ycuwq.datepicker.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;

public class DatePickers extends LinearLayout {
    public interface OnDateSelectedListener {
        /** The solar date of the picked lunar day, month 1-based. */
        void onDateSelected(int year, int month, int day);
    }

    private final NumberPicker year, month, day;
    private List<LunarMonth> months;
    private OnDateSelectedListener listener;

    public DatePickers(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        year = add();
        month = add();
        day = add();
        year.setMinValue(1901);
        year.setMaxValue(2099);
        Calendar now = Calendar.getInstance();
        show(Solar.fromYmd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)).getLunar());
    }

    private NumberPicker add() {
        NumberPicker p = new NumberPicker(getContext());
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int m = months.get(month.getValue()).getMonth();
                // A leap month the newly picked year lacks falls back to its plain month.
                if (picker == year && m < 0 && LunarYear.fromYear(newVal).getLeapMonth() != -m) m = -m;
                int y = year.getValue();
                int count = LunarMonth.fromYm(y, m).getDayCount();
                show(Lunar.fromYmd(y, m, Math.min(day.getValue() + 1, count)));
                fire();
            }
        });
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private static void values(NumberPicker p, String[] names, int value) {
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(names.length - 1);
        p.setDisplayedValues(names);
        p.setValue(value);
    }

    private void show(Lunar l) {
        int y = Math.max(1901, Math.min(2099, l.getYear()));
        if (y != l.getYear()) l = Lunar.fromYmd(y, 1, 1);
        year.setValue(y);
        months = LunarYear.fromYear(y).getMonthsInYear();
        String[] mNames = new String[months.size()];
        int mIndex = 0;
        for (int i = 0; i < mNames.length; i++) {
            int m = months.get(i).getMonth();
            mNames[i] = Lunar.fromYmd(y, m, 1).getMonthInChinese() + "月";
            if (m == l.getMonth()) mIndex = i;
        }
        values(month, mNames, mIndex);
        String[] dNames = new String[months.get(mIndex).getDayCount()];
        for (int d = 1; d <= dNames.length; d++) dNames[d - 1] = Lunar.fromYmd(y, l.getMonth(), d).getDayInChinese();
        values(day, dNames, l.getDay() - 1);
    }

    private Lunar picked() {
        return Lunar.fromYmd(year.getValue(), months.get(month.getValue()).getMonth(), day.getValue() + 1);
    }

    private void fire() {
        if (listener != null) listener.onDateSelected(getYears(), getMonths(), getDays());
    }

    /** Takes a SOLAR date (month 1-based) and shows its lunar date; tells the listener. */
    public void setDate(int year, int month, int day) {
        show(Solar.fromYmd(year, month, day).getLunar());
        fire();
    }

    /** The picked lunar date, e.g. 2024年正月初五 or 2023年闰二月初五. */
    public String getDate() {
        Lunar l = picked();
        return l.getYear() + "年" + l.getMonthInChinese() + "月" + l.getDayInChinese();
    }

    public int getYears() {
        return picked().getSolar().getYear();
    }

    public int getMonths() {
        return picked().getSolar().getMonth();
    }

    public int getDays() {
        return picked().getSolar().getDay();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
