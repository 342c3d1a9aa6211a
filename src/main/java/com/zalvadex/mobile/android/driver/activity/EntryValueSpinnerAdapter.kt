/*
 * Spinner adapter over java.util.Map.Entry string pairs, labelled by each entry's value while the
 * key stays in the item; null items throw.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter

import java.util.Map

class EntryValueSpinnerAdapter(ctx: Context?, list: List<Map.Entry<String, String>>?) :
    MaterialSpinnerAdapter<Map.Entry<String, String>>(ctx, list) {

    override fun itemToString(item: Map.Entry<String, String>?): String? {
        return (item as Map.Entry<String, String>).value
    }
}
