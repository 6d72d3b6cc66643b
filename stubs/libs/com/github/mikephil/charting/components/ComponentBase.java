/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library's code: written
 * from the calls in VoteResultBarChartFragment and VoteResultPieChartFragment, with only the
 * members they use. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.components;

/**
 * A part of a chart that can be switched off and has a text size.
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }
}
