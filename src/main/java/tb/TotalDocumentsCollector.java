package tb;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import bd.i_2;

import fd.p_2;

import gd.Intrinsics;
import gd.v_2;

import pd.CoroutineScope;

import wc.f;
import wc.j_2;

/**
 * Coroutine body for MediaStats.getTotalDocuments. It yields a pair of document count and total
 * _size for the same selection.
 */
@bd.e_2(c = "midalix.phone.cleaner.activity.fragment.media.MediaStats$getTotalDocuments$2", f = "MediaStats.kt", l = {}, m = "invokeSuspend")
public final class TotalDocumentsCollector extends i_2 implements p_2 {
    public final MediaStats stats;

    public TotalDocumentsCollector(MediaStats stats, zc.d_2<? super TotalDocumentsCollector> zc_deadzone) {
        super(2, (zc.d_2) zc_deadzone);
        this.stats = stats;
    }

    @Override
    public final zc.d_2<j_2> create(Object obj, zc.d_2<?> zc_deadzone) {
        return (zc.d_2<j_2>) (zc.d_2) new TotalDocumentsCollector(stats, (zc.d_2) zc_deadzone);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TotalDocumentsCollector) (Object) create((CoroutineScope) obj, (zc.d_2<? super j_2>) obj2)).invokeSuspend(
                j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v_2.X(result);
        String selection;
        // From API 30 the filter also requires media_type 6, MediaStore's MEDIA_TYPE_DOCUMENT, and
        // lists text/plain. Older versions match on MIME type only and accept application/txt
        // instead.
        if (Build.VERSION.SDK_INT >= 30) {
            selection = "media_type = 6 AND (mime_type IN ('application/pdf', 'application/msword', 'application/vnd.ms-excel', 'application/vnd.ms-powerpoint', 'text/plain'))";
        } else {
            selection = "mime_type IN ('application/pdf', 'application/txt', 'application/msword', 'application/vnd.ms-excel', 'application/vnd.ms-powerpoint')";
        }
        // The Files table spans every file type, so the selection alone decides which rows count.
        Uri docsUri = MediaStore.Files.getContentUri("external");
        Intrinsics.d(docsUri, "documentsUri");
        // The same selection goes to both queries so the count and the size cover the same rows.
        return new f(new Integer(stats.countRows(docsUri, selection)), new Long(stats.sumSizes(docsUri, selection)));
    }
}
