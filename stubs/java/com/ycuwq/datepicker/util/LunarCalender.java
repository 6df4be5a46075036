// Stand-in for ycuwq DatePicker's lunar helper (com.ycuwq.datepicker), written from the app's calls; lunar-java converts.
package com.ycuwq.datepicker.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

public class LunarCalender {
    private final Lunar lunar;

    /** A solar date, month 1-based. */
    public LunarCalender(int year, int month, int day) {
        lunar = Solar.fromYmd(year, month, day).getLunar();
    }

    /** e.g. 农历 甲辰年 正月初五 */
    public String getChinese() {
        return "农历 " + lunar.getYearInGanZhi() + "年 " + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
