/*
 * Event that carries a name; the no-argument constructor sets the name to "detail".
 */
package com.garrevik.jiankemall.basemodule.event;

public class DetailEvent {

    /*
    名称
     */
    public String name;

    public DetailEvent() {
        this("detail");
    }

    public DetailEvent(String name) {
        this.name = name;
    }
}
