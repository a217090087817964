package app.clean;

import java.util.ArrayList;
import java.util.List;

import app.duplicate.DuplicateFile;

/**
 * Receives scan results: duplicate groups, the scan progress and the end of the scan.
 */
public interface ScanCallback {
    void onDuplicatesFound(List<? extends ArrayList<DuplicateFile>> list);

    void onScanProgress(String... progress);

    void onScanFinished();
}
