/*
 * Posted to the main looper once per row of the pdf, doc and txt loop in MediaScanner.scanMedia.
 * When run, it passes that row's count and the overall total to resultSink.onScanProgress, as two
 * decimal strings.
 */
package app.scan;

public final class FileProgressReport implements Runnable
{
    public final int variant;
    public final MediaScanner scanner;
    public final int progress;
    public final int total;

    @Override
    public final void run()
    {
        int variant = this.variant;
        int progress = this.progress;
        int total = this.total;
        MediaScanner scanner = this.scanner;
        String[] data;
        // Both branches build the same two-string array, so any variant, including the 0 the
        // scanner passes, gives the same progress report.
        switch (variant)
        {
        case 0:
            scanner.getClass();
            data = new String[]{String.valueOf(progress), String.valueOf(total)};
            scanner.resultSink.onScanProgress(data);
            break;

        default:
            scanner.getClass();
            data = new String[]{String.valueOf(progress), String.valueOf(total)};
            scanner.resultSink.onScanProgress(data);
            break;
        }
    }

    public FileProgressReport(MediaScanner scanner, int progress, int total, int variant)
    {
        this.variant = variant;
        this.scanner = scanner;
        this.progress = progress;
        this.total = total;
    }
}
