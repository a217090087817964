package cleanup;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.text.format.Formatter;

import java.lang.reflect.Method;

import app.junk.screen.JunkMessageHandler;

import midalix.phone.cleaner.config.Config;

/**
 * Size text and cache cleaning for the junk cleaner.
 */
public final class CleanUtil {

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Asks the system to free every app's cache through the hidden freeStorageAndNotify; its
     * observer sends message 4352 to the handler. A refused call is reported as a failed result,
     * so the clean still finishes.
     */
    public static void cleanCache(JunkMessageHandler handler) {
        CacheCleanObserver observer = new CacheCleanObserver(handler);
        try {
            PackageManager pm = Config.instance.getPackageManager();
            Method method = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            method.invoke(pm, Long.MAX_VALUE, observer);
        } catch (Exception e) {
            e.printStackTrace();
            observer.onRemoveCompleted(null, false);
        }
    }
}
