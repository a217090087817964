// Stand-in for the Facebook SDK's error-report upload callback: a successful upload deletes the reports.
package monitoring;

import java.util.List;

import app.reporting.ApiRequest;
import errorreport.ErrorReport;

public final class SendReportsCallback implements ApiRequest.Callback {
    private final List<ErrorReport> reports;

    public SendReportsCallback(int kind, List<ErrorReport> reports) {
        this.reports = reports;
    }

    @Override
    public void onCompleted(ApiRequest.Response response) {
        if (response.getError() == null && response.getJson() != null && response.getJson().optBoolean("success")) {
            for (ErrorReport report : reports) {
                report.clear();
            }
        }
    }
}
