package app.deviceinfo;

import android.content.Context;

import info.BuildInfo;

/**
 * The device-info report: its text, and the context and BuildInfo it is written from.
 */
public final class ReportData {
    public final StringBuilder text = new StringBuilder();
    private final Context context;
    private final BuildInfo buildInfo;

    public ReportData(Context context) {
        this.context = context;
        this.buildInfo = new BuildInfo(context);
    }

    public Context getContext() {
        return context;
    }

    public BuildInfo getBuildInfo() {
        return buildInfo;
    }
}
