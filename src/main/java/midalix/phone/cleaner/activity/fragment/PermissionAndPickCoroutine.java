/*
 * Either opens an APK file chooser or asks for storage permission, depending on whether storage
 * permission is already granted. The chooser starts at external storage and offers only .apk
 * files. Its callback launches ApkInfoLoaderCoroutine in the fragment's plain scope with the
 * picked paths. Without permission it shows the storage permission dialog through the fragment's
 * requestPermissionLauncher, which must already be assigned or the coroutine fails.
 */
package midalix.phone.cleaner.activity.fragment;

import android.content.Context;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;

import chooser.ChooserDialog;

import app.permission.StoragePermissionDialogs;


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

import permissions.StoragePermissions;

import picker.PickerProperties;

@DebugMetadata(c = "midalix.phone.cleaner.activity.fragment.Tools$onCreateView$6$1", f = "Tools.kt", l = {}, m = "invokeSuspend")
public final class PermissionAndPickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment supplying the context, the scope for follow-up loaders and the permission launcher.
    public final Tools tools;

    public PermissionAndPickCoroutine(Tools tools, Continuation<? super PermissionAndPickCoroutine> completion) {
        // Arity 2 fits the (scope, continuation) call; create makes the bound copy that actually
        // runs.
        super(2, (Continuation) completion);
        this.tools = tools;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PermissionAndPickCoroutine(this.tools, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PermissionAndPickCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure; the body after this has no suspension points.
        ResultKt.throwOnFailure(result);
        Tools tools = this.tools;
        Context requireContext = tools.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        if (StoragePermissions.hasStoragePermission(requireContext)) {
            // let the user pick an .apk file from external storage
            PickerProperties properties = new PickerProperties();
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // The same external storage directory is used for the root, error and offset
            // directories of the picker.
            properties.rootDir = externalStorageDirectory;
            properties.errorDir = externalStorageDirectory;
            properties.offsetDir = externalStorageDirectory;
            // Only files ending in .apk are offered for selection.
            properties.extensions = new String[]{".apk"};
            ChooserDialog chooserDialog = new ChooserDialog(tools.getContext(), properties);
            // Each pick launches a new loader in tools.scope, which runs on the main dispatcher
            // but is separate from the fragment's lifecycle scope.
            chooserDialog.callback = paths -> BuildersKt.launch(tools.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApkInfoLoaderCoroutine(tools, paths, null));
            chooserDialog.show();
        } else {
            Context checkContext = tools.requireContext();
            Intrinsics.checkNotNullExpressionValue(checkContext, "requireContext()");
            // Permission is checked a second time, and the dialog is shown only while it is still
            // missing.
            if (!StoragePermissions.hasStoragePermission(checkContext)) {
                Context dialogContext = tools.requireContext();
                Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                ActivityResultLauncher launcher = tools.requestPermissionLauncher;
                if (launcher != null) {
                    StoragePermissionDialogs.showStoragePermissionDialog(dialogContext, launcher);
                } else {
                    // Reached when the launcher field was never assigned; the throw null after it
                    // only marks the branch as never returning.
                    Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
