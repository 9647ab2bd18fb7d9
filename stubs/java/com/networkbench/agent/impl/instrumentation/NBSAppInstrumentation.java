// Stand-in for the Tingyun (NetworkBench) APM activity hooks (not served here): nothing is measured.
package com.networkbench.agent.impl.instrumentation;

public class NBSAppInstrumentation {

    public static void activityResumeBeginIns(String name) {
    }

    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }

    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }
}
