/*
 * Dismisses the dialog on any click unless caseIndex is 3, 4, 5, 8 or 9; the clicked button's
 * which value is never read.
 */
package com.zalvadex.mobile.android.driver.widget

import android.content.DialogInterface

class DialogClickListener(val caseIndex: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (caseIndex) {
            // The dialog!! assertion throws a NullPointerException if the click arrives with a
            // null dialog.
            0 -> dialog!!.dismiss()
            1 -> dialog!!.dismiss()
            2 -> dialog!!.dismiss()
            // These buttons leave the dialog as it is
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> dialog!!.dismiss()
            7 -> dialog!!.dismiss()
            8 -> {}
            9 -> {}
            10 -> dialog!!.dismiss()
            11 -> dialog!!.dismiss()
            12 -> dialog!!.dismiss()
            else -> dialog!!.dismiss()
        }
    }
}
