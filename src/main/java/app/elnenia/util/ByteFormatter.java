/*
 * Formats a byte count with a 1024-based unit; for example, 1536 gives "1.5 kB" and 2000000 gives
 * "1.9 MB".
 */
package app.elnenia.util;

import java.text.DecimalFormat;

public class ByteFormatter {
    public static String formatBytes(long bytes) {
        // Zero and negative values return "0" with no unit, which also keeps log10 from getting a
        // non-positive input.
        if (bytes <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
