/*
 * Handles the server's reply to an auto-charge check on the socket page. When the response reports
 * success, it reads the boolean payload and shows a yes/cancel confirmation dialog, whose message
 * depends on that payload. The dialog appears only if the activity's auto-charge dialog holder
 * still has a live context. Failures are ignored.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.widget.AutoChargeClickListener
import com.zalvadex.mobile.android.driver.widget.DialogClickListener
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import retrofit2.Response

internal class StationSocketPageActivityAutoChargeCallback
/**
 * Instantiates a new Station socket page activity auto charge callback.
 *
 * @param activity the activity
 */
(private val activity: StationSocketPageActivity) : ZalvadexCallback<ControllerResponse<Boolean?>?>() {

    override fun success(value: ControllerResponse<Boolean?>?, response: Response<*>?) {
        if (value?.isSuccess == true) {
            val dialogs = activity.autoChargeDialogs
            // withCar picks the "car" message when true and the "no car" message otherwise.
            val withCar = ObjUtil.isTrue(value.data)
            if (dialogs.isContextAlive()) {
                val messageRes = if (withCar) R.string.charger_socket_auto_charge_dialog_car_message
                else R.string.charger_socket_auto_charge_dialog_no_car_message
                // The referenced context is cast only after isContextAlive() returns true, so that
                // check must stay ahead of this line.
                val builder = MaterialAlertDialogBuilder(dialogs.contextRef.get() as Context, 0)
                builder.setMessage(messageRes)
                builder.setPositiveButton(R.string.common_yes, AutoChargeClickListener(dialogs, 2))
                builder.setNegativeButton(R.string.common_cancel, DialogClickListener(2))
                builder.show()
            }
        }
    }

    // Nothing is shown on failure, so the user gets no feedback.
    override fun onFailure(e: Throwable, response: Response<*>?) {

    }
}
