package com.garrevik.jiankemall.basemodule.bean;

import com.garrevik.jiankemall.basemodule.bean.component.CGradleBean;

import java.io.Serializable;

/**
 * 组件的远程配置（JSON）。登录注册组件：整体的灰度 gradle/url，验证码登录与账号信息两个功能的
 * gradle/url，以及一键登录的方式 shortCutLogin（1、2、3 三种，其它值表示不用一键登录）。
 */
public class ComponentSetting implements Serializable {

    public CLoginRegistBean cLoginRegist;

    public static class CLoginRegistBean extends CGradleBean {

        public FLoginUseCodBean fLoginUseCode;
        public FLoginUseAccountInfoBean fLoginUseAccountInfo;
        public int shortCutLogin;

        /**
         * 只认 1、2、3 三种一键登录方式，其它值归为 0（不用一键登录）。
         */
        public void dealShortCut() {
            if (shortCutLogin < 1 || shortCutLogin > 3) {
                shortCutLogin = 0;
            }
        }

        public static class FLoginUseCodBean extends CGradleBean {
        }

        public static class FLoginUseAccountInfoBean extends CGradleBean {
        }
    }
}
