package app.dashboard;

import java.util.Objects;

import pd.CoroutineScope;

import wc.Unit;

import zc.Continuation;

import app.scan.dialog.ScanDialogHolder;
import app.scan.dialog.ScanDialogSubscriber;

/**
 * The empty l list matches a body that has no suspension points.
 */
@bd.DebugMetadata(
        c = "midalix.phone.cleaner.activity.fragment.Tools$loadApkScanner$1$1",
        f = "Tools.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadApkScanContinuation extends bd.SuspendLambda implements fd.Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ScanDialogHolder scanner;


    public LoadApkScanContinuation(ScanDialogHolder scanner, Continuation<? super LoadApkScanContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.scanner = scanner;
    }

    // Each call builds a fresh instance that carries the same scanner, so separate launches share
    // no state.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadApkScanContinuation(this.scanner, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Runs the body at once through a fresh instance; the result is always Unit.
        return ((LoadApkScanContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gd.v_2.X(obj);
        ScanDialogHolder scanner = this.scanner;
        com.google.firebase.heartbeatinfo.a_2 task = new com.google.firebase.heartbeatinfo.a_2(scanner, 1);
        z9.b_2 source = new z9.b_2<>(task);
        t9.e_2 scheduler = s9.b_2.a;
        // The scheduler must be set before this runs. A null one throws NullPointerException
        // before anything is subscribed.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        int bufferSize = t9.a_2.a;
        // bufferSize must be at least 1. Zero or a negative value throws here, before
        // subscription.
        if (bufferSize <= 0) {
            throw new IllegalArgumentException(androidx.activity.e_2.f("bufferSize > 0 required but it was ", bufferSize));
        }
        z9.c_2 scheduledSource = new z9.c_2<>(source, scheduler, bufferSize);
        aa.c_2 outerScheduler = ea.a_2.a;
        Objects.requireNonNull(outerScheduler, "scheduler is null");
        // Subscribing is the last step; ScanDialogSubscriber receives what the chain emits for
        // this scanner.
        new z9.d_2<>(scheduledSource, outerScheduler).a(new ScanDialogSubscriber(scanner));
        return Unit.INSTANCE;
    }
}
