/*
 * Spinner adapter that shows each non-null string from the list as its own label, unchanged.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter

class ValueSpinnerAdapter(context: Context?, list: List<String>?) :
        MaterialSpinnerAdapter<String?>(context, list) {

    override fun itemToString(item: String?): String? {
        return item
    }
}
