package chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.IFillFormatter;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Fills a RAM line down to the lowest value on the chart's left axis. The int is the caller's tag
 * and changes nothing.
 */
public class ChartFillFormatter implements IFillFormatter {
    public final LineChart chart;

    public ChartFillFormatter(LineChart chart, int tag) {
        this.chart = chart;
    }

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineChart chart) {
        return this.chart.getAxisLeft().getAxisMinimum();
    }
}
