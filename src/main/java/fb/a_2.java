package fb;

import chart.ChartFillFormatter;

import com.github.mikephil.charting.charts.LineChart;

/** The same fill as ChartFillFormatter, under the name Repair uses. */
public class a_2 extends ChartFillFormatter {
    public a_2(LineChart chart, int tag) {
        super(chart, tag);
    }
}
