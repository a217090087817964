/*
 * Carries one step of the audio loop in MediaScanner.scanMedia to the main thread. Once posted,
 * run() hands the step count and the total to the scanner's resultSink.onScanProgress, as two
 * decimal strings.
 */
package app.scan;

public final class AudioProgressReport implements Runnable
{
    public final MediaScanner scanner;
    public final int progress;
    public final int total;

    @Override
    public final void run()
    {
        MediaScanner scanner = this.scanner;
        int progress = this.progress;
        int total = this.total;
        // getClass() throws NullPointerException when scanner is null, so a missing scanner fails
        // here before any string is built.
        scanner.getClass();
        String[] data = {String.valueOf(progress), String.valueOf(total)};
        scanner.resultSink.onScanProgress(data);
    }

    public AudioProgressReport(MediaScanner scanner, int progress, int total)
    {
        this.scanner = scanner;
        this.progress = progress;
        this.total = total;
    }
}
