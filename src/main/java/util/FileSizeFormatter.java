package util;

import java.util.Locale;

/**
 * Byte counts as text with one decimal, in B, KB, MB, GB or TB (1 KB = 1024 B).
 */
public final class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (Math.abs(size) >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
