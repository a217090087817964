// Stand-in for WorkManager's constraint listener.
package listeners;

public interface StateListener {
    void onStateChanged(Object state);
}
