// Stand-in for the Facebook SDK's error report file (JSON with error_message and timestamp).
package errorreport;

import org.json.JSONObject;

import java.io.File;

import guardlog.GuardReport;

public final class ErrorReport {
    private final File file;
    private final JSONObject json;
    public final String message;
    public final Long timestamp;

    public ErrorReport(File file) {
        this.file = file;
        json = GuardReport.read(file);
        message = json == null ? null : json.optString("error_message", null);
        timestamp = json != null && json.has("timestamp") ? json.optLong("timestamp") : null;
    }

    public void clear() {
        file.delete();
    }

    @Override
    public String toString() {
        return json == null ? "" : json.toString();
    }
}
