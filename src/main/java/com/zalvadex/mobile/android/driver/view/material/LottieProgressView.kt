/*
 * Frame that inflates a Lottie loader animation, tints one of its layers from a styled attribute
 * or a default colour, and sizes itself when attached. Wrap-content on both axes gives the frame a
 * fixed 60dp square. A match-parent axis instead centres a 60dp animation inside the larger frame.
 */
package com.zalvadex.mobile.android.driver.view.material

import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.dpToPixels
import com.zalvadex.mobile.android.driver.R.styleable

class LottieProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    lateinit var lottieView: LottieAnimationView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lottie_loader, this, true)

        lottieView = findViewById(R.id.loaderView)

        val attributes = context.obtainStyledAttributes(attrs, styleable.attrIdsGroup3)

        // Index 0 is the first entry of attrIdsGroup3; when that attribute is not set, the loader
        // colour resource is used.
        setProgressTint(
            attributes.getColor(
                0,
                ContextCompat.getColor(context, R.color.loader)
            )
        )
        // Recycle only after the colour has been read, because the TypedArray must not be used
        // once it is recycled.
        attributes.recycle()

        if (isInEditMode) {
            // The editor preview shows a frame partway through the animation instead of its first
            // frame.
            lottieView.progress = 0.3f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Both axes must wrap; if only one axis wraps, the size is left as declared.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT &&
            layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            layoutParams.let {
                it.width = dpToPixels(60, context).toInt()
                it.height = dpToPixels(60, context).toInt()

                setLayoutParams(it)
            }
        }

        // Checked after the block above, so a frame just set to 60dp never reaches it; this
        // resizes the inner animation, not the frame.
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT ||
            layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            (lottieView.layoutParams as LayoutParams).let {
                it.width = dpToPixels(60, context).toInt()
                it.height = dpToPixels(60, context).toInt()
                it.gravity = Gravity.CENTER

                lottieView.layoutParams = it
            }
        }
    }

    fun setProgressTint(colorInt: Int) {
        val colorFilter = SimpleColorFilter(colorInt)
        // The ** glob matches all content under the layer named Shape Layer 2, so only that layer
        // is tinted and other layers keep their colours.
        val keyPath = KeyPath("Shape Layer 2", "**")
        val callback = LottieValueCallback<ColorFilter>(colorFilter)

        lottieView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
    }
}
