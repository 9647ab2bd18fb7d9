/*
 * Carries a name, which is null until set, and an integer type, which is zero until set.
 */
package com.garrevik.jiankemall.basemodule.event;

public class TypedEvent {

    /*
    名称
     */
    public String name;

    /*
     类型
     */
    public int type;
}
