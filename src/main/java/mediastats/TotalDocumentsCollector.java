/*
 * Computes the count and total size of document rows in the external MediaStore.Files volume as an
 * Integer and Long Pair. The selection is chosen by API level and passed unchanged to both
 * MediaStats queries. Like the other collectors, invoke creates a fresh instance and runs
 * invokeSuspend, which has no suspension point.
 */
package mediastats;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "midalix.phone.cleaner.activity.fragment.media.MediaStats$getTotalDocuments$2", f = "MediaStats.kt", l = {}, m = "invokeSuspend")
public final class TotalDocumentsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaStats stats;

    public TotalDocumentsCollector(MediaStats stats, Continuation<? super TotalDocumentsCollector> completion) {
        super(2, (Continuation) completion);
        this.stats = stats;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Only stats is carried into the new instance; the first argument is dropped.
        return (Continuation<Unit>) (Continuation) new TotalDocumentsCollector(stats, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TotalDocumentsCollector) (Object) create((CoroutineScope) scope, (Continuation<? super Unit>) completion)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws if the result passed in is a failure.
        ResultKt.throwOnFailure(result);
        String selection;
        // From API level 30 the rows must also have media_type = 6, and the list includes
        // text/plain; below that only mime type filters, listing application/txt instead of
        // text/plain.
        if (Build.VERSION.SDK_INT >= 30) {
            selection = "media_type = 6 AND (mime_type IN ('application/pdf', 'application/msword', 'application/vnd.ms-excel', 'application/vnd.ms-powerpoint', 'text/plain'))";
        } else {
            selection = "mime_type IN ('application/pdf', 'application/txt', 'application/msword', 'application/vnd.ms-excel', 'application/vnd.ms-powerpoint')";
        }
        // Both branches query the same external Files URI, so only the selection differs.
        Uri docsUri = MediaStore.Files.getContentUri("external");
        Intrinsics.checkNotNullExpressionValue(docsUri, "documentsUri");
        return new Pair(new Integer(stats.countRows(docsUri, selection)), new Long(stats.sumSizes(docsUri, selection)));
    }
}
