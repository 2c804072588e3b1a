/*
 * Fills the "base" group's route map with one activity entry when the router loads that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrazo.bvoepatfgs.common.base.BaseWebActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key names BaseWebViewActivity while the target class is BaseWebActivity, so navigation
    // must use the key string.
    atlas.put("/base/BaseWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, BaseWebActivity.class, "/base/basewebviewactivity", "base", null, -1, Integer.MIN_VALUE));
  }
}
