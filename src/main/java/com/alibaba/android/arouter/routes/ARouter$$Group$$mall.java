/*
 * Registers two fragment routes in the given atlas: a landscape live float button and a portrait
 * one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKMallLiveFloatButtonLandScapeFragment;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKMallLiveFloatButtonPortraitFragment;

import java.util.Map;

public class ARouter$$Group$$mall implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The first path segment here, landscape (or portrait on the next line), differs from the
    // group name mall. The stored group therefore comes from the argument passed to
    // RouteMeta.build, not from the path.
    atlas.put("/landscape/liveButtonFragment", RouteMeta.build(RouteType.FRAGMENT, JKMallLiveFloatButtonLandScapeFragment.class, "/landscape/livebuttonfragment", "mall", null, -1, Integer.MIN_VALUE));
    atlas.put("/portrait/liveButtonFragment", RouteMeta.build(RouteType.FRAGMENT, JKMallLiveFloatButtonPortraitFragment.class, "/portrait/livebuttonfragment", "mall", null, -1, Integer.MIN_VALUE));
  }
}
