// Stand-in for the Facebook SDK's thread-check handler: checks nothing.
package threadcheck;

public final class ThreadCheckHandler {
    public static volatile boolean state;
}
