/*
 * Request state for one doctor search: the keyword, a 1-based page number, the page size and a map
 * of filter parameters. transSortBean rebuilds that map from a DoctorSearchSortBean. The result
 * screen sets pageNum back to 1 for a fresh search and raises it after each full page.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;

public class DoctorSearchRequestBean implements Serializable {
    public String keyword;
    public int pageNum = 1;
    public int pageSize = 10;
    public HashMap<String, String> params;

    public DoctorSearchRequestBean() {
        keyword = "";
    }

    public void transSortBean(DoctorSearchSortBean sortBean) {
        if (sortBean == null) {
            return;
        }
        // Each call replaces the map with a new one, so filters that were cleared in the sort bean
        // drop out. A null sort bean leaves params unchanged.
        params = new HashMap<>();
        if (StringUtils.isNotEmpty(sortBean.departmentId)) {
            params.put("departmentId", sortBean.departmentId);
        }
        if (StringUtils.isNotEmpty(sortBean.parentDepartmentId)) {
            params.put("parentDepartmentId", sortBean.parentDepartmentId);
        }

        if (StringUtils.isNotEmpty(sortBean.priceType)) {
            // Sends the string true only when priceType is exactly type_price_asc. Any other
            // non-empty value sends false.
            params.put("priceSort", sortBean.priceType.equals("type_price_asc")
                + "");
        }
        if (sortBean.currentAspect != null) {
            params.put("sort", "" + sortBean.currentAspect.id);
        }

        if (sortBean.currentPrice != null) {
            params.put("priceScope", sortBean.currentPrice.id);
        }

        // Free consultation takes precedence: doctorType is 1 when isAskFree is set. Otherwise it
        // is 2 only if at least one level is selected, and the key is left out when neither holds.
        if (sortBean.isAskFree) {
            params.put("doctorType", "1");
        } else if (StringUtils.isNotEmpty(sortBean.getDoctorLevels())) {
            params.put("doctorType", "2");
        }
    }
}
