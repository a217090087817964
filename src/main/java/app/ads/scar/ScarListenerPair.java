/*
 * Gives each instance its own new ScarLoadState and ScarShowState, fixed for its lifetime.
 */
package app.ads.scar;

public final class ScarListenerPair {

    public final ScarLoadState loadListener = new ScarLoadState();
    public final ScarShowState showListener = new ScarShowState();
}
