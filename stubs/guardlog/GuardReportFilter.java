// Stand-in for the Facebook SDK's report file filters: kind 0 crash-shield reports, kind 2 error reports.
package guardlog;

import java.io.File;
import java.io.FilenameFilter;

public final class GuardReportFilter implements FilenameFilter {
    private final int kind;

    public GuardReportFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.matches((kind == 0 ? "shield_log_" : "error_log_") + "[0-9]+\\.json");
    }
}
