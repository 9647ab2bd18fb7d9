// Stand-in for the Tingyun (NetworkBench) APM trace unit (not served here).
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
