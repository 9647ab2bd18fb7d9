/*
 * Checked exception with a message and a cause; ReportMap.toJson catches it from serialization.
 */
package io.appetizer.collector.report;

public class ReportException extends Exception {
    private static final long serialVersionUID = -694684023635442219L;

    public ReportException(String message, Throwable t) {
        super(message, t);
    }
}
