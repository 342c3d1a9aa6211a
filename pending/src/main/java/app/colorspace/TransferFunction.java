package app.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

public final class TransferFunction implements DoubleFunction {
    public TransferFunction(TransferParameters parameters, int mode) {
        this.mode = mode;
        this.parameters = parameters;
    }

    @Override
    public final double invoke(double d) {
        // Modes 0 and 1 switch branches at parameters.e * parameters.d and raise to 1/a. Modes 2
        // and 3 switch at parameters.e and raise to a. Only modes 1 and 3 use f and g, and any
        // other mode acts as 3.
        switch (this.mode) {
            case 0:
                return d >= this.parameters.e * this.parameters.d ? (Math.pow(d, 1.0d / this.parameters.a) - this.parameters.c) / this.parameters.b : d / this.parameters.d;
            case 1:
                return d >= this.parameters.e * this.parameters.d ? (Math.pow(d - this.parameters.f, 1.0d / this.parameters.a) - this.parameters.c) / this.parameters.b : (d - this.parameters.g) / this.parameters.d;
            case 2:
                return d >= this.parameters.e ? Math.pow((this.parameters.b * d) + this.parameters.c, this.parameters.a) : d * this.parameters.d;
            default:
                return d >= this.parameters.e ? Math.pow((this.parameters.b * d) + this.parameters.c, this.parameters.a) + this.parameters.f : (d * this.parameters.d) + this.parameters.g;
        }
    }

    public final int mode;

    public final TransferParameters parameters;
}
