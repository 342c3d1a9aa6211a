package app.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import kotlin.ranges.RangesKt;

public final class RgbFunction implements DoubleFunction {
    public final int mode;

    public RgbFunction(Rgb rgb, int mode) {
        this.mode = mode;
        this.rgb = rgb;
    }

    @Override
    public final double invoke(double d) {
        // Mode 0 clamps the original OETF's result into the space's [min, max]; any other mode clamps the input
        // before the original EOTF.
        switch (mode) {
            case 0:
                return RangesKt.coerceIn(rgb.getOetfOrig$ui_graphics_release().invoke(d), rgb.getMinValue(0), rgb.getMaxValue(0));
            default:
                return rgb.getEotfOrig$ui_graphics_release().invoke(RangesKt.coerceIn(d, rgb.getMinValue(0), rgb.getMaxValue(0)));
        }
    }

    public final Rgb rgb;
}
