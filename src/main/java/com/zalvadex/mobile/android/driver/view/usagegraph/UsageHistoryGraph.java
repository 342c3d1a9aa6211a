/*
 * Draws a titled energy-usage bar chart as a vertical layout with a bold title above a chart that
 * is 120 dp tall. The constructor builds and styles both views. setData stores the model, sets up
 * both axes from the group count and the largest energy, and then adds one bar per group. The
 * x-axis label formatter reads the stored model field each time labels are drawn, so labels follow
 * whichever model the field holds at that moment. setTitle only changes the title text and may be
 * called before or after setData.
 */
package com.zalvadex.mobile.android.driver.view.usagegraph;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zalvadex.mobile.android.cez.driver.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UsageHistoryGraph extends LinearLayout {

    /**
     * Created in the constructor and never replaced, so setData reconfigures this one chart
     * instance.
     */
    public final TextView titleView;
    public final BarChart chart;

    /**
     * Null until setData runs; getXLabelRotationAngle and the x-axis formatter read it and need it
     * set.
     */
    public UsageGraphViewModel viewModel;

    public UsageHistoryGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        chart = new BarChart(getContext());
        titleView = new TextView(getContext());

        Typeface latoBoldFont = ResourcesCompat.getFont(getContext(), R.font.lato_bold);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        titleView.setTypeface(latoBoldFont);

        LinearLayout.LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.START;

        LinearLayout.LayoutParams chartLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics()));

        addView(titleView, titleLayoutParams);
        addView(chart, chartLayoutParams);
    }

    /**
     * Tilts labels more as the bars crowd together: 3 groups give 0°, 7 groups give -10°, 12
     * groups give -20°.
     */
    private float getXLabelRotationAngle() {

        if (viewModel.groups.size() < 5) {
            return 0f;
        }
        if (viewModel.groups.size() < 10) {
            return -10f;
        }
        return -20f;
    }

    /**
     * Steps must stay in this order: the model is stored first, because the formatter and
     * getXLabelRotationAngle read the field, and the data is set last, before refresh.
     */
    public void setData(UsageGraphViewModel viewModel) {

        this.viewModel = viewModel;

        for (UsageGraphViewModel.Group group : viewModel.groups) {
            Log.d("CHART", group.toString());
        }
        chart.setDescription(null);
        chart.getLegend().setEnabled(false);
        chart.setDrawValueAboveBar(false);
        chart.setPinchZoom(false);

        // With touch disabled the chart cannot be dragged or zoomed, so the axis ranges set below
        // stay fixed.
        chart.setTouchEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bars sit at x = 0..n-1, so the float x value truncates to a group index; values
                // outside that range, such as the -1 padding tick, get an empty label.
                int index = (int) value;
                UsageGraphViewModel currentViewModel = UsageHistoryGraph.this.viewModel;
                if (index >= 0 && index < currentViewModel.groups.size()) {
                    return currentViewModel.groups.get(index).label;
                }
                return "";
            }
        });
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Running the axis from -1 to n leaves one empty slot on each side of the bars. For 4
        // groups the range is -1..4 with 5 labels requested.
        xAxis.setAxisMinimum(-1);
        xAxis.setAxisMaximum(viewModel.groups.size());
        xAxis.setLabelCount(viewModel.groups.size() + 1);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(getXLabelRotationAngle());

        final YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A new DecimalFormat is built on every call and uses the default locale, so the
                // separators follow the device settings. At most three decimals are shown, for
                // example 0.12345 becomes 0.123.
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMaximumFractionDigits(3);
                return decimalFormat.format(value);
            }
        });
        axisLeft.setEnabled(true);
        float maxValue = viewModel.getMaxValue();
        // The step starts at 1 for a maximum of at least 1, and at 0.1 below that. For a maximum
        // of 7.3, 7.3/1 > 5 doubles the step to 2, and 7.3/2 = 3.65 stops the loop.
        float initialGranularity = viewModel.getMaxValue() >= 1f ? 1f : 0.1f;
        // Double the step until the axis has at most five intervals
        while (maxValue / initialGranularity > 5) {
            initialGranularity *= 2f;
        }
        // When the maximum is below one step, the top of the axis is raised to that step. A
        // maximum of 0.05 with step 0.1 gives an axis of 0..0.1. An empty model, whose maximum is
        // Float.MIN_VALUE, also ends at 0.1.
        axisLeft.setAxisMaximum(maxValue < initialGranularity ? initialGranularity : maxValue);
        axisLeft.setGranularity(initialGranularity);
        axisLeft.setAxisMinimum(0);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(ContextCompat.getColor(getContext(), R.color.separator));
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawTopYLabelEntry(true);
        axisLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        axisLeft.setTextSize(10f);

        final YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < this.viewModel.groups.size(); i++) {
            UsageGraphViewModel.Group group = viewModel.groups.get(i);
            // The x value is the list index, matching what the label formatter maps back to a
            // label.
            BarEntry barEntry = new BarEntry(i, group.energy.floatValue());
            entries.add(barEntry);
        }
        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColor(getResources().getColor(R.color.graph_bar_color));
        barDataSet.setDrawValues(false);
        BarData data = new BarData(barDataSet);

        // notifyDataSetChanged recomputes the chart's internal ranges from the new data, and
        // invalidate then triggers a redraw with them.
        chart.setData(data);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
