/*
 * Mutable holder linking a country, given by id and ISO-2 and ISO-3 codes, to a currency. Every
 * field starts null and sits beside the inherited entity fields.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency

/**
 * POJO for a BillingSpCurrency.
 */
class BillingSpCurrencyDto : PersistentEntityDto() {
    var countryId: Long? = null
    var countryISO2Code: String? = null
    var countryISO3Code: String? = null
    var currency: Currency? = null
    var displayCountryCode: String? = null
}
