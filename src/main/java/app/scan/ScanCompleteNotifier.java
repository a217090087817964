/*
 * Delivers the finished scan on the main thread. MediaScanner.scanMedia posts it once groups is
 * collected, and run() passes those groups, each with two or more files, to
 * resultSink.onDuplicatesFound, whatever the variant.
 */
package app.scan;

public final class ScanCompleteNotifier implements Runnable
{
    public final int variant;
    public final MediaScanner scanner;

    @Override
    public final void run()
    {
        int variant = this.variant;
        MediaScanner scanner = this.scanner;
        switch (variant)
        {
        case 0:
            scanner.resultSink.onDuplicatesFound(scanner.groups);
            break;

        default:
            scanner.resultSink.onDuplicatesFound(scanner.groups);
            break;
        }
    }

    public ScanCompleteNotifier(MediaScanner scanner, int variant)
    {
        this.variant = variant;
        this.scanner = scanner;
    }
}
