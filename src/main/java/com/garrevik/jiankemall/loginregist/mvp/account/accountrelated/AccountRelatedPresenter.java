/*
 * Bridges the page and AccountRelatedModel: translates the page's platform keys into the numeric
 * type codes each endpoint expects and passes itself as the load listener. interceptSuccessExtra
 * forwards successes to the view and turns the registry reply (tag 17) into tag 39 or 40 depending
 * on whether the openId already belongs to another account.
 */
package com.garrevik.jiankemall.loginregist.mvp.account.accountrelated;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.loginregist.bean.ThirdRegistBean;
import com.garrevik.jiankemall.loginregist.mvp.LoginRegistPresenter;

/**
 * Description: 账号关联Presenter
 */
public class AccountRelatedPresenter extends LoginRegistPresenter {
    /** 注册时的第三方登录类型 */
    private String thirdType;

    public AccountRelatedPresenter(Context context, ResultListener resultListener) {
        // The model built here becomes the inherited requester that the methods below cast and
        // call.
        super(context, resultListener, new AccountRelatedModel(context));
    }


    public void loadBoundStatus() {
        if (requester != null) {
            ((AccountRelatedModel) requester).loadThirdBoundStatus(this);
        }
    }


    public void queryThirdBinding(String type) {
        // Unlink codes: "qq" becomes "1", "weixin" "2", "weibo" "4"; any other string is sent
        // unchanged.
        if ("qq".equals(type)) { //qq
            type = "1";
        } else if ("weixin".equals(type)) { //微信
            type = "2";
        } else if ("weibo".equals(type)) { //微博
            type = "4";
        }
        if (requester != null) {
            ((AccountRelatedModel) requester).queryBindingByType(type, this);
        }
    }

    public void bindAccount(String type, String loginName) {
        // Binding uses other codes: "qq" becomes "2", "weixin" "3", "weibo" "5", so WeChat sends
        // "2" to unlink but "3" to bind.
        if ("qq".equals(type)) { //qq
            type = "2";
        } else if ("weixin".equals(type)) { //微信
            type = "3";
        } else if ("weibo".equals(type)) { //微博
            type = "5";
        }
        ((AccountRelatedModel) requester).bindAccount(type, loginName, this);
    }

    /**
     * 注册第三方账户
     *
     * @param type   第三方登录类型
     * @param openId 登录方式下第三方唯一标识ID
     */
    public void registerThirdParty(String type, String openId) {
        this.thirdType = type;
        if (requester != null) {
            ((AccountRelatedModel) requester).registerThirdParty(type, openId, this);
        }
    }


    /**
     * 是否拦截成功之后的执行
     *
     * @param object 成功之后的数据data
     * @param tag    成功tag
     * @return 是否已处理
     */
    @Override
    public boolean interceptSuccessExtra(Object object, int tag) {
        // With a view present every success is passed on and true is returned; without a view
        // false is returned, reporting it as not handled.
        if (view != null) {
            if (tag != 17) {
                view.onSuccess(object, tag);
                return true;
            } else {
                ThirdRegistBean thirdRegistBean = (ThirdRegistBean) object;
                // An empty accountId means the openId is not tied to another account, giving tag
                // 39 so binding continues; any value gives tag 40.
                if (StringUtils.isEmpty(thirdRegistBean.accountId)) {
                    // 未关联其他账号，继续绑定
                    view.onSuccess(thirdRegistBean, 39);
                } else {
                    // 已与其他账号关联
                    view.onSuccess(thirdRegistBean, 40);
                }
                return true;
            }
        } else {
            return false;
        }
    }

}
