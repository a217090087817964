package listeners;

/**
 * Told by RamBooster when a scan begins and when it is done.
 */
public interface BoosterCallback {
    void onScanBegin();

    void onScanDone();
}
