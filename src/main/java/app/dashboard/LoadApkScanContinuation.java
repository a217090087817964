/*
 * Coroutine body that starts an app scan for a ScanDialogHolder without suspending. It wraps an
 * ApkScanTask in Observable.fromCallable and runs that callable on the RxJava io scheduler. The
 * resulting AppScanModel is delivered on the Android main thread to a ScanDialogSubscriber built
 * on the same holder. invokeSuspend returns Unit as soon as the subscription is set up, so the
 * scan result arrives later.
 */
package app.dashboard;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.scan.dialog.ApkScanTask;
import app.scan.dialog.AppScanModel;
import app.scan.dialog.ScanDialogHolder;
import app.scan.dialog.ScanDialogSubscriber;

@DebugMetadata(
        c = "midalix.phone.cleaner.activity.fragment.Tools$loadApkScanner$1$1",
        f = "Tools.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadApkScanContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ScanDialogHolder scanner;


    // Arity 2 matches the (CoroutineScope, Continuation) shape of Function2.
    public LoadApkScanContinuation(ScanDialogHolder scanner, Continuation<? super LoadApkScanContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.scanner = scanner;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance bound to the same holder; the scope argument is not
        // kept.
        return (Continuation<Unit>) (Continuation) new LoadApkScanContinuation(this.scanner, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadApkScanContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any work is started.
        ResultKt.throwOnFailure(obj);
        ScanDialogHolder scanner = this.scanner;
        ApkScanTask task = new ApkScanTask(scanner);
        Observable<AppScanModel> source = Observable.fromCallable(task);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Uses RxJava's default buffer size for observeOn, which must be positive.
        int bufferSize = Flowable.bufferSize();
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        // Moves the emission to the main thread; false means an error is not delayed past items
        // already queued.
        Observable<AppScanModel> scheduledSource = source.observeOn(scheduler, false, bufferSize);
        Scheduler outerScheduler = Schedulers.io();
        Objects.requireNonNull(outerScheduler, "scheduler is null");
        // subscribeOn makes the callable run on an io thread wherever it sits in the chain, so the
        // scan itself stays off the main thread.
        scheduledSource.subscribeOn(outerScheduler).subscribe(new ScanDialogSubscriber(scanner));
        return Unit.INSTANCE;
    }
}
