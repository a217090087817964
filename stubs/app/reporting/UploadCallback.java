// Stand-in for the Facebook SDK's crash-shield upload callback: a successful upload deletes the report.
package app.reporting;

import guardlog.GuardReport;

public final class UploadCallback implements ApiRequest.Callback {
    private final GuardReport report;

    public UploadCallback(GuardReport report, int kind) {
        this.report = report;
    }

    @Override
    public void onCompleted(ApiRequest.Response response) {
        if (response.getError() == null && response.getJson() != null && response.getJson().optBoolean("success")) {
            report.clear();
        }
    }
}
