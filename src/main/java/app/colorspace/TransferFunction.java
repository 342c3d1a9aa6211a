/*
 * Evaluates a piecewise curve from TransferParameters. Modes 2 and 3 give (a·x + b)^gamma from d
 * upward and c·x below it, and mode 3 adds e and f to those branches. Modes 0 and 1 undo them,
 * switching branch at d·c, and mode 1 subtracts e or f first.
 */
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
        switch (this.mode) {
            case 0:
                // Example with a 1, b 0, c 0.1, d 0.04, gamma 2: mode 2 maps 0.5 to 0.25 and 0.02
                // to 0.002. Here 0.25 is at least 0.004 and takes the root back to 0.5, while
                // 0.002 is below it and is divided by c to give 0.02.
                return d >= this.parameters.getD() * this.parameters.getC() ? (Math.pow(d, 1.0d / this.parameters.getGamma()) - this.parameters.getB()) / this.parameters.getA() : d / this.parameters.getC();
            case 1:
                return d >= this.parameters.getD() * this.parameters.getC() ? (Math.pow(d - this.parameters.getE(), 1.0d / this.parameters.getGamma()) - this.parameters.getB()) / this.parameters.getA() : (d - this.parameters.getF()) / this.parameters.getC();
            case 2:
                return d >= this.parameters.getD() ? Math.pow((this.parameters.getA() * d) + this.parameters.getB(), this.parameters.getGamma()) : d * this.parameters.getC();
            default:
                return d >= this.parameters.getD() ? Math.pow((this.parameters.getA() * d) + this.parameters.getB(), this.parameters.getGamma()) + this.parameters.getE() : (d * this.parameters.getC()) + this.parameters.getF();
        }
    }

    public final int mode;

    public final TransferParameters parameters;
}
