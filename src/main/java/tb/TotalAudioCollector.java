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
 * Coroutine body for MediaStats.getTotalAudio. It yields a pair of audio row count and total _size
 * in bytes.
 */
@bd.e_2(c = "midalix.phone.cleaner.activity.fragment.media.MediaStats$getTotalAudio$2", f = "MediaStats.kt", l = {}, m = "invokeSuspend")
public final class TotalAudioCollector extends i_2 implements p_2 {
    public final MediaStats stats;

    public TotalAudioCollector(MediaStats stats, zc.d_2<? super TotalAudioCollector> zc_deadzone) {
        super(2, (zc.d_2) zc_deadzone);
        this.stats = stats;
    }

    @Override
    public final zc.d_2<j_2> create(Object obj, zc.d_2<?> zc_deadzone) {
        // A fresh instance per call, and the receiver obj is not kept.
        return (zc.d_2<j_2>) (zc.d_2) new TotalAudioCollector(stats, (zc.d_2) zc_deadzone);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TotalAudioCollector) (Object) create((CoroutineScope) obj, (zc.d_2<? super j_2>) obj2)).invokeSuspend(
                j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v_2.X(result);
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Fails fast if the platform returns a null URI. The label names it in the error.
        Intrinsics.d(audioUri, "audioUri");
        // Count and size come from two separate queries and can disagree if the store changes in
        // between.
        return new f(new Integer(stats.countRows(audioUri, null)), new Long(stats.sumSizes(audioUri, null)));
    }
}
