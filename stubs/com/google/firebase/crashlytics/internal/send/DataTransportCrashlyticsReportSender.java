// Stand-in for Firebase Crashlytics' report sender: turns a report into the bytes it would send.
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.nio.charset.StandardCharsets;

public final class DataTransportCrashlyticsReportSender {
    public static byte[] reportToBytes(CrashlyticsReport report) {
        return report.toString().getBytes(StandardCharsets.UTF_8);
    }
}
