package com.ralrazo.dstogkhv.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.dstogkhv.calendarview.bean.DateBean;
import com.ralrazo.dstogkhv.calendarview.listener.OnPagerChangeListener;
import com.ralrazo.dstogkhv.calendarview.listener.OnSingleChooseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar: a week header (Sunday first) and the grid of one month, 7 columns.
 * The setters only store values; init() builds the views, so a caller may removeAllViews(),
 * set new values and init() again. The shown month changes with lastMonth/nextMonth/lastYear/
 * nextYear/toSpecifyDate/today or a horizontal swipe, within the setStartEndDate bounds.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_WEEK = Color.parseColor("#999999");
    private static final int COLOR_DISABLE = Color.parseColor("#CCCCCC");
    private static final int COLOR_ACCENT = Color.parseColor("#E8483B");

    // {year, month}
    private int[] startMonth = {1900, 1};
    private int[] endMonth = {2100, 12};
    private int[] initMonth;
    private int[] showMonth;
    // {year, month, day}
    private int[] singleDate;
    private int[] disableStart;
    private int[] disableEnd;
    private final Set<Integer> circleDays = new HashSet<>();

    private OnPagerChangeListener onPagerChangeListener;
    private OnSingleChooseListener onSingleChooseListener;

    private LinearLayout monthGrid;
    private final List<TextView> dayViews = new ArrayList<>();

    private final int touchSlop;
    private float downX, downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Months before start or after end are never shown. Accepts "1990.12" and "1990-12".
     */
    public CalendarView setStartEndDate(String startDate, String endDate) {
        int[] start = parse(startDate, 2);
        int[] end = parse(endDate, 2);
        if (start != null) {
            startMonth = start;
        }
        if (end != null) {
            endMonth = end;
        }
        return this;
    }

    /**
     * The month shown by init(), "yyyy-MM".
     */
    public CalendarView setInitDate(String initDate) {
        initMonth = parse(initDate, 2);
        return this;
    }

    /**
     * The chosen day, "yyyy-MM-dd"; null means no day is chosen.
     */
    public CalendarView setSingleDate(String singleDate) {
        this.singleDate = singleDate == null ? null : parse(singleDate, 3);
        return this;
    }

    /**
     * Only days from startDate to endDate (both "yyyy-MM-dd", both included) can be chosen.
     */
    public CalendarView setDisableStartEndDate(String startDate, String endDate) {
        disableStart = parse(startDate, 3);
        disableEnd = parse(endDate, 3);
        return this;
    }

    /**
     * Days ("yyyy-MM-dd") shown with a circle.
     */
    public CalendarView setCircle(List<String> dates) {
        circleDays.clear();
        if (dates != null) {
            for (String date : dates) {
                int[] d = parse(date, 3);
                if (d != null) {
                    circleDays.add(key(d[0], d[1], d[2]));
                }
            }
        }
        return this;
    }

    public void init() {
        int[] month = initMonth;
        if (month == null && singleDate != null) {
            month = new int[]{singleDate[0], singleDate[1]};
        }
        if (month == null) {
            Calendar now = Calendar.getInstance();
            month = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1};
        }
        showMonth = clamp(month[0] * 12 + month[1] - 1);

        removeAllViews();
        addView(createWeekHeader(), new LayoutParams(LayoutParams.MATCH_PARENT, dp(32)));
        monthGrid = new LinearLayout(getContext());
        monthGrid.setOrientation(VERTICAL);
        addView(monthGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonthGrid();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener onPagerChangeListener) {
        this.onPagerChangeListener = onPagerChangeListener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener onSingleChooseListener) {
        this.onSingleChooseListener = onSingleChooseListener;
    }

    public void lastMonth() {
        moveMonths(-1);
    }

    public void nextMonth() {
        moveMonths(1);
    }

    public void lastYear() {
        moveMonths(-12);
    }

    public void nextYear() {
        moveMonths(12);
    }

    /**
     * Shows the month of the date and marks the day as chosen (if it can be chosen). The
     * single-choose listener is not called.
     */
    public void toSpecifyDate(int year, int month, int day) {
        if (!isBuilt()) {
            return;
        }
        if (isEnabled(year, month, day)) {
            singleDate = new int[]{year, month, day};
        }
        goToMonth(clamp(year * 12 + month - 1));
        refreshDays();
    }

    public void today() {
        Calendar now = Calendar.getInstance();
        toSpecifyDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A horizontal drag turns the page; taps and vertical drags go to the days / parent.
                if (dx > touchSlop && dx > dy) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > dp(48) && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    if (dx < 0) {
                        nextMonth();
                    } else {
                        lastMonth();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveMonths(int delta) {
        if (!isBuilt()) {
            return;
        }
        goToMonth(clamp(showMonth[0] * 12 + showMonth[1] - 1 + delta));
    }

    private void goToMonth(int[] month) {
        if (month[0] == showMonth[0] && month[1] == showMonth[1]) {
            return;
        }
        showMonth = month;
        showMonthGrid();
        if (onPagerChangeListener != null) {
            onPagerChangeListener.onPagerChanged(new int[]{month[0], month[1]});
        }
    }

    private boolean isBuilt() {
        return monthGrid != null && monthGrid.getParent() == this;
    }

    private View createWeekHeader() {
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        for (String week : WEEK) {
            TextView tv = new TextView(getContext());
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(COLOR_WEEK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            header.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        return header;
    }

    private void showMonthGrid() {
        monthGrid.removeAllViews();
        dayViews.clear();
        int year = showMonth[0];
        int month = showMonth[1];
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int firstColumn = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int rows = (firstColumn + days + 6) / 7;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                int day = r * 7 + col - firstColumn + 1;
                FrameLayout cell = new FrameLayout(getContext());
                if (day >= 1 && day <= days) {
                    cell.addView(createDayView(year, month, day),
                            new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.CENTER));
                }
                row.addView(cell, new LayoutParams(0, dp(44), 1));
            }
            monthGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createDayView(int year, int month, int day) {
        TextView tv = new TextView(getContext());
        tv.setText(String.valueOf(day));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTag(new DateBean(year, month, day));
        if (isEnabled(year, month, day)) {
            tv.setOnClickListener(v -> {
                DateBean bean = (DateBean) v.getTag();
                singleDate = bean.getSolar().clone();
                refreshDays();
                if (onSingleChooseListener != null) {
                    onSingleChooseListener.onSingleChoose(v, bean);
                }
            });
        } else {
            tv.setClickable(false);
            tv.setEnabled(false);
        }
        dayViews.add(tv);
        styleDay(tv);
        return tv;
    }

    private void refreshDays() {
        for (TextView tv : dayViews) {
            styleDay(tv);
        }
    }

    private void styleDay(TextView tv) {
        int[] d = ((DateBean) tv.getTag()).getSolar();
        boolean selected = singleDate != null
                && singleDate[0] == d[0] && singleDate[1] == d[1] && singleDate[2] == d[2];
        boolean enabled = isEnabled(d[0], d[1], d[2]);
        tv.setSelected(selected);
        if (selected) {
            GradientDrawable fill = new GradientDrawable();
            fill.setShape(GradientDrawable.OVAL);
            fill.setColor(COLOR_ACCENT);
            tv.setBackground(fill);
            tv.setTextColor(Color.WHITE);
            return;
        }
        if (circleDays.contains(key(d[0], d[1], d[2]))) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(dp(1), COLOR_ACCENT);
            tv.setBackground(ring);
        } else {
            tv.setBackground(null);
        }
        tv.setTextColor(enabled ? COLOR_TEXT : COLOR_DISABLE);
    }

    private boolean isEnabled(int year, int month, int day) {
        int k = key(year, month, day);
        if (disableStart != null && k < key(disableStart[0], disableStart[1], disableStart[2])) {
            return false;
        }
        return disableEnd == null || k <= key(disableEnd[0], disableEnd[1], disableEnd[2]);
    }

    // Month index (year * 12 + month - 1) limited to the start/end bounds, as {year, month}.
    private int[] clamp(int monthIndex) {
        int min = startMonth[0] * 12 + startMonth[1] - 1;
        int max = endMonth[0] * 12 + endMonth[1] - 1;
        int i = Math.max(min, Math.min(max, monthIndex));
        return new int[]{i / 12, i % 12 + 1};
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    // "1990.12", "1990-12", "2024-03-05" -> numbers; null if it has fewer parts or is not numeric.
    private static int[] parse(String date, int parts) {
        if (date == null) {
            return null;
        }
        String[] split = date.trim().split("[.\\-/]");
        if (split.length < parts) {
            return null;
        }
        int[] result = new int[parts];
        try {
            for (int i = 0; i < parts; i++) {
                result[i] = Integer.parseInt(split[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return result;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
