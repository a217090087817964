/*
 * Shows a splash screen with a progress bar while a background HandlerThread gathers device data,
 * then passes that data to MainActivity. onCreate builds the view, creates a main-looper Handler
 * with this activity as its callback, starts the thread and posts run onto it. run seeds
 * preferences on the first launch, fills the core list, counts installed packages and collects
 * tests. It then sends two messages carrying progress 40 and 100. handleMessage runs on the main
 * thread: it moves the bar and, at 100, starts MainActivity with the collected values as extras
 * and finishes. onDestroy quits the worker thread.
 */
package midalix.phone.cleaner.activity.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.main.MainActivity;

import java.util.ArrayList;

import app.startup.BaseActivity;

import info.BuildInfo;

import model.CpuCore;

import prefs.Prefs;

import model.TestItem;
import tests.TestScanner;

import bindings.CpuInfoBinding;

public final class Splash extends BaseActivity implements Runnable, Handler.Callback {
    public int appCount;
    public Bundle bundle;
    public int coresCount;
    public CpuInfoBinding binding;
    public BuildInfo cpuInfo;
    public Handler handler;
    public Message message;
    /**
     * Worker thread whose looper runs run; it must be started before its looper is read.
     */
    public final HandlerThread thread = new HandlerThread("MultipleTaskThread");

    /**
     * Filled in run before either progress message is sent, then read in handleMessage when it
     * builds the intent.
     */
    public final ArrayList<CpuCore> cpuCoresList = new ArrayList<>();

    public ArrayList<TestItem> testList = new ArrayList<>();

    @Override
    public final boolean handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        BaseBundle data = msg.getData();
        if (data != null) {
            CpuInfoBinding currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((ProgressBar) currentBinding.progressBar).setProgress(data.getInt("AProgressBar"));

            // Only the 100 message navigates. The 40 message only advances the bar.
            if (data.getInt("AProgressBar") == 100) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("coresCount", coresCount);
                // The memory and storage extras are always sent as 0L here; only the core count,
                // app count and the two lists carry gathered data.
                intent.putExtra("totalRAM", 0L);
                intent.putExtra("freeRam", 0L);
                intent.putExtra("usedRAM", 0L);
                intent.putExtra("totalSys", 0L);
                intent.putExtra("usedSys", 0L);
                intent.putExtra("totalInternal", 0L);
                intent.putExtra("usedinternal", 0L);
                intent.putExtra("appCount", appCount);
                intent.putParcelableArrayListExtra("cpuCoresList", cpuCoresList);
                intent.putParcelableArrayListExtra("testList", testList);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing removes the splash, so Back from MainActivity does not return to it.
                finish();
            }
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        ProgressBar bar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressSplash);
        if (bar == null) {
            String resourceName = view.getResources().getResourceName(R.id.progressSplash);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new CpuInfoBinding(2, (LinearLayoutCompat) view, bar);
        // The root is cast to LinearLayoutCompat, so the layout's root must be that type or this
        // throws ClassCastException.
        setContentView((LinearLayoutCompat) binding.root);

        cpuInfo = new BuildInfo(this);

        bundle = new Bundle();
        // The first Bundle/Message pair is created here and used by run for the 40 update.
        message = new Message();

        // Bound to the main looper, so handleMessage runs on the UI thread, where the progress bar
        // may be touched.
        handler = new Handler(Looper.getMainLooper(), this);
        // getLooper returns null for a thread that has not started, and a Handler built on a null
        // looper throws, so start must come first.
        thread.start();
        new Handler(thread.getLooper()).post(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ends the worker's looper so the thread can exit; a run already in progress still
        // finishes.
        thread.quit();
    }

    @Override
    public final void run() {
        // On the first launch only, defaults are seeded and the flag is set, so later launches
        // skip this step.
        if (!Prefs.getBoolean("hardware_check", false)) {
            Prefs.initDefaults();
            Prefs.putBoolean("hardware_check", true);
        }

        // cpuInfo was set in onCreate before run was posted, so this check passes in the normal
        // flow.
        Intrinsics.checkNotNull(cpuInfo);
        coresCount = BuildInfo.getCoreCount();
        for (int i = 0; i < coresCount; i++) {
            // One entry per core index, named like "Core 0", "Core 1", up to coresCount - 1.
            cpuCoresList.add(new CpuCore("Core " + i, cpuInfo.getCoreInfo(i)));
        }

        // API 33 and later use the PackageInfoFlags overload; older versions use the int-flag
        // overload. Both count every package returned.
        appCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? getPackageManager().getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA))
                .size() : getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)
                .size();

        testList = new TestScanner(this).getTests();

        bundle.putInt("AProgressBar", 40);
        message.setData(bundle);
        handler.sendMessage(message);

        // A new Message and Bundle are needed because the sent message now belongs to the queue
        // and may still be pending, so it must not be changed or sent again.
        message = null;
        message = new Message();
        bundle = new Bundle();
        bundle.putInt("AProgressBar", 100);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
