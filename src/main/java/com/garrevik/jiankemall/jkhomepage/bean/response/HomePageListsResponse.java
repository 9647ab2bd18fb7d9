/*
 * Top-level home-page response: the floors, the global header style as an HPHeaderBean, and the
 * hot-search words, with each floor's rooms nested inside it.
 */
package com.garrevik.jiankemall.jkhomepage.bean.response;

import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPHeaderBean;
import com.garrevik.jiankemall.jkhomepage.bean.HotSearchBean;

import java.io.Serializable;
import java.util.List;

public class HomePageListsResponse implements Serializable{
    private static final long serialVersionUID = 9048998913321809685L;
    public List<HPFloorBean> floors;
    public HPHeaderBean globalStyle;
    public List<HotSearchBean> hotWords;
}
