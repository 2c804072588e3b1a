/*
 * Shows a bottom sheet with a month calendar in which the user picks one day and confirms it. A
 * caller sets the starting date with setInitName and a listener with setSheetTimeItemClickListener
 * before the sheet is shown. onCreateView inflates the layout, and init then reads selectDate, so
 * it must hold at least a "yyyy-MM" string by then. Tapping a day rewrites selectDate as
 * yyyy-MM-dd, and the sure button hands that string to the listener and closes the sheet.
 * selectDate is the only state carried across recreation, through onSaveInstanceState and
 * onCreate.
 */
package com.ralrazo.dstogkhv.utils.seletTime;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrazo.dstogkhv.R;
import com.ralrazo.dstogkhv.calendarview.bean.DateBean;
import com.ralrazo.dstogkhv.calendarview.listener.OnPagerChangeListener;
import com.ralrazo.dstogkhv.calendarview.listener.OnSingleChooseListener;
import com.ralrazo.dstogkhv.calendarview.weiget.CalendarView;
import com.ralrazo.dstogkhv.utils.CheckUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectDialog extends BottomSheetDialogFragment {

    private View view;
    private TextView tvCancel,tvSure;
    /**
     * Holds the date shown at start and later the chosen day; it is set by setInitName, by a tap
     * on a day, or by the restore in onCreate.
     */
    private String selectDate;
   private CalendarView calendar;

    OnSheetTimeItemClickListener onSheetItemClickListener;

    public void setSheetTimeItemClickListener(OnSheetTimeItemClickListener onSheetItemClickListener) {
        this.onSheetItemClickListener = onSheetItemClickListener;
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException
     * follows.
     */
    public static BottomSelectDialog newInstance(List<String> itemTitleList) {

        Bundle args = new Bundle();
        BottomSelectDialog fragment = new BottomSelectDialog();
        args.putStringArrayList("itemList", (ArrayList<String>) itemTitleList);
        fragment.setArguments(args);
        return fragment;
    }
    public static BottomSelectDialog newInstance() {

        Bundle args = new Bundle();
        BottomSelectDialog fragment = new BottomSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system makes again, e.g. on rotation, takes back the date it showed.
        if (savedInstanceState != null) selectDate = savedInstanceState.getString("selectDate");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "selectDate" key that onCreate reads back.
        outState.putString("selectDate", selectDate);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(false);
        view= inflater.inflate(R.layout.bottom_select_date,container, false);
        init();
        return view;
    }



    /**
     * Must be called before the view is created, because init splits this value on "-" and parses
     * its second part as the month.
     */
    public   void  setInitName(String yyyy_MM)
    {

        selectDate=yyyy_MM;

    }


    private TextView start_year;
    private TextView start_date;
    private ImageView last_year,next_year,last_date,next_date;








    private void init(){

        calendar = view.findViewById(R.id.calendar);
        tvCancel=view.findViewById(R.id.tv_cancel);
        tvSure=view.findViewById(R.id.tv_sure);

        start_year = view.findViewById(R.id.start_year);
        last_year = view.findViewById(R.id.last_year);
        next_year = view.findViewById(R.id.next_year);

        last_date = view.findViewById(R.id.last_date);
        next_date = view.findViewById(R.id.next_date);

        start_date = view.findViewById(R.id.start_date);

        // For "2023-05" the parts are "2023" and "05"; parsing drops the leading zero, so the
        // header reads "2023年5月".
        String[] split = selectDate.split("-");

        int i = Integer.parseInt(split[1]);

        start_date.setText(split[0]+"年"+i+"月");

        // Opens the calendar on the year and month of selectDate, inside the fixed range 1990.12
        // to 2094.12, with selectDate marked as the single chosen day.
        calendar.setStartEndDate("1990.12", "2094.12")
                .setInitDate(split[0] + "-" + split[1])
                .setSingleDate(selectDate)
                .init();




        calendar.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // After paging, the year goes to start_year and start_date shows only the month,
                // unlike the combined text set at start.
                start_year.setText(date[0] + "年");
                start_date.setText(date[1] + "月");
            }
        });

        // 单选监听，记录选中的年月日
        calendar.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                int i= date.getSolar()[1];
                int i2= date.getSolar()[2];

                // Month and day are zero-padded to two digits, so solar values 2023, 5 and 7 give
                // "2023-05-07".
                selectDate= date.getSolar()[0] +"-"+(i<10?"0"+i:i)+"-"+((i2<10)?("0"+i2):i2);


            }
        });


        last_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });

        next_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });

        last_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.lastYear();
            }
        });

        next_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextYear();
            }
        });



        tvCancel.setOnClickListener(view -> dismiss());
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no day was tapped, the listener gets selectDate as it came from setInitName
                // or the restore, in whatever format it had. The sheet closes whether or not a
                // listener is set.
                if (CheckUtil.isNotEmpty(onSheetItemClickListener) ) {

                    onSheetItemClickListener.OnClick(selectDate);

                }
                dismiss();
            }
        });







    }






    //选择回调
    public interface OnSheetTimeItemClickListener {

        /**
         * Receives selectDate as it stands when the sure button is pressed.
         */
        void OnClick(  String date);
    }



}
