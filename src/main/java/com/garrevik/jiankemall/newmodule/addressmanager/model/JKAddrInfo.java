/*
 * Serializable address tree node holding a code, a name and a list of child nodes.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.model;

import java.io.Serializable;
import java.util.List;

public class JKAddrInfo implements Serializable {
   public String addrCode;
   public String addrName;
   public List<JKAddrInfo> child;
}
