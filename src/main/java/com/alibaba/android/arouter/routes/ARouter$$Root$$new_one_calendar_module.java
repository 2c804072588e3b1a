package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$new_one_calendar_module implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Only the "calendar1" group is registered here; audit, base and home groups are not listed in
    // this root.
    routes.put("calendar1", ARouter$$Group$$calendar1.class);
  }
}
