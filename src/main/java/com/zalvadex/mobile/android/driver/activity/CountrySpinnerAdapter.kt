/*
 * Spinner adapter listing CountryDto items and labelling each by its name; the cast in
 * itemToString throws for a null item.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.core.model.api.address.CountryDto

class CountrySpinnerAdapter(context: Context?, list: List<CountryDto?>?) :
        MaterialSpinnerAdapter<CountryDto>(context, list) {

    override fun itemToString(item: CountryDto?): String? {
        return (item as CountryDto).name
    }
}
