/*
 * A horizontal row of year, month and day wheels whose choices are limited to a range from a
 * minimum date to a maximum date. The public setters store the range with setRange and then call
 * select, which rebuilds the year wheel and cascades through updateMonths to updateDays. Each
 * level clamps the wanted value into what it allows. Each wheel shows a contiguous run of numbers,
 * so its value is its From field plus the selected index. When the user turns the year or month
 * wheel, onChanged repeats the cascade from that level, keeping the old month and day where they
 * still fit.
 */
package cn.melvirio.wuranyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮的日期选择控件（ChooseDateDialog 使用）。
 * 可选日期限制在[最早日期, 最晚日期]之间，月、日滚轮随选中的年、月更新。
 */
public class DateWheelView extends LinearLayout implements OnWheelChangedListener {

    /** 往后可选的年数 */
    private static final int YEARS_AFTER_NOW = 50;

    private WheelView yearWheelView;
    public WheelView monthWheelView;
    public WheelView dayWheelView;

    /** 往前可选到的年份 */
    private int startYear = 1900;
    /** 最早、最晚可选日期（月份从1开始） */
    private int minYear, minMonth, minDay;
    private int maxYear, maxMonth, maxDay;
    /** 各滚轮第0项对应的值 */
    private int yearFrom, monthFrom, dayFrom;
    /** 正在由代码更新滚轮，忽略滚轮回调 */
    private boolean updating;

    public DateWheelView(Context context) {
        this(context, null);
    }

    public DateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheelView = addWheel(context);
        monthWheelView = addWheel(context);
        dayWheelView = addWheel(context);
        // Starts with the range from startYear (1900 by default) to today, with today selected.
        setAfterNow(false);
    }

    private WheelView addWheel(Context context) {
        WheelView wheelView = new WheelView(context);
        wheelView.setVisibleItems(5);
        wheelView.addChangingListener(this);
        // Width 0 with weight 1 makes the three wheels share the row's width equally.
        addView(wheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    /**
     * 以今天为界
     *
     * @param selectToday 选中今天；false 时保留原来选中的日期（超出范围时收到边界上）
     * @param startYear   往前可选到的年份（afterNow 为 false 时用）
     * @param afterNow    true：今天及以后（往后 50 年）；false：startYear 年 1 月 1 日到今天
     */
    public void setToday(boolean selectToday, int startYear, boolean afterNow) {
        // The selection is read before setRange and select rebuild the wheels, because the rebuild
        // changes the From offsets these getters depend on.
        int year = getYear(), month = getMonth(), day = getDay();
        this.startYear = startYear;
        Calendar today = Calendar.getInstance();
        int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH) + 1, d = today.get(Calendar.DAY_OF_MONTH);
        if (afterNow) {
            setRange(y, m, d, y + YEARS_AFTER_NOW, 12, 31);
        } else {
            setRange(startYear, 1, 1, y, m, d);
        }
        if (selectToday) {
            select(y, m, d);
        } else {
            select(year, month, day);
        }
    }

    /**
     * 选中今天；afterNow 为 true 时可选今天及以后，为 false 时可选今天及以前
     */
    public void setAfterNow(boolean afterNow) {
        setToday(true, startYear, afterNow);
    }

    /**
     * 从指定的一天起往后选：year-month-day 为最早可选并选中的日期，年份在 startYear 到 endYear 之间
     */
    public void setYear(int year, int startYear, int endYear, int month, int day) {
        // Only the minimum year is raised to startYear; month and day are kept as given. So when
        // year is below startYear, the earliest date becomes startYear-month-day, and select
        // clamps the selection up to it.
        setRange(Math.max(year, startYear), month, day, endYear, 12, 31);
        select(year, month, day);
    }

    public int getYear() {
        return yearFrom + yearWheelView.getCurrentItem();
    }

    public int getMonth() {
        return monthFrom + monthWheelView.getCurrentItem();
    }

    public int getDay() {
        return dayFrom + dayWheelView.getCurrentItem();
    }

    /**
     * 选中日期到今天的周岁
     */
    public int getAge() {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - getYear();
        int month = today.get(Calendar.MONTH) + 1;
        // The birthday has not come yet this year if today's month is earlier, or if it is the
        // same month with an earlier day. Example: today is day 10 of month 3, the selected date
        // is day 11 of month 3, and the years differ by 30; the result is 29.
        if (month < getMonth() || (month == getMonth() && today.get(Calendar.DAY_OF_MONTH) < getDay())) {
            age--;
        }
        return age;
    }

    private void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
    }

    /** 重建三个滚轮并选中给定日期（超出范围时收到边界上） */
    private void select(int year, int month, int day) {
        // Wheel callbacks raised while the code swaps adapters and items are ignored by onChanged,
        // which would otherwise start a second, overlapping rebuild.
        updating = true;
        yearFrom = minYear;
        yearWheelView.setAdapter(numbers(minYear, maxYear, "年"));
        yearWheelView.setCurrentItem(clamp(year, minYear, maxYear) - yearFrom);
        updateMonths(month, day);
        updating = false;
    }

    /** 按选中的年重建月滚轮，再重建日滚轮 */
    private void updateMonths(int month, int day) {
        int year = getYear();
        // Months are cut short only in the boundary years: the minimum year starts at minMonth,
        // the maximum year ends at maxMonth, and other years run 1 to 12.
        int from = year == minYear ? minMonth : 1;
        int to = year == maxYear ? maxMonth : 12;
        monthFrom = from;
        monthWheelView.setAdapter(numbers(from, to, "月"));
        monthWheelView.setCurrentItem(clamp(month, from, to) - from);
        updateDays(day);
    }

    /** 按选中的年、月重建日滚轮 */
    private void updateDays(int day) {
        int year = getYear(), month = getMonth();
        Calendar calendar = Calendar.getInstance();
        // clear drops the time fields, so the calendar sits on day 1 of the chosen month (1-based
        // here, 0-based in Calendar). getActualMaximum then gives that month's length, 28 to 31.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int from = year == minYear && month == minMonth ? minDay : 1;
        // The last day is capped by the month's real length; with maxDay 31 in a 30-day month, to
        // becomes 30.
        int to = year == maxYear && month == maxMonth ? Math.min(maxDay, days) : days;
        // Keeps the range non-empty when minDay exceeds the month length: minDay 31 in a 28-day
        // month gives a single item, day 28.
        from = Math.min(from, to);
        dayFrom = from;
        dayWheelView.setAdapter(numbers(from, to, "日"));
        dayWheelView.setCurrentItem(clamp(day, from, to) - from);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (updating) {
            return;
        }
        updating = true;
        // A year change can alter both the month bounds and the month length, so months and days
        // are both rebuilt. A month change only alters days, and a day change needs nothing.
        // getMonth and getDay still read the old wheels here, because the From fields change only
        // during the rebuild.
        if (wheel == yearWheelView) {
            updateMonths(getMonth(), getDay());
        } else if (wheel == monthWheelView) {
            updateDays(getDay());
        }
        updating = false;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private ArrayWheelAdapter<String> numbers(int from, int to, String unit) {
        // Math.max prevents a negative array size when to is below from, giving an empty wheel;
        // numbers(1, 3, "月") yields "1月", "2月", "3月".
        String[] items = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i) + unit;
        }
        return new ArrayWheelAdapter<>(getContext(), items);
    }
}
