/*
 * Maps each kind to one UI action on a BindingActivity: finishing it, toggling or configuring a
 * progress indicator, or showing a toast from a resource, an error type or a raw string. Every
 * kind except 0 casts activity.applicationDisplayFactory to AndroidApplicationDisplayFactory,
 * which throws if the activity uses another factory type. Kind 2 falls back to the factory's plain
 * progress when a ProgressEvent carries no texts, and otherwise builds its own dialog through
 * showProgressDialog.
 */
package display

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.factory.ProgressMaterialDialog
import com.zalvadex.mobile.android.driver.mvvm.base.ErrorUtil
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.libraries.model.api.error.ErrorType

class ActivityDisplayHandler(
    val activity: BindingActivity<*, *>,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                val show = value as Boolean
                val materialDisplayFactory = activity.applicationDisplayFactory as AndroidApplicationDisplayFactory
                if (show) {
                    materialDisplayFactory.showProgress(activity)
                } else {
                    materialDisplayFactory.dismissProgress()
                }
            }
            2 -> {
                val progress = value as ProgressEvent
                if (progress.showLoader) {
                    val messageResId = progress.messageId
                    val titleResId = progress.titleId

                    // Either id alone is enough for a custom dialog; for example, a null titleId
                    // with a set messageId yields a dialog whose title is null and whose message
                    // is the resolved string.
                    if (titleResId == null && messageResId == null) {
                        val materialDisplayFactory = activity.applicationDisplayFactory as AndroidApplicationDisplayFactory
                        materialDisplayFactory.showProgress(activity)
                    } else {
                        val title = titleResId?.let { activity.getString(it) }
                        val message = messageResId?.let { activity.getString(it) }
                        showProgressDialog(title, message)
                    }
                } else {
                    (activity.applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                }
            }
            // Kind 3 hands the resource id to the factory, while kind 5 resolves it with
            // activity.getString first and shows a short toast instead of a long one.
            3 -> {
                val resId = value as Int
                (activity.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToastResId(resId)
            }
            4 -> {
                val errorType = value as ErrorType
                val factory = activity.applicationDisplayFactory
                val errorMessage = ErrorUtil.resolveErrorMessage(activity, errorType, null)
                (factory as AndroidApplicationDisplayFactory).showLongToast(errorMessage)
            }
            5 -> {
                val message = value as Int
                val factory = activity.applicationDisplayFactory
                val errorMessage = activity.getString(message)
                (factory as AndroidApplicationDisplayFactory).showShortToast(errorMessage)
            }
            6 -> {
                val errorMessage = value as String
                (activity.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(errorMessage)
            }
            else -> {
                val message = value as String
                (activity.applicationDisplayFactory as AndroidApplicationDisplayFactory).showShortToast(message)
            }
        }
    }

    private fun showProgressDialog(title: String?, message: String?) {
        val materialDisplayFactory = activity.applicationDisplayFactory as AndroidApplicationDisplayFactory

        // A finishing activity gets no new dialog, and the current progress is also left as it is.
        if (AndroidApplicationDisplayFactory.isActivityFinishing(activity)) {
            return
        }

        // Dismissing first keeps a single progress dialog; the new one is stored in progressDialog
        // before show runs, so it stays stored even if show throws.
        materialDisplayFactory.dismissProgress()
        try {
            ProgressMaterialDialog(activity).also { it.setTitle(title); it.setMessage(message); materialDisplayFactory.progressDialog = it }.show()
        } catch (e: Exception) {
            // A failure to show the dialog is ignored.
        }
    }
}
