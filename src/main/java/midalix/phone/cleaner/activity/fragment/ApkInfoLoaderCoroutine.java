/*
 * Runs after an APK has been picked. It takes the first chosen path and shows a snackbar on the
 * fragment's scroll view when there is no path, or when the path is not an existing regular file.
 * Otherwise it builds a ScanDialogHolder for that file and starts LoadApkScanContinuation on the
 * fragment's lifecycle scope. It does no suspending work itself; being a coroutine only places it
 * on whichever scope launched it. It reads the fragment's binding, so it must run while the
 * fragment's view exists, because Tools clears binding in onDestroyView.
 */
package midalix.phone.cleaner.activity.fragment;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import app.ui.binding.SummaryBinding;

import app.dashboard.LoadApkScanContinuation;

import androidx.lifecycle.LifecycleOwnerKt;

import midalix.phone.cleaner.R;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import ui.SnackbarHelper;

import app.scan.dialog.ScanDialogHolder;

@DebugMetadata(c = "midalix.phone.cleaner.activity.fragment.Tools$onCreateView$6$1$1$1", f = "Tools.kt", l = {}, m = "invokeSuspend")
public final class ApkInfoLoaderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose context, strings, binding and lifecycle scope every branch below relies on.
    public final Tools tools;
    // Paths handed back by the file chooser; the array may be null, and only its first entry is
    // ever read.
    public final String[] apkPaths;

    public ApkInfoLoaderCoroutine(Tools tools, String[] paths, Continuation<? super ApkInfoLoaderCoroutine> completion) {
        // Arity 2 matches the (scope, continuation) shape of Function2; the instance built with a
        // null completion acts as a template that launch copies through create.
        super(2, (Continuation) completion);
        this.tools = tools;
        this.apkPaths = paths;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance carrying the same fragment and paths, bound to the given
        // completion; that copy is the one whose body runs.
        return (Continuation<Unit>) (Continuation) new ApkInfoLoaderCoroutine(this.tools, this.apkPaths, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // launch arrives here with its scope and continuation; the bound copy then runs its body
        // at once with Unit, since nothing in it suspends.
        return ((ApkInfoLoaderCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String[] paths = this.apkPaths;
        // A null array and a null first entry both take the error-loading snackbar branch below.
        String path = (paths == null ? null : paths[0]);
        Tools tools = this.tools;
        if (path == null) {
            Context requireContext = tools.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            SummaryBinding summaryBinding = tools.binding;
            Intrinsics.checkNotNull(summaryBinding);
            NestedScrollView nestedScrollView = (NestedScrollView) summaryBinding.summaryView;
            Intrinsics.checkNotNullExpressionValue(nestedScrollView, "binding.idtoolsid");
            SnackbarHelper.show(requireContext, tools.getString(R.string.error_loading_file), nestedScrollView);
        } else {
            tools.getClass();
            File file = new File(path);
            // A missing path and a directory both get the file-does-not-exist message; only an
            // existing regular file reaches the scan.
            if (!file.exists() || !file.isFile()) {
                Context missingContext = tools.requireContext();
                Intrinsics.checkNotNullExpressionValue(missingContext, "requireContext()");
                SummaryBinding missingBinding = tools.binding;
                Intrinsics.checkNotNull(missingBinding);
                NestedScrollView missingView = (NestedScrollView) missingBinding.summaryView;
                Intrinsics.checkNotNullExpressionValue(missingView, "binding.idtoolsid");
                SnackbarHelper.show(missingContext, tools.getString(R.string.file_does_not_exist), missingView);
            } else {
                // Uses getContext rather than requireContext, so a fragment that has lost its
                // context skips the scan instead of throwing.
                Context context = tools.getContext();
                if (context != null) {
                    ScanDialogHolder scanDialogHolder = new ScanDialogHolder(context, path);
                    // The scan is launched in the fragment's lifecycle scope, so it is cancelled
                    // with the fragment, not with the scope that started this loader.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tools), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadApkScanContinuation(scanDialogHolder, null));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
