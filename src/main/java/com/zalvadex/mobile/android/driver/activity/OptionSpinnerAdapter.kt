/*
 * Spinner adapter whose labels are the option strings themselves, unchanged; a null item gives a
 * null label.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter

class OptionSpinnerAdapter(context: Context?, list: List<String?>?) :
        MaterialSpinnerAdapter<String?>(context, list) {

    override fun itemToString(item: String?): String? {
        return item
    }
}
