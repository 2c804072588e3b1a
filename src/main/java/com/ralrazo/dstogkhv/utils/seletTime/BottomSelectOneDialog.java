/*
 * Shows a bottom sheet with a non-cyclic wheel of strings and reports the chosen entry's index and
 * text. The strings come from the "itemList" argument that newInstance stores. setTitle and
 * setInitName must be called before the view is created, because init reads title and initName
 * only once. init wires the buttons, seeds yearTag with initName and builds the wheel, whose
 * selection listener then keeps selectYearPosition and yearTag in step. The sure button calls the
 * listener only when yearTag is not empty, then closes the sheet.
 */
package com.ralrazo.dstogkhv.utils.seletTime;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BottomSelectOneDialog extends BottomSheetDialogFragment {

    View view;
    private TextView tvCancel,tvSure;
    private WheelView wheelView;
    private String title;
    private String initName;
    /**
     * Index of the current selection in the wheel list; it starts at the index of initName.
     */
    private int selectYearPosition;
    /**
     * Text reported along with the index; it starts as initName and changes only when the wheel
     * reports a selection.
     */
    private String yearTag;
    private List<String> itemTitleList= new ArrayList<>();
    OnSheetTimeItemClickListener onSheetItemClickListener;

    public void setSheetTimeItemClickListener(OnSheetTimeItemClickListener onSheetItemClickListener) {
        this.onSheetItemClickListener = onSheetItemClickListener;
    }

    public static BottomSelectOneDialog newInstance(List<String> itemTitleList) {

        Bundle args = new Bundle();
        BottomSelectOneDialog fragment = new BottomSelectOneDialog();
        // The cast requires the caller's list to be an ArrayList at runtime.
        args.putStringArrayList("itemList", (ArrayList<String>) itemTitleList);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * This factory stores no "itemList", so the wheel starts with no items.
     */
    public static BottomSelectOneDialog newInstance() {

        Bundle args = new Bundle();
        BottomSelectOneDialog fragment = new BottomSelectOneDialog();
        fragment.setArguments(args);
        return fragment;
    }



    public   void  setInitName(String yyyy )
    {

        initName=yyyy;

    }



    public   void  setTitle(String title1 )
    {

        title=title1;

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

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        view= inflater.inflate(R.layout.bottom_select_year,container, false);
        // getArguments() is read without a null check, so instances must come from one of the
        // newInstance factories, both of which set a Bundle.
        if (getArguments().containsKey("itemList")) itemTitleList = getArguments().getStringArrayList("itemList");
        init();
        return view;
    }


    private TextView titleView;
    private void init(){
        wheelView = view.findViewById(R.id.id_wheel_view);
        tvCancel=view.findViewById(R.id.tv_cancel);
        tvSure=view.findViewById(R.id.tv_sure);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);




        tvCancel.setOnClickListener(view -> dismiss());
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or null initName and no scroll, pressing sure only closes the
                // sheet.
                if (CheckUtil.isNotEmpty(onSheetItemClickListener) &&!TextUtils.isEmpty(yearTag)) {

                    // Before any scroll selectYearPosition is the starting index.
                    onSheetItemClickListener.OnClick( selectYearPosition,yearTag);

                }
                dismiss();
            }
        });

        // Seeded before initList so that pressing sure without scrolling reports initName. If
        // initName is not in the list, the index stays 0 while yearTag still holds initName until
        // the wheel moves.
        yearTag=initName;

        initList();

    }

    private void initList() {


         setWheelView(wheelView);
    }





    private void setWheelView( WheelView wheelView) {


        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy ");

        double minYear = Double.parseDouble(format.format(date));
        double maxYear = Double.parseDouble(format.format(date));



        int index =0;

        List<String> mOptionsItems= new ArrayList<>();

        // The wheel and its selection listener both work on this copy, so indexes follow the order
        // of itemTitleList.
        mOptionsItems.addAll(itemTitleList);

        // The scan covers the whole list, so with duplicates the last match wins: items "2022",
        // "2023", "2022" with initName "2022" give index 2. With no match, the index stays 0.
        for (int i=0;i<mOptionsItems.size();i++)
        {
            if (mOptionsItems.get(i).equals(initName))
            {
                index=i;
            }
        }

        wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelView.setCurrentItem(index);
        selectYearPosition=index;
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                selectYearPosition=index;
                yearTag = mOptionsItems.get(index);



            }
        });

    }






    /**
     * Returns the years strictly between the two given years, formatted as yyyy. The loop starts
     * one year after startYear and stops before endYear, so "2020" and "2024" give "2021", "2022",
     * "2023", while equal or adjacent years give an empty list. Text that cannot be parsed is
     * rethrown as a RuntimeException.
     */
    private static List<String> getBetweenYear(String startYear, String endYear) {
        List<String> listMonth = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        try {

            Date stDate = sdf.parse(startYear);
            Date edDate = sdf.parse(endYear);

            List<String>  listDate=new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            cal.setTime(stDate);
            //从起始年份的下一年开始
            cal.add(Calendar.YEAR, 1);
            Calendar curr = Calendar.getInstance();
            curr.setTime(edDate);
            while (cal.before(curr)) {
                listDate.add(sdf.format(cal.getTime()));
                cal.add(Calendar.YEAR, 1);
            }

            return listDate;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

    }



    //选择回调
    public interface OnSheetTimeItemClickListener {

        /**
         * yearPosition indexes the list given to newInstance, in its order; year is the text at
         * that position once the wheel has moved.
         */
        void OnClick( int yearPosition,String year);
    }



}
