/*
 * Raises its input, with negatives taken as 0, to 1/exponent in mode 0 and to exponent otherwise.
 * With exponent 2, mode 1 maps 0.5 to 0.25 and mode 0 maps 0.25 back to 0.5.
 */
package app.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class PowerFunction implements DoubleFunction {
    public PowerFunction(int mode, double exponent) {
        this.mode = mode;
        this.exponent = exponent;
    }

    @Override
    public final double invoke(double d) {
        switch (mode) {
            case 0:
                return Math.pow(d < 0.0d ? 0.0d : d, 1.0d / exponent);
            default:
                return Math.pow(d < 0.0d ? 0.0d : d, exponent);
        }
    }

    public final double exponent;
    public final int mode;
}
