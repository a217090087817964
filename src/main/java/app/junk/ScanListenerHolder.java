/*
 * Keeps the given JunkProcessListener in a final field typed as JunkListener and does nothing
 * else.
 */
package app.junk;

import app.junk.callback.JunkListener;
import app.junk.screen.JunkProcessListener;

public final class ScanListenerHolder {
    public final JunkListener listener;

    public ScanListenerHolder(JunkProcessListener listener) {
        this.listener = listener;
    }


}
