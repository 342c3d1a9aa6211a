/*
 * Passes only when the spinner exists and has a selected item; a null view or no selection fails
 * with the configured message.
 */
package com.zalvadex.mobile.android.validation

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView

class MaterialSpinnerSelectRule : MessageResourceRule<MaterialSpinnerView?> {

    constructor(messageResId: Int, messageText: String?) : super(messageResId, messageText)

    override fun isValid(view: MaterialSpinnerView?): Boolean {
        return view?.selectedItem != null
    }
}
