package com.ralrazo.dstogkhv.calendarview.listener;

import android.view.View;

import com.ralrazo.dstogkhv.calendarview.bean.DateBean;

/**
 * Called when the user taps a day that can be chosen.
 */
public interface OnSingleChooseListener {

    void onSingleChoose(View view, DateBean date);
}
