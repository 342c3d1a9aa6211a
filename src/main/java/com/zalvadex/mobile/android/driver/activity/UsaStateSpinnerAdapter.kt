/*
 * Spinner adapter listing UsaStateDto entries by name; itemToString casts its argument, so a null
 * entry in the list throws when labelled.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.core.model.api.address.UsaStateDto

class UsaStateSpinnerAdapter(context: Context?, list: List<UsaStateDto?>?) :
        MaterialSpinnerAdapter<UsaStateDto>(context, list) {

    override fun itemToString(item: UsaStateDto?): String? {
        return (item as UsaStateDto).name
    }
}
