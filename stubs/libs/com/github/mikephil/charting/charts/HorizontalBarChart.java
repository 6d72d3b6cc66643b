/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library's code: written
 * from the calls in VoteResultBarChartFragment and VoteResultPieChartFragment, with only the
 * members they use. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * A bar chart whose bars run sideways: the x axis is the vertical one.
 */
public class HorizontalBarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        // a drawing setting: nothing is drawn
    }

    public void setExtraBottomOffset(float offset) {
        // a drawing setting: nothing is drawn
    }

    /**
     * Places the bars of the data already set side by side: the i-th entries of all data sets form
     * group i, which starts at fromX + i * group width. Within a group each set takes the bar width
     * plus barSpace, and the group ends with groupSpace.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        BarData data = getData();
        if (data == null) {
            return;
        }
        int setCount = data.getDataSets().size();
        float barWidth = data.getBarWidth();
        float groupWidth = setCount * (barWidth + barSpace) + groupSpace;
        for (int j = 0; j < setCount; j++) {
            BarDataSet set = data.getDataSets().get(j);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                entry.setX(fromX + i * groupWidth + groupSpace / 2f
                        + j * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
            }
        }
    }
}
