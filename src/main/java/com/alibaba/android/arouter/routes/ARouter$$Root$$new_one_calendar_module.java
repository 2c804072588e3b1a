package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$new_one_calendar_module implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Every group of this app is registered here: calendar1, audit, base and home.
    routes.put("calendar1", ARouter$$Group$$calendar1.class);
    routes.put("audit", ARouter$$Group$$audit.class);
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("home", ARouter$$Group$$home.class);
  }
}
