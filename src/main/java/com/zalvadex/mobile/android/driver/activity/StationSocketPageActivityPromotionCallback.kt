/*
 * Handles the server's reply about the auto-charge promotion. On a successful response with a true
 * payload, it records in system preferences that the promo was shown and enables the auto-charge
 * button. Any other successful payload offers a yes/cancel promotion dialog, provided the dialog
 * context is alive. Closing that dialog calls activity.onAutoChargePromotionDismissed.
 * Unsuccessful or failed responses leave the preferences and the button untouched.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.driver.widget.AutoChargeClickListener
import com.zalvadex.mobile.android.driver.widget.DialogClickListener
import com.zalvadex.mobile.android.driver.widget.DialogDismissListener
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import retrofit2.Response

internal class StationSocketPageActivityPromotionCallback
/**
 * Instantiates a new Station socket page activity promotion callback.
 *
 * @param activity the activity
 */
(private val activity: StationSocketPageActivity) : ZalvadexCallback<ControllerResponse<Boolean?>?>() {

    override fun success(value: ControllerResponse<Boolean?>?, response: Response<*>?) {
        if (value?.isSuccess == true) {
            val isAutoChargeEnabledByDefault = ObjUtil.isTrue(value.data)
            // Only this branch writes the "autocharge_promo_shown" flag and enables the button.
            // The dialog branch does neither here.
            if (isAutoChargeEnabledByDefault) {
                (activity.systemServiceLocator!!.systemPreferencesService as AndroidSystemPreferencesService).putBoolean(
                        "autocharge_promo_shown",
                        true
                )
                activity.autoChargeButton.isEnabled = true
            } else {
                val dialogs = activity.autoChargeDialogs
                // The lambda is created before the context check but is used only if the dialog is
                // actually shown.
                val onPromotionDismissed = { activity.onAutoChargePromotionDismissed() }
                // If the context is gone, no dialog appears and the dismissal callback never runs.
                if (dialogs.isContextAlive()) {
                    val builder = MaterialAlertDialogBuilder(dialogs.contextRef.get() as Context, 0)
                    builder.setMessage(R.string.charger_socket_auto_charge_promotion_dialog_message)
                    builder.setPositiveButton(R.string.common_yes, AutoChargeClickListener(dialogs, 1))
                    builder.setNegativeButton(R.string.common_cancel, DialogClickListener(1))
                    // Android calls the dismiss listener whenever the dialog closes, including
                    // after either button, so the activity is notified in every case.
                    val dismissListener = DialogDismissListener(onPromotionDismissed, 0)
                    builder.setOnDismissListener(dismissListener)
                    builder.show()
                }
            }
        }
    }

    // Failures are swallowed, so no dialog appears and the button state is unchanged.
    override fun onFailure(e: Throwable, response: Response<*>) {}
}
