/*
 * Handles two-argument callbacks for three unrelated targets, chosen by the kind number. Kind 0
 * posts a navigation event on a ReportIssueVM, and kind 1 moves a PullRefreshState. Every other
 * kind reacts to the splash screen's initial loading result: Ready continues through the SplashVM,
 * while Error and a version fetch error show a snack bar with the startup callback. Update opens a
 * dialog chosen by the VersionStatus, whose buttons run VersionDialogAction or a SplashUiAction
 * wrapped in GenericDialogClickListener.
 */
package app.reportissue.lambdas

import android.app.Dialog
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.model.VersionStatus
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.zalvadex.ui.GenericDialogClickListener
import splash.SplashUiAction
import splash.VersionDialogAction

/**
 * target is stored untyped and cast per kind, so a target that does not match its kind throws
 * ClassCastException on the first invoke.
 */
class SplashResultHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Both arguments are ignored, and the string resource id itself is posted as the event
            // value.
            0 -> { (target as ReportIssueVM).navigationEvent.setValue(R.string.activity_report_issue_page_network_issue) }
            1 -> {
                // p1 must be a non-null Float and is written straight to position.floatValue.
                val scrollTop = p1 as Float
                p2 as Float
                (target as PullRefreshState).position.floatValue = scrollTop
            }
            else -> {
                // A non-null Result is required, while the status may be null.
                val result = p1 as InitialLoadingService.Result
                val status = p2 as VersionStatus?
                val splashVM = target as SplashVM
                when (result) {
                    InitialLoadingService.Result.Ready -> {
                        splashVM.proceedIfReady()
                    }
                    InitialLoadingService.Result.Error -> {
                        // The safe call skips the snack bar when the view model holds no activity.
                        splashVM.activity?.showSnackBar(splashVM.startupCallback)
                    }
                    InitialLoadingService.Result.Update -> {
                        // Any status without a branch here, including null, shows nothing.
                        when (status) {
                            // Two buttons: update in the negative slot with VersionDialogAction
                            // kind 1, and later in the positive slot with SplashUiAction kind 2
                            // wrapped in GenericDialogClickListener kind 6.
                            VersionStatus.VERSION_DEPRECATED -> {
                                val activity = splashVM.activity
                                // With no activity attached, no dialog is built and nothing else
                                // happens for this status.
                                if (activity != null) {
                                    val laterAction = SplashUiAction(splashVM, 2)
                                    val builder = MaterialAlertDialogBuilder(activity, 0)
                                    builder.setTitle(R.string.splash_version_message_title)
                                    builder.setMessage(R.string.splash_version_message)
                                    builder.setNegativeButton(R.string.splash_version_message_action_update, VersionDialogAction(activity, 1))
                                    builder.setPositiveButton(R.string.splash_version_message_action_later, GenericDialogClickListener(laterAction, 6))
                                    val dialog: Dialog = builder.create()
                                    // Back presses and outside taps cannot dismiss the dialog, so
                                    // it closes only through its buttons.
                                    dialog.setCancelable(false)
                                    dialog.setCanceledOnTouchOutside(false)
                                    // Showing a dialog on a finishing activity can fail with a
                                    // window token error. Here the dialog is built but only shown
                                    // while the activity is not finishing.
                                    if (!activity.isFinishing) {
                                        dialog.show()
                                    }
                                }
                            }
                            // Mismatched and unsupported versions share one dialog, with update
                            // (kind 2, positive) and exit (kind 3, negative) buttons and no later
                            // button.
                            VersionStatus.VERSION_MISSMATCH, VersionStatus.VERSION_NOT_SUPPORTED -> {
                                val activity = splashVM.activity
                                if (activity != null) {
                                    val builder = MaterialAlertDialogBuilder(activity, 0)
                                    builder.setTitle(R.string.splash_version_error_title)
                                    builder.setMessage(R.string.splash_version_error_message)
                                    builder.setPositiveButton(R.string.splash_version_error_action_update, VersionDialogAction(activity, 2))
                                    builder.setNegativeButton(R.string.splash_version_error_action_exit, VersionDialogAction(activity, 3))
                                    val dialog: Dialog = builder.create()
                                    dialog.setCancelable(false)
                                    dialog.setCanceledOnTouchOutside(false)
                                    if (!activity.isFinishing) {
                                        dialog.show()
                                    }
                                }
                            }
                            // A single positive button runs SplashUiAction kind 3 through
                            // GenericDialogClickListener kind 7.
                            VersionStatus.VERSION_HEAD -> {
                                val activity = splashVM.activity
                                if (activity != null) {
                                    val headAction = SplashUiAction(splashVM, 3)
                                    val builder = MaterialAlertDialogBuilder(activity, 0)
                                    builder.setTitle(R.string.splash_version_head_title)
                                    builder.setMessage(R.string.splash_version_head_message)
                                    builder.setPositiveButton(R.string.splash_version_head_action, GenericDialogClickListener(headAction, 7))
                                    val dialog: Dialog = builder.create()
                                    dialog.setCancelable(false)
                                    dialog.setCanceledOnTouchOutside(false)
                                    if (!activity.isFinishing) {
                                        dialog.show()
                                    }
                                }
                            }
                            // Handled like a loading Error: a snack bar with the same startup
                            // callback.
                            VersionStatus.VERSION_FETCH_ERROR -> {
                                splashVM.activity?.showSnackBar(splashVM.startupCallback)
                            }
                            // Only an exit button, VersionDialogAction kind 0, is offered.
                            VersionStatus.VERSION_INVALID -> {
                                val activity = splashVM.activity
                                if (activity != null) {
                                    val builder = MaterialAlertDialogBuilder(activity, 0)
                                    builder.setTitle(R.string.splash_version_invalid_error_title)
                                    builder.setMessage(R.string.splash_version_invalid_error_message)
                                    builder.setNegativeButton(R.string.splash_version_error_action_exit, VersionDialogAction(activity, 0))
                                    val dialog: Dialog = builder.create()
                                    dialog.setCancelable(false)
                                    dialog.setCanceledOnTouchOutside(false)
                                    if (!activity.isFinishing) {
                                        dialog.show()
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        // Every kind ends here, so callers always receive Unit.
        return Unit
    }

}
