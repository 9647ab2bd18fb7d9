/*
 * Mutable holder with a flag and an integer state; the two setters set the state to 1 or 2.
 */
package com.garrevik.jiankemall.basemodule.event;

public class EventState {

    public EventState() {

    }

    public boolean flag;
    public int state;

    public void setStateOne(){
        this.state = 1;
    }

    public void setStateTwo(){
        this.state = 2;
    }
}
