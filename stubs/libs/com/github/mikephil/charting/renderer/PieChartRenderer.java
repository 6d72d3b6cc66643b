/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library's code: written
 * from the calls in VoteResultBarChartFragment and VoteResultPieChartFragment, with only the
 * members they use. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

/**
 * Holds the paint the slice labels would be drawn with.
 */
public class PieChartRenderer {

    private final Paint mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaintEntryLabels() {
        return mEntryLabelsPaint;
    }
}
