/*
 * On every value change of a Lottie keyframe animation, recomputes whether the layer's r.k()
 * equals exactly 1.0f and writes that flag into the layer's x field.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class VisibilityAnimationListener implements BaseKeyframeAnimation.AnimationListener {

    public final BaseLayer layer;

    public VisibilityAnimationListener(BaseLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onValueChanged() {
        boolean newShouldBeHidden = this.layer.r.k() == 1.0f;
        // Comparing first means invalidateSelf on o runs only when the flag flips, not on every
        // animation frame.
        if (newShouldBeHidden != this.layer.x) {
            this.layer.x = newShouldBeHidden;
            this.layer.o.invalidateSelf();
        }
    }
}
