// Stand-in for ycuwq DatePicker (com.ycuwq.datepicker), written from the app's calls:
// solar year/month/day NumberPickers; month lengths come from lunar-java.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nlf.calendar.util.SolarUtil;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends LinearLayout {
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final NumberPicker year, month, day;
    private OnDateSelectedListener listener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        year = add(1900, 2100);
        month = add(1, 12);
        day = add(1, 31);
        Calendar now = Calendar.getInstance();
        show(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker add(int min, int max) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                show(getYear(), getMonth(), getDay());
                fire();
            }
        });
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    // NumberPicker wraps out-of-range values round, so clamp them first.
    private void show(int y, int m, int d) {
        year.setValue(Math.max(1900, Math.min(2100, y)));
        month.setValue(m);
        day.setMaxValue(SolarUtil.getDaysOfMonth(year.getValue(), month.getValue()));
        day.setValue(Math.min(d, day.getMaxValue()));
    }

    private void fire() {
        if (listener != null) listener.onDateSelected(getYear(), getMonth(), getDay());
    }

    /** Month is 1-based. Tells the listener, so the dialog's texts follow a reset. */
    public void setDate(int year, int month, int day) {
        show(year, month, day);
        fire();
    }

    /** e.g. 2024年03月05日 */
    public String getDate() {
        return String.format(Locale.CHINA, "%d年%02d月%02d日", getYear(), getMonth(), getDay());
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDay() {
        return day.getValue();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
