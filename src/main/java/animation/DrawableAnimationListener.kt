/*
 * Feeds animator frames into one of two drawable callbacks chosen by kind. Kind 0 treats the
 * callback as a MaterialSwipeView and drives its alpha. Every other kind treats it as a
 * LottieDrawable and calls invalidateSelf on each frame.
 */
package animation

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import com.zalvadex.mobile.android.driver.view.slider.MaterialSwipeView

class DrawableAnimationListener(val callback: Drawable.Callback, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {
                val self = callback as MaterialSwipeView
                if (self.isEnabled) {
                    // The animator must produce Float values, since animatedValue is cast to Float
                    // on every enabled frame.
                    self.alpha = valueAnimator.animatedValue as Float
                } else {
                    self.alpha = 0.24f
                }
            }
            else -> {
                val self = callback as LottieDrawable
                // A null asyncUpdates counts as AUTOMATIC, and only ENABLED invalidates directly.
                val updates = self.asyncUpdates ?: AsyncUpdates.AUTOMATIC
                if (updates == AsyncUpdates.ENABLED) {
                    self.invalidateSelf()
                } else {
                    self.invalidateSelf()
                }
            }
        }
    }
}
