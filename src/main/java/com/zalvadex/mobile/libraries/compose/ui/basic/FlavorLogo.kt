/*
 * Reads a layout width and height from the FlavorLogoHome style and turns them into size modifiers
 * for the logo drawable. A missing width counts as match-parent, while a missing height becomes
 * zero and leaves the height unconstrained.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource

import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun FlavorLogo(modifier: Modifier) {

    val context = LocalContext.current
    // The attribute order sets the indices read below: index 0 is the width and index 1 is the
    // height.
    val organizationLogoTypedArray = context.obtainStyledAttributes(R.style.FlavorLogoHome, intArrayOf(
        android.R.attr.layout_width, android.R.attr.layout_height))
    val logoWidth = organizationLogoTypedArray.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT)
    val logoHeight = organizationLogoTypedArray.getLayoutDimension(1, 0)
    // The TypedArray has to be recycled once both values are read, and must not be touched after
    // this call.
    organizationLogoTypedArray.recycle()
    var logoModifier = modifier
    // A pixel value such as 120 at density 2 becomes width 60.dp. Wrap-content (negative) or 0
    // falls to the else branch, so the Image keeps its intrinsic width.
    logoModifier = when {
        logoWidth == ViewGroup.LayoutParams.MATCH_PARENT -> {
            logoModifier.fillMaxWidth()
        }
        logoWidth > 0 -> {
            with(LocalDensity.current) {
                logoModifier.width(width = logoWidth.toDp())
            }
        }
        else -> {
            logoModifier
        }
    }
    // Height follows the same rules, but only an explicit height in the style can fill or fix it,
    // because its default is 0.
    logoModifier = when {
        logoHeight == ViewGroup.LayoutParams.MATCH_PARENT -> {
            logoModifier.fillMaxHeight()
        }
        logoHeight > 0 -> {
            with(LocalDensity.current) {
                logoModifier.height(height = logoHeight.toDp())
            }
        }
        else -> {
            logoModifier
        }
    }

    Image(
        painter = painterResource(R.drawable.logo),
        contentDescription = "logo",
        modifier = logoModifier
    )
}
