/*
 * When a snack bar's dismiss animation ends, clears the manager's current snack bar and then
 * dismisses that snack bar's popup window; start and repeat events are ignored.
 */
package com.zalvadex.mobile.android.core.view

import android.view.animation.Animation

class TopSnackBarDismissAnimationListener(val snackBar: TopSnackBar) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        snackBar.manager.currentSnackBar = null
        snackBar.popupWindow?.dismiss()
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
