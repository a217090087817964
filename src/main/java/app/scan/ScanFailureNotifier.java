/*
 * Posted by MediaScanner.scanMedia when the scan throws. run() still calls
 * resultSink.onDuplicatesFound and hands over groups as it stands then, and the variant value does
 * not change which call is made.
 */
package app.scan;

public final class ScanFailureNotifier implements Runnable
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

    public ScanFailureNotifier(MediaScanner scanner, int variant)
    {
        this.variant = variant;
        this.scanner = scanner;
    }
}
