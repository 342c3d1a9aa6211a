/*
 * Country record from the API with its name, ISO codes, flag, default locale and currency, calling
 * code and an optional list of regions.
 */
package com.zalvadex.mobile.core.model.api.address

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency

class CountryDto: PersistentEntityDto() {
    var name: String? = null

    var isoNumericCode: Int? = null

    var iso3Code: String? = null

    var iso2Code: String? = null

    var flagIcon: String? = null

    var defaultLocale: String? = null

    var defaultCurrency: Currency? = null

    /**
     * This flag is stored separately from regions, and nothing here keeps the two consistent.
     */
    var countryHasRegions: Boolean? = null

    var callingCode: String? = null

    var regions: List<RegionDto>? = null

}
