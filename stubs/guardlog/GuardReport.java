// Stand-in for the Facebook SDK's crash-shield report file (JSON with callstack and timestamp).
package guardlog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class GuardReport {
    private final File file;
    private final JSONObject json;

    public GuardReport(File file) {
        this.file = file;
        json = read(file);
    }

    public static JSONObject read(File file) {
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public boolean isValid() {
        return json != null && json.has("callstack") && json.has("timestamp");
    }

    public void clear() {
        file.delete();
    }

    @Override
    public String toString() {
        return json == null ? "" : json.toString();
    }
}
