/*
 * Asks the activity service for the running processes and turns each one that belongs to another
 * installed app into a JunkItem. Results go to the holder's listener: onBegin first, then
 * onItemProgress for each item as it is built, then onItemsFinished with the whole list. The body
 * has no suspension points, so a single invokeSuspend call runs the scan to its end.
 */
package scanner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;

import app.junk.ScanListenerHolder;
import app.junk.callback.JunkListener;
import app.junk.model.JunkItem;

import midalix.phone.cleaner.config.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body of the process scan: every running process of another app becomes an item
 * (path = package name, name = app label, size = the process's memory).
 */
public final class JunkScanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScanListenerHolder holder;

    public JunkScanCoroutine(ScanListenerHolder holder, Continuation<?> continuation) {
        // The 2 is the lambda's arity, matching the two arguments invoke takes.
        super(2, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh instance through create and runs it at once.
        return ((JunkScanCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new JunkScanCoroutine(holder, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On the first run the result is Unit, so this passes; a failure result would be rethrown
        // here.
        ResultKt.throwOnFailure(result);
        JunkListener listener = holder.listener;
        listener.onBegin();
        Context context = Config.instance;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        ArrayList<JunkItem> items = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The cleaner's own process is never listed.
            if (process.processName.equals(context.getPackageName())) {
                continue;
            }
            JunkItem item = new JunkItem();
            item.path = process.processName;
            try {
                // The process name is looked up as a package name, so only processes named exactly
                // after an installed package get a label.
                item.name = pm.getApplicationLabel(pm.getApplicationInfo(process.processName, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // Not an installed app's process: nothing the clean could stop.
                continue;
            }
            // One pid is passed, so entry 0 is that process; getTotalPss is in kilobytes, so 2048
            // becomes 2,097,152 bytes.
            Debug.MemoryInfo[] memory = manager.getProcessMemoryInfo(new int[]{process.pid});
            // No answer (a host without the activity service) counts as no memory.
            item.size = memory == null ? 0L : memory[0].getTotalPss() * 1024L;
            listener.onItemProgress(item);
            items.add(item);
        }
        // The same items, in the order the service listed the processes.
        listener.onItemsFinished(items);
        return Unit.INSTANCE;
    }
}
