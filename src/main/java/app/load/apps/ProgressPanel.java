package app.load.apps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.u_2;

import coroutines.CoroutineScopes;

import dispatch.ContextScope;
import dispatch.CoroutineDispatchers;

import runtime.Intrinsics;
import runtime.ViewBindings;

/**
 * State shared with its row action; container, progress bar and drawable are set after
 * construction, and drawable must be set before a row is added.
 */
public final class ProgressPanel {
    public final Context context;
    public final u_2<String> items;
    public LinearLayoutCompat container;
    public ProgressBar progressBar;
    public org.tensorflow.lite.a_2 interpreter;
    public Drawable drawable;
    public final ContextScope scope;

    public ProgressPanel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new u_2<>();
        // The scope pairs the shared dispatcher with a job made for this panel.
        this.scope = CoroutineScopes.create(CoroutineDispatchers.dispatcher.plus(ViewBindings.newJob()));
    }
}
