/*
 * Wraps the health circle payload together with a success flag.
 */
package com.garrevik.jiankemall.fragments.healthcircle.bean;

import java.io.Serializable;

public class HealthCircleMineResponse implements Serializable {
    public HealthCircleMineBean data;
    public boolean success;
}
