package sdk;

/**
 * Android release names by API level, shown beside an app's target SDK.
 */
public final class SdkLabels {
    private static final String[] RELEASES = {"", "1.0", "1.1", "1.5", "1.6", "2.0", "2.0.1", "2.1", "2.2", "2.3", "2.3.3",
            "3.0", "3.1", "3.2", "4.0", "4.0.3", "4.1", "4.2", "4.3", "4.4", "4.4W", "5.0", "5.1", "6.0", "7.0", "7.1",
            "8.0", "8.1", "9", "10", "11", "12", "12L", "13", "14", "15", "16"};

    /** For example 34 gives "Android 14"; a level this table does not know gives "API 40". */
    public static String versionName(int level) {
        return level > 0 && level < RELEASES.length ? "Android " + RELEASES[level] : "API " + level;
    }
}
