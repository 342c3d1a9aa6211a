/*
 * Carries a service provider's settings: its code, name, country, support contacts and address
 * form rules. Most setters are private, so other code can read these values but cannot assign
 * them.
 */
package com.zalvadex.mobile.core.model.api.sp

import com.zalvadex.mobile.core.model.api.address.CountryDto
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto

class ServiceProviderDto : PersistentEntityDto() {

    var code: String? = null
        private set

    var allowShippingSameAsBillingAddress: Boolean = false
        private set

    var showMunicipalityInAddress: Boolean = false
        private set

    /**
     * Both flags are read-only vals set to true, with no setter.
     */
    val shippingSameAsBillingByDefault: Boolean = true
    val shippingAddressMandatory: Boolean = true

    /**
     * Unlike the second number below, this setter stays public.
     */
    var customerSupportPhoneNumber: String? = null
    var customerSupportPhoneNumber2: String? = null
        private set

    var customerSupportCountry: String? = null
        private set

    var customerSupportCountry2: String? = null
        private set

    var name: String? = null
        private set

    var zipcodeIsRequired: Boolean? = null
        private set

    var countryIso2Code: String? = null
        private set

    var countryIso3Code: String? = null
        private set

    var email: String? = null

    /**
     * The reference cannot be replaced, but callers can add or remove entries; the list starts
     * empty.
     */
    val countryDtos: MutableList<CountryDto> = mutableListOf()

}
