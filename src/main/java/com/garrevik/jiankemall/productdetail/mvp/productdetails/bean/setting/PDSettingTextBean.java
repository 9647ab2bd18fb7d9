/*
 * Holds one tip text, package-private so PDSettingBean.getTipText reads it directly.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.setting;

import java.io.Serializable;

public class PDSettingTextBean implements Serializable {
    String tipText;//背景点点区域内显示文案
}
