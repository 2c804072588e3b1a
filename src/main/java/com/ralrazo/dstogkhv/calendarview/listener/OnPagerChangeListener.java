package com.ralrazo.dstogkhv.calendarview.listener;

/**
 * Called when the calendar shows another month.
 */
public interface OnPagerChangeListener {

    // date = {year, month (1-12)}
    void onPagerChanged(int[] date);
}
