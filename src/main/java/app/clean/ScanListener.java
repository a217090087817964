package app.clean;

/**
 * Told by DuplicateAdapter each time a file is ticked or unticked, so the screen can redo its
 * selection summary.
 */
public interface ScanListener {
    void refreshSummary();
}
