// Stand-in for MPAndroidChart (not served): called members only. The chart's description text; the
// app only switches it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
