/*
 * Shows a bottom sheet with year, month and day wheels and hands the picked date to a listener as
 * a "yyyy-MM-dd" string and a display name; type 1 hides the day wheel. The initial date, first
 * year and type are read when the view is created, so they only take full effect if set before
 * that. initList parses the initial date, fills the wheels and keeps the day wheel as long as the
 * chosen month. The confirm button turns the wheel positions back into a date.
 */
package com.ralrazo.dstogkhv.utils.seletTime;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.ralrazo.dstogkhv.R;
import com.ralrazo.dstogkhv.utils.CheckUtil;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BottomSelectThreeDialog extends BottomSheetDialogFragment {

    // The last year on the year wheel.
    private static final int END_YEAR = 2100;

    View view;
    private TextView tvCancel,tvSure;
    private WheelView wheelYear,wheelMonth,wheelDay;
    private String initName;
    /**
     * Every year value is startYear plus a year wheel index, so index 0 is startYear.
     */
    private int startYear = 1930;
    private int type;
    OnSheetTimeItemClickListener onSheetItemClickListener;

    public void setSheetTimeItemClickListener(OnSheetTimeItemClickListener onSheetItemClickListener) {
        this.onSheetItemClickListener = onSheetItemClickListener;
    }

    public static BottomSelectThreeDialog newInstance() {

        Bundle args = new Bundle();
        BottomSelectThreeDialog fragment = new BottomSelectThreeDialog();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * "yyyy-MM-dd": the date the wheels start on. Missing or unparseable means today. With type 1
     * its day is kept (limited to the chosen month's length) in the date returned.
     */
    public   void  setInitName(String yyyy_MM_dd )
    {

        initName=yyyy_MM_dd;

    }

    /**
     * The first year on the year wheel; the wheel runs to 2100.
     */
    public   void  setStartTime(int firstYear )
    {

        startYear=firstYear;

    }

    /**
     * 1: year and month only (the day wheel is hidden); anything else: year, month and day.
     */
    public   void  setType(int type1 )
    {

        type=type1;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Back and outside touches do not close the sheet; only the cancel and confirm buttons
        // dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        view= inflater.inflate(R.layout.bottom_select_three,container, false);
        init();
        return view;
    }


    private TextView titleView;
    private List<String> yearItems = new ArrayList<>();
    private List<String> monthItems = new ArrayList<>();
    private List<String> dayItems = new ArrayList<>();
    // The day taken from initName, kept for type 1.
    private int initDay;

    private void init(){
        wheelYear = view.findViewById(R.id.wheel_year);
        wheelMonth = view.findViewById(R.id.wheel_month);
        wheelDay = view.findViewById(R.id.wheel_day);
        tvCancel=view.findViewById(R.id.tv_cancel);
        tvSure=view.findViewById(R.id.tv_sure);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(type == 1 ? "选择年月" : "选择日期");
        wheelDay.setVisibility(type == 1 ? View.GONE : View.VISIBLE);



        tvCancel.setOnClickListener(view -> dismiss());
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtil.isNotEmpty(onSheetItemClickListener)) {

                    int year = startYear + wheelYear.getCurrentItem();
                    int month = wheelMonth.getCurrentItem() + 1;
                    // For type 1 the day comes from the initial date, limited to the chosen
                    // month's length. For example, an initial day of 31 with February 2023 picked
                    // gives 28.
                    int day = type == 1 ? Math.min(initDay, daysOfMonth(year, month)) : wheelDay.getCurrentItem() + 1;
                    // Month and day get a leading zero below 10, so 2024, 3, 5 gives "2024-03-05";
                    // the display name has no padding.
                    String time = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
                    String name = type == 1 ? year + "年" + month + "月" : year + "年" + month + "月" + day + "日";
                    // order is the year wheel index, not the year itself.
                    onSheetItemClickListener.onClick(wheelYear.getCurrentItem(), time, name);

                }
                dismiss();
            }
        });

        initList();

    }

    private void initList() {

        int[] date = parseInitName();
        initDay = date[2];

        // If startYear is past 2100, the wheel holds only startYear, so it is never empty.
        for (int i = startYear; i <= Math.max(startYear, END_YEAR); i++) {
            yearItems.add(i + "年");
        }
        for (int i = 1; i <= 12; i++) {
            monthItems.add(i + "月");
        }

        // The initial year is clamped into the wheel. With startYear 1930, an initial year of 1900
        // selects 1930 and 2150 selects 2100.
        int yearIndex = Math.max(0, Math.min(date[0] - startYear, yearItems.size() - 1));

        wheelYear.setAdapter(new ArrayWheelAdapter(yearItems));
        wheelYear.setCurrentItem(yearIndex);
        wheelYear.setCyclic(false);

        wheelMonth.setAdapter(new ArrayWheelAdapter(monthItems));
        // parseInitName only returns months 1 to 12, so this index always lies on the wheel.
        wheelMonth.setCurrentItem(date[1] - 1);
        wheelMonth.setCyclic(true);

        // setDayItems reads the year and month wheels, so it has to run after both of their
        // positions are set.
        setDayItems();
        wheelDay.setAdapter(new ArrayWheelAdapter(dayItems));
        // A day past the month's end moves to the last day. For example, an initial "2023-02-30"
        // shows day 28.
        wheelDay.setCurrentItem(Math.min(date[2], dayItems.size()) - 1);
        wheelDay.setCyclic(true);

        // The day wheel follows the length of the chosen month.
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The old day index is kept and clamped, so day 31 becomes day 30 after a switch
                // to April.
                int day = wheelDay.getCurrentItem();
                setDayItems();
                wheelDay.setAdapter(new ArrayWheelAdapter(dayItems));
                wheelDay.setCurrentItem(Math.min(day, dayItems.size() - 1));
            }
        };
        wheelYear.setOnItemSelectedListener(monthChanged);
        wheelMonth.setOnItemSelectedListener(monthChanged);
    }

    private void setDayItems() {
        int days = daysOfMonth(startYear + wheelYear.getCurrentItem(), wheelMonth.getCurrentItem() + 1);
        // The list is replaced rather than cleared, so the list the earlier adapter received is
        // left unchanged.
        dayItems = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            dayItems.add(i + "日");
        }
    }

    private static int daysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the set year, month and day 1 count.
        // getActualMaximum then gives 28 or 29 for February depending on the leap year.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // {year, month, day} from initName, or today when it is missing or unparseable.
    private int[] parseInitName() {
        Calendar now = Calendar.getInstance();
        int[] date = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        if (initName == null) {
            return date;
        }
        // For example, " 2024-3 " gives 2024-03-01 because a missing day defaults to 1, while
        // "2024-13-01" or "abc" keep today.
        String[] split = initName.trim().split("-");
        try {
            int year = Integer.parseInt(split[0].trim());
            int month = Integer.parseInt(split[1].trim());
            int day = split.length > 2 ? Integer.parseInt(split[2].trim()) : 1;
            // The day is checked only against 31, not against the month's length; initList and the
            // confirm handler limit it later.
            if (month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                date = new int[]{year, month, day};
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // keeps today
        }
        return date;
    }




    //选择回调
    public interface OnSheetTimeItemClickListener {

        // order: position on the year wheel; time: "yyyy-MM-dd"; name: "yyyy年M月d日" ("yyyy年M月" for type 1)
        void onClick(int order, String time, String name);
    }



}
