/*
 * Registers the search module's eight activity routes and its one PROVIDER route in the
 * searchproducts group. ARouter$$Root$$jksearchproducts points this group name here, and the first
 * lookup of any /searchproducts/ path runs loadInto once to fill the map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.CaptureMainActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.category.CategoryActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.DiseaseCategoryActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail.DiseaseDetailActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.DoctorSearchMainActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar.FindSimilarActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.SearchMainActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchResultActivity;
import com.garrevik.jiankemall.jksearchproducts.service.JKSearchProductsService;

import java.util.Map;

/**
 * The screens and the service of the search module, under the "searchproducts" group.
 */
public class ARouter$$Group$$searchproducts implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry is an independent put, so their order does not matter. A repeated key would
    // replace the earlier entry, because Map.put keeps the last value.
    atlas.put("/searchproducts/CaptureMainActivity", RouteMeta.build(RouteType.ACTIVITY, CaptureMainActivity.class, "/searchproducts/capturemainactivity", "searchproducts", null, -1, Integer.MIN_VALUE));
    atlas.put("/searchproducts/CategoryActivity", RouteMeta.build(RouteType.ACTIVITY, CategoryActivity.class, "/searchproducts/categoryactivity", "searchproducts", null, -1, Integer.MIN_VALUE));
    atlas.put("/searchproducts/DiseaseCategoryActivity", RouteMeta.build(RouteType.ACTIVITY, DiseaseCategoryActivity.class, "/searchproducts/diseasecategoryactivity", "searchproducts", null, -1, Integer.MIN_VALUE));
    atlas.put("/searchproducts/DiseaseDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DiseaseDetailActivity.class, "/searchproducts/diseasedetailactivity", "searchproducts", null, -1, Integer.MIN_VALUE));
    // The doctor result and doctor detail screens are not in this group. They are under
    // /medicalinterrogationshell/, so their paths must start with that segment.
    atlas.put("/searchproducts/DoctorSearchMainActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorSearchMainActivity.class, "/searchproducts/doctorsearchmainactivity", "searchproducts", null, -1, Integer.MIN_VALUE));
    atlas.put("/searchproducts/FindSimilarActivity", RouteMeta.build(RouteType.ACTIVITY, FindSimilarActivity.class, "/searchproducts/findsimilaractivity", "searchproducts", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER here: resolving it gives a JKSearchProductsService object, while
    // every other entry starts an activity.
    atlas.put("/searchproducts/JKSearchProductsService", RouteMeta.build(RouteType.PROVIDER, JKSearchProductsService.class, "/searchproducts/jksearchproductsservice", "searchproducts", null, -1, Integer.MIN_VALUE));
    atlas.put("/searchproducts/SearchMainActivity", RouteMeta.build(RouteType.ACTIVITY, SearchMainActivity.class, "/searchproducts/searchmainactivity", "searchproducts", null, -1, Integer.MIN_VALUE));
    // SearchMainActivity and SearchResultActivity are separate routes, and callers choose between
    // them only by path.
    atlas.put("/searchproducts/SearchResultActivity", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/searchproducts/searchresultactivity", "searchproducts", null, -1, Integer.MIN_VALUE));
  }
}
