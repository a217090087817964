// Stand-in for the Facebook SDK's report ordering: newest report first.
package monitoring;

import java.util.Comparator;

import errorreport.ErrorReport;

public final class ReportComparator implements Comparator<ErrorReport> {
    public ReportComparator(int kind) {}

    @Override
    public int compare(ErrorReport a, ErrorReport b) {
        return Long.compare(b.timestamp, a.timestamp);
    }
}
