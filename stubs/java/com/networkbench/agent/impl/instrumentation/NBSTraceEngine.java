// Stand-in for the Tingyun (NetworkBench) APM trace engine (not served here): nothing is traced.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }

    public static void exitMethod() {
    }
}
