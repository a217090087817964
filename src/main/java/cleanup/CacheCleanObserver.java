/*
 * Receives the system callback for a finished package-data removal and turns it into message code
 * 4352, sent to the screen's handler. The package name and the success flag are not passed on.
 */
package cleanup;

import android.content.pm.IPackageDataObserver;
import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

import app.junk.screen.JunkMessageHandler;

public final class CacheCleanObserver extends IPackageDataObserver.Stub {
    public final Handler handler;

    public CacheCleanObserver(JunkMessageHandler junkMessageHandler) {
        super();
        this.handler = junkMessageHandler;
    }

    @Override
    public final void onRemoveCompleted(String packageName, boolean succeeded) {
        Message message = this.handler.obtainMessage(4352);
        Intrinsics.checkNotNullExpressionValue(message, "handler.obtainMessage(Cl\u2026G_SYS_CACHE_CLEAN_FINISH)");
        message.sendToTarget();
    }
}
