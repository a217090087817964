package listeners;

import java.util.ArrayList;

/**
 * Told by RamBooster when a scan of the running processes starts and what it found.
 */
public interface ScanListener {
    void onScanStart();

    void onProcessesFound(ArrayList<?> results);
}
