// Stand-in for WorkManager's constraint tracker: its current state.
package tracking;

public final class StateTracker {
    public volatile Object currentState;
}
