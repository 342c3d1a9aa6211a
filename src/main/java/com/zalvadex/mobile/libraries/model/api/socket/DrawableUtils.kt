/*
 * Loads a drawable resource through the given context and returns a wrapped copy tinted with the
 * resolved color resource, so the tint is set on the wrapper that callers receive.
 */
package com.zalvadex.mobile.libraries.model.api.socket

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {

    fun wrapDrawable(
        context: Context,
        @DrawableRes drawableResource: Int,
        @ColorRes colorTint: Int
    ): Drawable {
        // The !! turns a null drawable into a NullPointerException, so the method never returns
        // null.
        val drawable = AppCompatResources.getDrawable(context, drawableResource)
        return DrawableCompat.wrap(drawable!!).also {
            DrawableCompat.setTint(
                it,
                ContextCompat.getColor(context, colorTint)
            )
        }
    }
}
