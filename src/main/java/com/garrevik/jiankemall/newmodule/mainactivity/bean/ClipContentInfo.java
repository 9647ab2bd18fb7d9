/*
 * JSON payload carried between the clipboard share markers; JKClipObserverUtils acts only when
 * groupId is non-empty.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import java.io.Serializable;

public class ClipContentInfo implements Serializable {

    public String groupId;
    public long joinTime; //加入时间 时间戳

}
