package com.garrevik.jiankemall.utils;

/**
 * Background tasks of the pages.
 */
public class TaskUtils {

    /** Kept by a page that may run a background task. */
    public interface TaskListener {
    }
}
