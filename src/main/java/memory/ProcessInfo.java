package memory;

/**
 * A running process RamBooster found: its name and the packages that run in it.
 */
public final class ProcessInfo {
    public final String processName;
    public final String[] packageNames;

    public ProcessInfo(String processName, String[] packageNames) {
        this.processName = processName;
        this.packageNames = packageNames;
    }
}
