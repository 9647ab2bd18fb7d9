/*
 * Demo EnvironmentProvider that turns an environment id into a set of named endpoint entries and
 * responds to host or component changes with toasts. getUrl chooses three addresses for the id,
 * adds one labelled entry under a fixed key for each non-empty address, and stamps the id on the
 * result. applyComponent also looks up a service by route path through ARouter.
 */
package com.garrevik.jiankemall.basemodule.environment.demo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.environment.EnvironmentUtils;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentComponentBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentUrlBean;
import com.garrevik.jiankemall.basemodule.environment.EnvironmentProvider;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.service.EventService;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;

/**
 * 自行创建的环境管理组件
 */
public class DemoEnvironmentConfig implements EnvironmentProvider {
    //地址 key
    public static String baseUrlKey = "BASE_URL";
    /**
     * Each key tags one of the entries that getUrl adds to the EnvironmentUrlBean.
     */
    public static String analysisUrlKey = "KEY_ANALYSIS_MANAGER_BASE_URL";
    public static String thirdLoginUrlKey = "KEY_THIRD_LOGIN_URL";

    @Override
    public int getTabId() {
        // Identifier of the tab this provider belongs to.
        return 2;
    }

    @Override
    public EnvironmentUrlBean getUrl(int mEnviId) {
        String url = "";
        String analysisUrl = "";
        String thirdLogin = "";
        // Ids 0 and 1 get identical addresses. Any id outside 0 to 3 leaves all three strings
        // empty.
        switch (mEnviId){
            case 0:
                url = "https://api.shop.example";
                analysisUrl = "https://stats.shop.example";
                thirdLogin = "https://api.shop.example";
                break;
            case 1:
                url = "https://api.shop.example";
                analysisUrl = "https://stats.shop.example";
                thirdLogin = "https://api.shop.example";
                break;
            case 2:
                //测试环境
                url = "http://gateway.test.shop.example";
                analysisUrl = "http://172.17.240.5:8081";
                thirdLogin = "http://oauth.test.shop.example";
                break;
            case 3:
                //开发环境
                url = "http://gateway.dev.shop.example";
                analysisUrl = "http://172.17.240.5:8081";
                thirdLogin = "http://oauth.dev.shop.example";
                break;
        }

        // Empty addresses are skipped, so for id 7 the bean has no entries but still carries
        // mEnviId 7.
        EnvironmentUrlBean enviUrlBean = new EnvironmentUrlBean();
        if(StringUtils.isNotEmpty(url)){
            enviUrlBean.addUrlBean(EnvironmentUtils.buildUrlBean(baseUrlKey, url, "基础域名"));
        }
        if(StringUtils.isNotEmpty(analysisUrl)){
            enviUrlBean.addUrlBean(EnvironmentUtils.buildUrlBean(analysisUrlKey, analysisUrl, "自定义统计"));
        }
        if(StringUtils.isNotEmpty(thirdLogin)){
            enviUrlBean.addUrlBean(EnvironmentUtils.buildUrlBean(thirdLoginUrlKey, thirdLogin, "三方登录域名"));
        }

        enviUrlBean.mEnviId = mEnviId;
        return enviUrlBean;
    }

    @Override
    public void applyHost(String url) {
        // Only shows the given url in a toast on the application context.
        ToastUtils.show(BaseApplication.getInstance(), url);
    }

    @Override
    public void applyComponent(EnvironmentComponentBean componentBean) {
        // Name and id are joined with no separator; for example, the name login with id 2 shows
        // login2.
        ToastUtils.show(BaseApplication.getInstance(), componentBean.mCName + componentBean.mEnviId);

        // Resolves the route path through ARouter and casts the result to EventService.
        EventService eventService = (EventService) ARouter.getInstance().build("/loginregist/LREntryService").navigation();

    }
}
