package media;

/**
 * Checks on the media rows the duplicate scans read.
 */
public final class MediaUtils {
    /** A row whose file name is null stops the scan with a NullPointerException. */
    public static void checkFileName(String name) {
        if (name == null) {
            throw new NullPointerException("File(path).name");
        }
    }
}
