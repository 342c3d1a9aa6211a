/*
 * Builds a custom snack bar view for an activity and schedules its display through the activity's
 * shared TopSnackBarManager. On construction it searches upward from the anchor for a host
 * ViewGroup and inflates the layout with that host's context. show() then checks the manager's
 * current and pending state before handing a TopSnackBarTask to the host view or to the manager's
 * handler.
 */
package com.zalvadex.mobile.android.core.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.snackbar.TopSnackBarTask
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.inject.InjectedActivity

class TopSnackBar(@JvmField val activity: InjectedActivity, @JvmField val anchorView: View) {
    val contentGroup: ViewGroup? = findContentGroup()
    /**
     * Declared after contentGroup because it reads it; it is null when no host group was found.
     */
    @JvmField val context: Context? = contentGroup?.context
    @JvmField val snackBarView: View = LayoutInflater.from(context).inflate(R.layout.view_snackbar_custom, null)
    @JvmField var popupWindow: PopupWindow? = null
    @JvmField var message: String = ""
    var onDismiss: (() -> Unit)? = null
    @JvmField var skipQueueCheck = false
    @JvmField val manager = activity.snackBarManager
    @JvmField var displayState = 0

    // Walks up from the anchor: a CoordinatorLayout or the content frame wins, else the outermost FrameLayout found
    private fun findContentGroup(): ViewGroup? {
        var currentView: View? = anchorView
        var fallback: ViewGroup? = null
        while (currentView != null) {
            if (currentView is CoordinatorLayout) {
                return currentView
            }
            if (currentView is FrameLayout) {
                if (currentView.id == android.R.id.content) {
                    return currentView
                }
                fallback = currentView
            }
            currentView = currentView.parent as? View
        }
        return fallback
    }

    fun show() {
        // A second request is dropped while the manager's current snack bar still has a showing
        // popup.
        if (manager.currentSnackBar?.popupWindow?.isShowing == true) {
            return
        }
        // pendingShow stops another show from being queued until it is cleared, unless
        // skipQueueCheck lets this instance bypass it.
        if (manager.pendingShow && !skipQueueCheck) {
            return
        }
        manager.pendingShow = true
        // A laid-out host gets the task posted straight to it; otherwise the task runs on the
        // main-looper handler after 100 ms.
        if (contentGroup?.isLaidOut == true) {
            contentGroup?.post(TopSnackBarTask(this, 0))
        } else {
            manager.handler.postDelayed(TopSnackBarTask(this, 1), 100)
        }
    }
}
