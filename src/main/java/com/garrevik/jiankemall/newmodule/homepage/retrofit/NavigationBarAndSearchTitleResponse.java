/*
 * Holds the response for the home page navigation bar and search box, a list of bar items plus the
 * search title text.
 */
package com.garrevik.jiankemall.newmodule.homepage.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class NavigationBarAndSearchTitleResponse extends BaseResponse {


    private static final long serialVersionUID = 4538572839815244193L;

    public List<NavigationBarBean> navigationBar;

    public String searchTitle;

    public static class NavigationBarBean implements Serializable {

        private static final long serialVersionUID = -5812406650932566169L;

        public int itemSort; //排序
        public String itemTitle;//导航栏标题
        /**
         * Typed as Object, so it holds whatever JSON value the response carries and gives no type
         * guarantee to readers.
         */
        public Object itemUrl;
        public String imgUrlSelected; //选中图标链接
        public String imgUrlUnselected;//未选中图标链接
    }
}
