package graph;

import chart.ChartFillFormatter;

import com.github.mikephil.charting.charts.LineChart;

/** The same fill as ChartFillFormatter, under the name DoneActivity uses. */
public class LineFillFormatter extends ChartFillFormatter {
    public LineFillFormatter(LineChart chart, int tag) {
        super(chart, tag);
    }
}
