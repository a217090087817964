// Stand-in for Unity Ads SCAR's signal collection listener.
package app.signals;

public interface SignalCallback {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
