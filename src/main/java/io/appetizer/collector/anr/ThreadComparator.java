/*
 * Orders threads for the ANR snapshot map: the main thread sorts after every other thread, and the
 * rest sort by name in descending order, so "b" comes before "a".
 */
package io.appetizer.collector.anr;

import java.util.Comparator;

final class ThreadComparator implements Comparator {
    final Thread mainThread;

    ThreadComparator(Thread mainThread) {
        this.mainThread = mainThread;
    }
    public int compareThreads(Thread threadA, Thread threadB) {
        if (threadA == threadB) {
            return 0;
        } else if (threadA == this.mainThread) {
            return 1;
        } else if (threadB == this.mainThread) {
            return -1;
        } else {
            // The arguments are swapped in this comparison to reverse the name order.
            return threadB.getName().compareTo(threadA.getName());
        }
    }

    @Override
    public int compare(Object threadA, Object threadB) {
        return compareThreads((Thread) threadA, (Thread) threadB);
    }
}
