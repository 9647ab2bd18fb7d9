// Stand-in for Tencent MTA statistics' StatGpsMonitor (not served here): no location is monitored.
package com.tencent.stat.lbs;

public class StatGpsMonitor {
    private static final StatGpsMonitor INSTANCE = new StatGpsMonitor();

    public static StatGpsMonitor getInstance() {
        return INSTANCE;
    }

    public void init(StatGpsOption option) {
    }
}
