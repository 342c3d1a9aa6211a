package app.ui.test

import android.view.View
import com.zalvadex.mobile.android.core.activity.ComponentsTestActivity
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.driver.widget.DialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Click handler for the buttons of [ComponentsTestActivity].
 */
class ComponentsTestClickListener(
    val activity: ComponentsTestActivity,
    val arity: Int
) :
    View.OnClickListener {
    /**
     * The arity picks the action. 0 builds a dialog with two buttons, and any other value shows a
     * short toast.
     */
    override fun onClick(v: View) {
        // In the toast branch the cast throws if applicationDisplayFactory is not an
        // AndroidApplicationDisplayFactory.
        when (arity) {
            0 -> {
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle("Dialog Title")
                builder.setMessage("Dialog message Lorem ipsum etc")
                builder.setPositiveButton("Positive", DialogClickListener(8))
                builder.setNegativeButton("Negative", DialogClickListener(9))
                // Shown after the title, message and both listeners are set on the builder.
                builder.show()
            }

            else -> {
                (activity.applicationDisplayFactory as AndroidApplicationDisplayFactory).showShortToast("Test Success toast")
            }
        }
    }
}
