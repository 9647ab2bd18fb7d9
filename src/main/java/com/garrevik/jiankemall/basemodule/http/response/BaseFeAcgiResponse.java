/*
 * Generic serializable envelope for a response, holding a status code, a success flag, a typed
 * payload and a display message; isRetry treats any status of 500 or above as retryable.
 */
package com.garrevik.jiankemall.basemodule.http.response;

import java.io.Serializable;

public class BaseFeAcgiResponse<T> implements Serializable {

  /**
   * 返回码
   */
  public int status;

  /**
   * 是否成功
   */
  public boolean success;

  /**
   * 用于解析的数据
   */
  public T data;

  /**
   * 用于显示的错误信息
   */
  public String message;

  public boolean isSuccess() {
    return success;
  }

  public String getMessage() {
    return message;
  }

  public boolean isRetry() {
    return status >= 500;
  }

}
