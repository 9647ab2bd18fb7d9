package com.garrevik.jiankemall;

/**
 * Holds no state; init is currently a no-op.
 */
public class AppInitializer {

    public static void init() {
    }

    /** Called after a sign-in; like init, it has nothing to set up at present. */
    public static void initAfterLogin() {
    }
}
