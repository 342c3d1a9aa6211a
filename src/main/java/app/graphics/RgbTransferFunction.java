/*
 * Wraps a platform ColorSpace as a Compose DoubleFunction that applies one of its transfer
 * functions: kind 0 runs the opto-electronic (OETF) function and any other kind runs the
 * electro-optical (EOTF) one.
 */
package app.graphics;

import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class RgbTransferFunction implements DoubleFunction {
    public final ColorSpace colorSpace;
    public final int kind;
    public RgbTransferFunction(ColorSpace colorSpace, int kind) { this.kind = kind; this.colorSpace = colorSpace; }

    @Override
    public double invoke(double value) {
        switch (kind) {
            // The cast assumes an RGB color space; any other ColorSpace model throws
            // ClassCastException.
            case 0: return ((ColorSpace.Rgb)colorSpace).getOetf().applyAsDouble(value);
            default: return ((ColorSpace.Rgb)colorSpace).getEotf().applyAsDouble(value);
        }
    }
}
