/*
 * Holds the shared state for the progress list: the context, a LiveData of strings whose values
 * ProgressObserver turns into rows, and the container and icon that AddProgressRowAction reads.
 * The container and drawable start out null and must be assigned before values are posted. The
 * scope runs on the main dispatcher.
 */
package app.load.apps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import kotlin.jvm.internal.Intrinsics;

import org.tensorflow.lite.Interpreter;

public final class ProgressPanel {
    public final Context context;
    /**
     * Each value posted here becomes one row once an observer is attached.
     */
    public final MutableLiveData<String> items;
    /**
     * While this is null, new rows are built but not shown.
     */
    public LinearLayoutCompat container;
    public ProgressBar progressBar;
    public Interpreter interpreter;
    public Drawable drawable;
    /**
     * The scope is bound to a fresh Job, so cancelling it stops only the coroutines started in
     * this scope.
     */
    public final CoroutineScope scope;

    public ProgressPanel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new MutableLiveData<>();
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job(null)));
    }
}
