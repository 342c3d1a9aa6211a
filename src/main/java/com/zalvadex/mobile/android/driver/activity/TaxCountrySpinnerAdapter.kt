/*
 * Spinner adapter built from a context alone, with no list argument; each B2bTaxCountryDto is
 * labelled by taxCountryName, and a null item throws.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto

class TaxCountrySpinnerAdapter(context: Context) :
        MaterialSpinnerAdapter<B2bTaxCountryDto>(context){
    override fun itemToString(item: B2bTaxCountryDto?): String? {
        return (item as B2bTaxCountryDto).taxCountryName
    }
}
