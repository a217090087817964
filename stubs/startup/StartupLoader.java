// Stand-in for a Facebook SDK class that the crash shield keys on.
package startup;

public final class StartupLoader {}
