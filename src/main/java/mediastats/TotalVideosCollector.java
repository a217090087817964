/*
 * Computes the count and total size of external video rows as an Integer and Long Pair, with no
 * selection passed to MediaStats. invoke builds a fresh instance through create and runs
 * invokeSuspend with Unit; MediaStats.totalVideos instead calls invokeSuspend directly, and both
 * queries run synchronously on the caller's thread.
 */
package mediastats;

import android.net.Uri;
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

@DebugMetadata(c = "midalix.phone.cleaner.activity.fragment.media.MediaStats$getTotalVideos$2", f = "MediaStats.kt", l = {}, m = "invokeSuspend")
public final class TotalVideosCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaStats stats;

    public TotalVideosCollector(MediaStats stats, Continuation<? super TotalVideosCollector> completion) {
        super(2, (Continuation) completion);
        this.stats = stats;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Only stats is reused; the first argument is ignored.
        return (Continuation<Unit>) (Continuation) new TotalVideosCollector(stats, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TotalVideosCollector) (Object) create((CoroutineScope) scope, (Continuation<? super Unit>) completion)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result; with Unit the queries proceed.
        ResultKt.throwOnFailure(result);
        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Intrinsics.checkNotNullExpressionValue(videosUri, "videosUri");
        return new Pair(new Integer(stats.countRows(videosUri, null)), new Long(stats.sumSizes(videosUri, null)));
    }
}
