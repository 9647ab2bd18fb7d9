package com.garrevik.jiankemall;

/**
 * Holds no state; init is currently a no-op.
 */
public class AppInitializer {

    public static void init() {
    }
}
