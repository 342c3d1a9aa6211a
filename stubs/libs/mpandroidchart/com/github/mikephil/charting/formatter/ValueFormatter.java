// Stand-in for MPAndroidChart (not served): called members only. Turns an axis value into its
// label; by default the number itself.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return new DecimalFormat("0.#").format(value);
    }
}
