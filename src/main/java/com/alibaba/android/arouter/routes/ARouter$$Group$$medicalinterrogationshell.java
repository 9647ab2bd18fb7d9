/*
 * Registers the two activity routes of the medicalinterrogationshell group; ARouter fills them
 * into its route map the first time a /medicalinterrogationshell/ path is resolved, and
 * ARouter$$Root$$jksearchproducts is what names this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.DoctorDetailActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result.DoctorSearchResultActivity;

import java.util.Map;

/**
 * The doctor list (the doctor search's results) and the doctor detail, under the
 * "medicalinterrogationshell" group the doctor search and the URL router open them by.
 */
public class ARouter$$Group$$medicalinterrogationshell implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed case that callers navigate by, while the path stored in the
    // RouteMeta is lowercased. The key's first segment must equal the group string, or the route
    // is filed under the wrong group.
    atlas.put("/medicalinterrogationshell/DoctorList", RouteMeta.build(RouteType.ACTIVITY, DoctorSearchResultActivity.class, "/medicalinterrogationshell/doctorlist", "medicalinterrogationshell", null, -1, Integer.MIN_VALUE));
    atlas.put("/medicalinterrogationshell/DoctorDetail", RouteMeta.build(RouteType.ACTIVITY, DoctorDetailActivity.class, "/medicalinterrogationshell/doctordetail", "medicalinterrogationshell", null, -1, Integer.MIN_VALUE));
  }
}
