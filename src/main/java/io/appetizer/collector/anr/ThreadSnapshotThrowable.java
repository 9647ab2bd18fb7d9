package io.appetizer.collector.anr;

/**
 * Throwable whose trace is a captured thread's trace, chained by cause to the previous snapshot.
 */
class ThreadSnapshotThrowable extends Throwable {
    final ThreadSnapshot snapshot;

    ThreadSnapshotThrowable(ThreadSnapshot item, ThreadSnapshotThrowable previous) {
        super(item.threadName, previous);
        this.snapshot = item;
        // The super constructor ran before the snapshot was set, so fill in the trace again.
        fillInStackTrace();
    }

    @Override
    public Throwable fillInStackTrace() {
        Throwable self;
        self = this;
        // The snapshot is still null during the super constructor's call, so the trace is only set
        // on the second call.
        if (this.snapshot != null) {
            self.setStackTrace(this.snapshot.stackTrace);
        }
        return self;
    }
}
