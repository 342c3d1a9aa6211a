/*
 * Ease-out quintic curve: fast at the start, slow at the end, mapping 0 to 0 and 1 to 1.
 */
package app.interpolation;

import android.view.animation.Interpolator;

public final class QuintOutInterpolator implements Interpolator {
    
    // (t - 1)^5 + 1
    @Override
    public float getInterpolation(float f) {
        float shifted = f - 1.0f;
        // For f = 0.5, shifted is -0.5, its fifth power -0.03125, giving 0.96875.
        return shifted * shifted * shifted * shifted * shifted + 1.0f;
    }
}
