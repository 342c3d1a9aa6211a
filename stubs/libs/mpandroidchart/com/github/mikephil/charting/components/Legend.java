// Stand-in for MPAndroidChart (not served): called members only. The chart's legend; the app only
// switches it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
