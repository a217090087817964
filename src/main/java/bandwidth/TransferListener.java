/*
 * Declares five no-argument callbacks: start, stop, pause, resume, destroy.
 */
package bandwidth;

public interface TransferListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();
}
