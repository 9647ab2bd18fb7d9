/*
 * Supplies the address of the concerns page shown in the shared embedded web fragment.
 */
package com.garrevik.jiankemall.newmodule.discover;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

public class AttentionFragment extends BaseViewPagerWebFragment {


    @Override
    public String getWebUrl() {
        String headLineUrl = AppPreferences.getHeadLineUrl(mActivity);
        // When the stored base is judged empty, the fixed H5 host is used instead; a base of H
        // gives H/concerns.
        if(StringUtils.isEmpty(headLineUrl)){
            headLineUrl = RequestUrlUtils.HEALTHS_H5_BASE_HOST;
        }
        return headLineUrl + "/concerns";
    }
}
