// Stand-in for a Facebook SDK start-up task: does nothing.
package startup;

public final class StartupTask implements Runnable {
    public StartupTask(int kind) {}

    @Override
    public void run() {}
}
