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
        // Mode 0 clamps the result of rgb.k into [rgb.e, rgb.f]; any other mode clamps the input
        // before rgb.n.
        switch (mode) {
            case 0:
                return RangesKt.coerceIn(rgb.k.invoke(d), rgb.e, rgb.f);
            default:
                return rgb.n.invoke(RangesKt.coerceIn(d, rgb.e, rgb.f));
        }
    }

    public final Rgb rgb;
}
