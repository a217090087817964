/*
 * Counts rows and sums the _size column for MediaStore content URIs through the context's
 * ContentResolver. countRows and sumSizes each run their own query with an optional selection, and
 * the four total methods hand both to a collector that returns a (count, bytes) Pair. Since count
 * and size come from two separate queries, they can disagree if the store changes between them.
 */
package mediastats;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class MediaStats {
    public final Context context;

    public MediaStats(Context context) {
        // A null context throws here, before any query can run.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final int countRows(Uri uri, String selection) {
        String[] projection = {"_id"};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, selection, null, null);
        // A null cursor counts as 0 rows; the cursor is closed before returning.
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    public final long sumSizes(Uri uri, String selection) {
        String[] projection = {"_id", "_size"};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, selection, null, null);
        // Stays 0 when the query returns a null cursor.
        long total = 0L;
        if (cursor != null) {
            Throwable exception = null;
            try {
                // Throws when the _size column is absent; closeFinally still closes the cursor and
                // attaches any close failure to the pending exception.
                int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                while (cursor.moveToNext()) {
                    total += cursor.getLong(sizeIndex);
                }
            } catch (Throwable throwable) {
                exception = throwable;
                throw throwable;
            } finally {
                CloseableKt.closeFinally(cursor, exception);
            }
        }
        return total;
    }

    /**
     * Each of the four totals is a pair of row count and total _size, computed by the body of the
     * matching Total*Collector on the calling thread.
     */
    public final Pair<Integer, Long> totalDocuments() {
        return (Pair<Integer, Long>) new TotalDocumentsCollector(this, null).invokeSuspend(Unit.INSTANCE);
    }

    public final Pair<Integer, Long> totalImages() {
        return (Pair<Integer, Long>) new TotalImagesCollector(this, null).invokeSuspend(Unit.INSTANCE);
    }

    public final Pair<Integer, Long> totalVideos() {
        return (Pair<Integer, Long>) new TotalVideosCollector(this, null).invokeSuspend(Unit.INSTANCE);
    }

    public final Pair<Integer, Long> totalAudio() {
        return (Pair<Integer, Long>) new TotalAudioCollector(this, null).invokeSuspend(Unit.INSTANCE);
    }
}
