/*
 * Holds one thread's name and stack trace, as captured by AnrError.captureAnr.
 */
package io.appetizer.collector.anr;

class ThreadSnapshot {
    final String threadName;
    final StackTraceElement[] stackTrace;

    ThreadSnapshot(String name, StackTraceElement[] trace) {
        this.threadName = name;
        this.stackTrace = trace;
    }
}
