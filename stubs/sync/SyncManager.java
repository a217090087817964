// Stand-in for a Facebook SDK class that the crash shield keys on.
package sync;

public final class SyncManager {}
