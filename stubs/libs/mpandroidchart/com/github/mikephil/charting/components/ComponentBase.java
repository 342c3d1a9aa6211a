// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): called members only.
// The common settings of a chart part: shown or not, and the size, colour and font of its text.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;
    protected Typeface typeface;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTextSize(float size) { textSize = size; }
    public void setTextColor(int color) { textColor = color; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
}
