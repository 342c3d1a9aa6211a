/*
 * Works on Kotlin Map.Entry pairs, so entries taken from a Kotlin map fit directly; keys never
 * reach the label.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter


/**
 * Displays the entry "value" in the spinner
 */
class MapEntryValueSpinnerAdapter(context: Context?, list: List<Map.Entry<String, String>>?) :
    MaterialSpinnerAdapter<Map.Entry<String, String>>(context, list) {

    /**
     * Casting a null item throws, so every list entry must be non-null.
     */
    override fun itemToString(item: Map.Entry<String, String>?): String? {
        return (item as Map.Entry<String, String>).value
    }
}
