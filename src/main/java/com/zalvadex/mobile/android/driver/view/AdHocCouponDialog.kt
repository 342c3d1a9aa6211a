/*
 * Asks the user for a coupon code of at most 45 characters in a material alert dialog. The
 * positive button hands this object, the input field and the activity to DialogClickListener. The
 * cancel button only closes the dialog. The positive button stays disabled while the field is
 * empty.
 */
package com.zalvadex.mobile.android.driver.view

import androidx.appcompat.app.AlertDialog
import ui.callbacks.DialogClickListener
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.driver.core.service.CouponService
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AdHocCouponDialog(
        val couponService: CouponService,
        val displayFactory: ApplicationDisplayFactory
) {
    fun show(activity: Activity) {
        val adHocCouponBuilder = MaterialAlertDialogBuilder(activity)
        // Inflated with a null parent because the builder's setView attaches the view to the
        // dialog.
        val adHocCouponEditTextView = LayoutInflater.from(activity).inflate(R.layout.text_input_dialog, null)
        val adHocCouponEditText = adHocCouponEditTextView.findViewById<Material3InputEditText>(R.id.text_input_et)
        adHocCouponEditText.setMaxCharacters(45)
        adHocCouponEditText.setHintOnParent(R.string.loyalty_coupo_dialog_coupon_code)
        adHocCouponBuilder.setView(adHocCouponEditTextView).setPositiveButton(R.string.loyalty_coupo_dialog_button, DialogClickListener(this, adHocCouponEditText, activity, 1))
            .setNegativeButton(R.string.cancel, null)
        val adHocCouponDialog = adHocCouponBuilder.create()
        adHocCouponDialog.show()

        // The dialog's buttons exist only once it is shown, so this disabling must follow show().
        // The watcher below enables the button again as soon as the field holds any text.
        adHocCouponDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        adHocCouponEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                adHocCouponDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = s.isNotEmpty()
            }
        })
    }
}
