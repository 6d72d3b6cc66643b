/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library's code: written
 * from the calls in VoteResultBarChartFragment and VoteResultPieChartFragment, with only the
 * members they use. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The settings shared by the x and y axes.
 */
public abstract class AxisBase extends ComponentBase {

    private float mGranularity = 1f;
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;
    private int mLabelCount = 6;
    private ValueFormatter mValueFormatter;

    public void setDrawGridLines(boolean enabled) {
        // a drawing setting: nothing is drawn
    }

    public void setDrawAxisLine(boolean enabled) {
        // a drawing setting: nothing is drawn
    }

    public void setDrawLabels(boolean enabled) {
        // a drawing setting: nothing is drawn
    }

    public void setCenterAxisLabels(boolean enabled) {
        // a drawing setting: nothing is drawn
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
