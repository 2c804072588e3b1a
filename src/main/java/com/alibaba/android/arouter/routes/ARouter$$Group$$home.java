/*
 * Registers two activity routes in the router's path map for the "home" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrazo.eratdflkb.splash.ScreenActivity;
import com.ralrazo.eratdflkb.splash.SplashTwiceActivity;

import java.util.Map;

/**
 * Both routes share group "home".
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each stored path is the lowercased copy of its map key.
    atlas.put("/home/ScreenActivity", RouteMeta.build(RouteType.ACTIVITY, ScreenActivity.class, "/home/screenactivity", "home", null, -1, Integer.MIN_VALUE));
    // The "SplashActivity" key points at SplashTwiceActivity, so a path built from the class's own
    // name would not match this entry.
    atlas.put("/home/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashTwiceActivity.class, "/home/splashactivity", "home", null, -1, Integer.MIN_VALUE));
  }
}
