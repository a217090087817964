// Stand-in for a library's sync state: a pending flag and an observer reset together under one lock.
package sync;

public final class SyncState {
    public interface Observer {
        void reset();
    }

    public final Object lock = new Object();
    public boolean pending;
    public final Observer observer;

    public SyncState(Observer observer) {
        this.observer = observer;
    }
}
