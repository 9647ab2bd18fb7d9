/*
 * Builds an Error that snapshots every thread's stack at the moment of an ANR. captureAnr sorts
 * the traces with ThreadComparator, chains one ThreadSnapshotThrowable per thread as the cause,
 * and keeps the sorted map for getThreadStacks.
 */
package io.appetizer.collector.anr;

import android.os.Looper;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class AnrError extends Error {
    // This is a map of Thread to StackTraceElement[].
    private final Map threadStacks;

    private AnrError(ThreadSnapshotThrowable throwable, Map snapshot) {
        super("Application Not Responding", throwable);
        this.threadStacks = snapshot;
    }

    static AnrError captureAnr() {
        // Copy the stack traces into a new map, ordered with the main thread last.
        Thread mainThread = Looper.getMainLooper().getThread();
        Map stacks = new TreeMap(new ThreadComparator(mainThread));
        for (Map.Entry entry : Thread.getAllStackTraces().entrySet()) {
            stacks.put(entry.getKey(), entry.getValue());
        }

        // Copy the thread traces into a Throwable.
        ThreadSnapshotThrowable field_anrThrowable = null;
        for (Map.Entry entry : (Set<Map.Entry>) stacks.entrySet()) {
            ThreadSnapshot field_snapshot =
                    Objects.requireNonNull(
                            new ThreadSnapshot(
                                    ((Thread) entry.getKey()).getName(), (StackTraceElement[]) entry.getValue()));
            // Each new throwable takes the previous one as its cause, so the last entry becomes
            // the outermost. For threads c, b, a and main in map order, the error's cause is main,
            // followed by a, b, c.
            field_anrThrowable = new ThreadSnapshotThrowable(field_snapshot, field_anrThrowable);
        }
        return new AnrError(field_anrThrowable, stacks);
    }

    public Map getThreadStacks() {
        return this.threadStacks;
    }

    @Override
    public Throwable fillInStackTrace() {
        // The error carries an empty trace of its own; the thread stacks live in the cause chain.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
