/*
 * Adds the single "audit" group route, mapping a path string to a RouteMeta for an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrazo.bvoepatfgs.common.ui.AboutUsActivity;

import java.util.Map;

public class ARouter$$Group$$audit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookup uses the mixed-case key; the RouteMeta itself stores the lowercased form of that
    // path.
    atlas.put("/audit/AboutUsActivity", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/audit/aboutusactivity", "audit", null, -1, Integer.MIN_VALUE));
  }
}
