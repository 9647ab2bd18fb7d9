/*
 * Accepts a tag and a message, and the method body performs no action.
 */
package com.garrevik.jiankemall.httprequest;

public class JkRequestLog {

  public static void printLogs(String JkRequestclass, String printMessage) {
  }
}
