package com.zalvadex.mobile.android.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View

/**
 * Device pixels for a size in dp on this display: 80 dp at density 2.0 gives 160 px.
 */
fun dpToPixels(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

fun Boolean.toVisibilityFlag(): Int = if (this) View.VISIBLE else View.GONE

/**
 * Shows the view when showIfTrue holds; otherwise gives it hiddenVisibility (GONE or INVISIBLE).
 */
fun setViewVisible(view: View, hiddenVisibility: Int, showIfTrue: Boolean) {
    view.visibility = if (showIfTrue) View.VISIBLE else hiddenVisibility
}

fun showOrHide(view: View, hiddenVisibility: Int, show: Boolean) = setViewVisible(view, hiddenVisibility, show)

/**
 * The soft keyboard counts as shown when it covers more than a quarter of the window's root view.
 */
fun Activity.isKeyboardVisible(): Boolean {
    val root = window.decorView.rootView
    val visible = Rect()
    root.getWindowVisibleDisplayFrame(visible)
    return root.height - visible.bottom > root.height / 4
}
