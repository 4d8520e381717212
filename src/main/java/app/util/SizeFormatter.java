/*
 * Turns a byte count into text: plain bytes below 1024, else one decimal in the largest unit that
 * fits.
 */
package app.util;

import java.util.Locale;

/**
 * Formats a byte count for the download screen's "done/total" text.
 */
public class SizeFormatter {

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // 1536 gives 1.5 at unit 0, so "1.5 KB"; the loop stops at TB, so larger values stay in TB
        // above 1024.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
