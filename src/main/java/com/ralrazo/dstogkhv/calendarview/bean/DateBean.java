package com.ralrazo.dstogkhv.calendarview.bean;

/**
 * One day of the month calendar, handed to OnSingleChooseListener.
 */
public class DateBean {

    // {year, month (1-12), day}
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    public int[] getSolar() {
        return solar;
    }
}
