package tb;

import android.net.Uri;
import android.provider.MediaStore;

import bd.i_2;

import fd.p_2;

import gd.Intrinsics;
import gd.v_2;

import pd.CoroutineScope;

import wc.f;
import wc.j_2;

/**
 * Coroutine body for MediaStats.getTotalVideos. It yields a pair of video row count and total
 * _size in bytes.
 */
@bd.e_2(c = "midalix.phone.cleaner.activity.fragment.media.MediaStats$getTotalVideos$2", f = "MediaStats.kt", l = {}, m = "invokeSuspend")
public final class TotalVideosCollector extends i_2 implements p_2 {
    public final MediaStats stats;

    public TotalVideosCollector(MediaStats stats, zc.d_2<? super TotalVideosCollector> zc_deadzone) {
        super(2, (zc.d_2) zc_deadzone);
        this.stats = stats;
    }

    @Override
    public final zc.d_2<j_2> create(Object obj, zc.d_2<?> zc_deadzone) {
        // A fresh instance per call, and the receiver obj is not kept.
        return (zc.d_2<j_2>) (zc.d_2) new TotalVideosCollector(stats, (zc.d_2) zc_deadzone);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TotalVideosCollector) (Object) create((CoroutineScope) obj, (zc.d_2<? super j_2>) obj2)).invokeSuspend(
                j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v_2.X(result);
        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Fails fast if the platform returns a null URI. The label names it in the error.
        Intrinsics.d(videosUri, "videosUri");
        // Count and size come from two separate queries and can disagree if the store changes in
        // between.
        return new f(new Integer(stats.countRows(videosUri, null)), new Long(stats.sumSizes(videosUri, null)));
    }
}
