/*
 * Supplies the four "calendar1" routes, each keyed by a mixed-case path and resolving to an
 * activity class. The root loader maps the group name "calendar1" to this class, so the first path
 * segment of every key here must stay "calendar1".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrazo.dstogkhv.TaskMainActivity;
import com.ralrazo.dstogkhv.mine.MyPrivacySettingActivity;
import com.ralrazo.dstogkhv.mine.MySettingActivity;
import com.ralrazo.dstogkhv.optimize.OptimizeActivity;

import java.util.Map;

public class ARouter$$Group$$calendar1 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The "MainActivity" key resolves to TaskMainActivity, so callers navigate by the key, not the
    // class name.
    atlas.put("/calendar1/MainActivity", RouteMeta.build(RouteType.ACTIVITY, TaskMainActivity.class, "/calendar1/mainactivity", "calendar1", null, -1, Integer.MIN_VALUE));
    // Map.put replaces an entry that has an equal key, so each key here must stay distinct or a
    // route is lost.
    atlas.put("/calendar1/MyPrivacySettingActivity", RouteMeta.build(RouteType.ACTIVITY, MyPrivacySettingActivity.class, "/calendar1/myprivacysettingactivity", "calendar1", null, -1, Integer.MIN_VALUE));
    atlas.put("/calendar1/MySettingActivity", RouteMeta.build(RouteType.ACTIVITY, MySettingActivity.class, "/calendar1/mysettingactivity", "calendar1", null, -1, Integer.MIN_VALUE));
    // Each entry passes no parameter types (null), priority -1 and Integer.MIN_VALUE as extras, the
    // same values as every other route here.
    atlas.put("/calendar1/OptimizeActivity", RouteMeta.build(RouteType.ACTIVITY, OptimizeActivity.class, "/calendar1/optimizeactivity", "calendar1", null, -1, Integer.MIN_VALUE));
  }
}
