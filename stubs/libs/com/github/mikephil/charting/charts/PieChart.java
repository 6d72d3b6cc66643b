/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library's code: written
 * from the calls in VoteResultBarChartFragment and VoteResultPieChartFragment, with only the
 * members they use. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.renderer.PieChartRenderer;

/**
 * A pie chart with a hole in the middle.
 */
public class PieChart extends Chart<PieData> {

    private final PieChartRenderer mRenderer = new PieChartRenderer();
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mMinAngleForSlices = 0f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartRenderer getRenderer() {
        return mRenderer;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setUsePercentValues(boolean enabled) {
        // a drawing setting: nothing is drawn
    }

    public float getMinAngleForSlices() {
        return mMinAngleForSlices;
    }

    public void setMinAngleForSlices(float minAngle) {
        mMinAngleForSlices = minAngle;
    }

    /**
     * Nothing is drawn, so there is nothing to animate.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
    }
}
