/*
 * Holds request host constants taken from RequestUrlUtils. The instruction-book URL is a non-final
 * static built by appending a path to the H5 host.
 */
package com.garrevik.jiankemall.httprequest;

/**
 * 接口key
 */
public class InterfaceParameters {
  public static String SHOP_DETAILS_INTRUCTION_URL = RequestUrlUtils.LOGIN_H5_HOST_URL + "/product/instructionBook/";//说明书链接

  public static final boolean IS_RELEASE = true;
  public static final String REQUEST_HTTP_URL = RequestUrlUtils.DONGGUAN_HOST_URL;//东莞运营中心
  public static final String REQUEST_SELF_HTTP_URL = RequestUrlUtils.GUANGZHOU_HOST_SELF_URL;//广州运营中心

}
