/*
 * Maps this module's 21 layout resources to their binding classes, so that a view inflated from
 * one of them can be wrapped in the matching binding object. A resource id is first turned into a
 * small local code through a sparse table. The root view's tag is then checked against the one tag
 * string accepted for that layout before the binding is built. The reverse lookup, from tag string
 * to resource id, and the id-to-name lookup for binding variables live in holder classes whose
 * tables are built on first use. Ids from other modules yield null or 0 rather than an error, and
 * three dependency mappers are listed alongside.
 */
package com.ralrazo.dstogkhv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrazo.dstogkhv.databinding.ActivityAddDayBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivityArticleDetailBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivityMyPrivacySettingBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivityMySettingBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivityOptimizeBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivitySelectCityBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivitySelectDateBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivityTaskMainBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivityTicketBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivityTicketDetailBindingImpl;
import com.ralrazo.dstogkhv.databinding.ActivityWebViewBindingImpl;
import com.ralrazo.dstogkhv.databinding.BottomSelectDateBindingImpl;
import com.ralrazo.dstogkhv.databinding.DialogAddTypeBindingImpl;
import com.ralrazo.dstogkhv.databinding.DialogDayDeleteBindingImpl;
import com.ralrazo.dstogkhv.databinding.DialogLocalPermBindingImpl;
import com.ralrazo.dstogkhv.databinding.DialogMessPermBindingImpl;
import com.ralrazo.dstogkhv.databinding.DialogRightsBindingImpl;
import com.ralrazo.dstogkhv.databinding.FragmentCalendarBindingImpl;
import com.ralrazo.dstogkhv.databinding.FragmentCountBindingImpl;
import com.ralrazo.dstogkhv.databinding.FragmentHomeBindingImpl;
import com.ralrazo.dstogkhv.databinding.FragmentMineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here must stay in step: a layout added to INTERNAL_LAYOUT_ID_LOOKUP, to the switch
 * in getDataBinder, or to InnerLayoutIdLookup needs matching entries in the other two, with the
 * same tag string, or lookups for it will fail in one direction.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout codes run from 1 to 21 and must stay distinct and above zero, since 0 is what
     * the sparse lookup returns for an id it does not hold, and 0 is read as not belonging to this
     * module.
     */
    private static final int LAYOUT_ACTIVITYADDDAY = 1;

    private static final int LAYOUT_ACTIVITYARTICLEDETAIL = 2;

    private static final int LAYOUT_ACTIVITYMYPRIVACYSETTING = 3;

    private static final int LAYOUT_ACTIVITYMYSETTING = 4;

    private static final int LAYOUT_ACTIVITYOPTIMIZE = 5;

    private static final int LAYOUT_ACTIVITYSELECTCITY = 6;

    private static final int LAYOUT_ACTIVITYSELECTDATE = 7;

    private static final int LAYOUT_ACTIVITYTASKMAIN = 8;

    private static final int LAYOUT_ACTIVITYTICKET = 9;

    private static final int LAYOUT_ACTIVITYTICKETDETAIL = 10;

    private static final int LAYOUT_ACTIVITYWEBVIEW = 11;

    private static final int LAYOUT_BOTTOMSELECTDATE = 12;

    private static final int LAYOUT_DIALOGADDTYPE = 13;

    private static final int LAYOUT_DIALOGDAYDELETE = 14;

    private static final int LAYOUT_DIALOGLOCALPERM = 15;

    private static final int LAYOUT_DIALOGMESSPERM = 16;

    private static final int LAYOUT_DIALOGRIGHTS = 17;

    private static final int LAYOUT_FRAGMENTCALENDAR = 18;

    private static final int LAYOUT_FRAGMENTCOUNT = 19;

    private static final int LAYOUT_FRAGMENTHOME = 20;

    private static final int LAYOUT_FRAGMENTMINE = 21;

    /**
     * Keyed by layout resource id and valued by the local codes above; the initial capacity of 21
     * equals the number of entries, though the array would grow if more were added.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

    static {
        // Filled once when the class is initialized, so every getDataBinder call sees the complete
        // table; each put pairs a layout with the constant of the same name.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_day, LAYOUT_ACTIVITYADDDAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_detail, LAYOUT_ACTIVITYARTICLEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_privacy_setting, LAYOUT_ACTIVITYMYPRIVACYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_setting, LAYOUT_ACTIVITYMYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_optimize, LAYOUT_ACTIVITYOPTIMIZE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_city, LAYOUT_ACTIVITYSELECTCITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_date, LAYOUT_ACTIVITYSELECTDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_main, LAYOUT_ACTIVITYTASKMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticket, LAYOUT_ACTIVITYTICKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticket_detail, LAYOUT_ACTIVITYTICKETDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_select_date, LAYOUT_BOTTOMSELECTDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_type, LAYOUT_DIALOGADDTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_day_delete, LAYOUT_DIALOGDAYDELETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_local_perm, LAYOUT_DIALOGLOCALPERM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mess_perm, LAYOUT_DIALOGMESSPERM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rights, LAYOUT_DIALOGRIGHTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_count, LAYOUT_FRAGMENTCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    }

    /**
     * Builds the binding for a single-root view. For example, for R.layout.fragment_home the
     * lookup yields 20, the tag must read "layout/fragment_home_0", and a FragmentHomeBindingImpl
     * wrapping component and view is returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // A layout id from another module is absent from the table and comes back as 0 from
        // SparseIntArray.get.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only ids of this module go on to the tag check; any other id skips straight to the null
        // return at the end.
        if(localizedLayoutId > 0) {
            // The root view's tag names the layout variant the view was inflated from; view must
            // be non-null here, or getTag throws NullPointerException.
            final Object tag = view.getTag();
            // A view of a known layout with no tag at all cannot be matched, so this fails with an
            // exception instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag, the layout name with the suffix _0, and passes
            // the same component and view on to the constructor.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADDDAY: {
                    // equals is called on the string literal, so a tag that is not a String simply
                    // fails the comparison and never causes a ClassCastException.
                    if("layout/activity_add_day_0".equals(tag)) {
                        return new ActivityAddDayBindingImpl(component, view);
                    }
                    // A tag naming another layout, e.g. "layout/fragment_mine_0" arriving with the
                    // activity_add_day id, ends here; the message includes the received tag.
                    throw new IllegalArgumentException("The tag for activity_add_day is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYARTICLEDETAIL: {
                    if("layout/activity_article_detail_0".equals(tag)) {
                        return new ActivityArticleDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_article_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMYPRIVACYSETTING: {
                    if("layout/activity_my_privacy_setting_0".equals(tag)) {
                        return new ActivityMyPrivacySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_privacy_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMYSETTING: {
                    if("layout/activity_my_setting_0".equals(tag)) {
                        return new ActivityMySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOPTIMIZE: {
                    if("layout/activity_optimize_0".equals(tag)) {
                        return new ActivityOptimizeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_optimize is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSELECTCITY: {
                    if("layout/activity_select_city_0".equals(tag)) {
                        return new ActivitySelectCityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_city is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSELECTDATE: {
                    if("layout/activity_select_date_0".equals(tag)) {
                        return new ActivitySelectDateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_date is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTASKMAIN: {
                    if("layout/activity_task_main_0".equals(tag)) {
                        return new ActivityTaskMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_task_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTICKET: {
                    if("layout/activity_ticket_0".equals(tag)) {
                        return new ActivityTicketBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ticket is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTICKETDETAIL: {
                    if("layout/activity_ticket_detail_0".equals(tag)) {
                        return new ActivityTicketDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ticket_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEBVIEW: {
                    if("layout/activity_web_view_0".equals(tag)) {
                        return new ActivityWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSELECTDATE: {
                    if("layout/bottom_select_date_0".equals(tag)) {
                        return new BottomSelectDateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_select_date is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGADDTYPE: {
                    if("layout/dialog_add_type_0".equals(tag)) {
                        return new DialogAddTypeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_add_type is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDAYDELETE: {
                    if("layout/dialog_day_delete_0".equals(tag)) {
                        return new DialogDayDeleteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_day_delete is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLOCALPERM: {
                    if("layout/dialog_local_perm_0".equals(tag)) {
                        return new DialogLocalPermBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_local_perm is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGMESSPERM: {
                    if("layout/dialog_mess_perm_0".equals(tag)) {
                        return new DialogMessPermBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_mess_perm is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGRIGHTS: {
                    if("layout/dialog_rights_0".equals(tag)) {
                        return new DialogRightsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rights is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCALENDAR: {
                    if("layout/fragment_calendar_0".equals(tag)) {
                        return new FragmentCalendarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOUNT: {
                    if("layout/fragment_count_0".equals(tag)) {
                        return new FragmentCountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_count is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINE: {
                    if("layout/fragment_mine_0".equals(tag)) {
                        return new FragmentMineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every known case
        // either returns a binding or throws; null signals that this mapper has no binding for the
        // id.
        return null;
    }

    /**
     * Handles content made of several root views; the first view's tag stands for the whole group.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array has no tag to read, so null is returned before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same resource-id-to-local-code lookup as the single-view overload, with 0 meaning an id
        // from another module.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            // A known layout still requires a tag on views[0], the same rule as the single-view
            // overload.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout of this module has a case here, so after the tag check every id, known or
            // not, falls through to null.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a tag string to the layout resource id, e.g. "layout/dialog_rights_0"
     * gives R.layout.dialog_rights.
     */
    @Override
    public int getLayoutId(String tag) {
        // 0 stands for no layout, both for a null tag and for an unknown one.
        if (tag == null) {
            return 0;
        }
        // Reading InnerLayoutIdLookup.sKeys here is what first initializes that table; the value
        // is boxed, so a missing key shows up as null.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check must come first, because unboxing a null Integer would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding-variable id back into its name; only 0 is present, giving "_all", and any
     * other id yields null from SparseArray.get.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Each call builds a new list holding new instances of the three mappers this one depends on,
     * in a fixed order.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three entries added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralrazo.bvoepatfgs.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class: its table is built the first time convertBrIdToString reads sKeys, not when
     * the outer class is loaded.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Mirrors BR._all, whose value is 0.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Holder class for the tag-to-id table, initialized on the first getLayoutId call that gets
     * past the null check.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The 21 keys must be exactly the tag strings that the getDataBinder switch accepts.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

        static {
            // Each key is the tag getDataBinder accepts for that layout, and each value is the
            // resource id INTERNAL_LAYOUT_ID_LOOKUP is keyed by, so getDataBinder called with
            // getLayoutId(tag) reaches the case that accepts that same tag.
            sKeys.put("layout/activity_add_day_0", com.ralrazo.dstogkhv.R.layout.activity_add_day);
            sKeys.put("layout/activity_article_detail_0", com.ralrazo.dstogkhv.R.layout.activity_article_detail);
            sKeys.put("layout/activity_my_privacy_setting_0", com.ralrazo.dstogkhv.R.layout.activity_my_privacy_setting);
            sKeys.put("layout/activity_my_setting_0", com.ralrazo.dstogkhv.R.layout.activity_my_setting);
            sKeys.put("layout/activity_optimize_0", com.ralrazo.dstogkhv.R.layout.activity_optimize);
            sKeys.put("layout/activity_select_city_0", com.ralrazo.dstogkhv.R.layout.activity_select_city);
            sKeys.put("layout/activity_select_date_0", com.ralrazo.dstogkhv.R.layout.activity_select_date);
            sKeys.put("layout/activity_task_main_0", com.ralrazo.dstogkhv.R.layout.activity_task_main);
            sKeys.put("layout/activity_ticket_0", com.ralrazo.dstogkhv.R.layout.activity_ticket);
            sKeys.put("layout/activity_ticket_detail_0", com.ralrazo.dstogkhv.R.layout.activity_ticket_detail);
            sKeys.put("layout/activity_web_view_0", com.ralrazo.dstogkhv.R.layout.activity_web_view);
            sKeys.put("layout/bottom_select_date_0", com.ralrazo.dstogkhv.R.layout.bottom_select_date);
            sKeys.put("layout/dialog_add_type_0", com.ralrazo.dstogkhv.R.layout.dialog_add_type);
            sKeys.put("layout/dialog_day_delete_0", com.ralrazo.dstogkhv.R.layout.dialog_day_delete);
            sKeys.put("layout/dialog_local_perm_0", com.ralrazo.dstogkhv.R.layout.dialog_local_perm);
            sKeys.put("layout/dialog_mess_perm_0", com.ralrazo.dstogkhv.R.layout.dialog_mess_perm);
            sKeys.put("layout/dialog_rights_0", com.ralrazo.dstogkhv.R.layout.dialog_rights);
            sKeys.put("layout/fragment_calendar_0", com.ralrazo.dstogkhv.R.layout.fragment_calendar);
            sKeys.put("layout/fragment_count_0", com.ralrazo.dstogkhv.R.layout.fragment_count);
            sKeys.put("layout/fragment_home_0", com.ralrazo.dstogkhv.R.layout.fragment_home);
            sKeys.put("layout/fragment_mine_0", com.ralrazo.dstogkhv.R.layout.fragment_mine);
        }
    }
}
