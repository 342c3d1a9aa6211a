/*
 * Groups server-provided data into one Serializable object: customer and logged-in user, service
 * provider, two configuration sets, stations, reservations, wallet, prices, legal consent dates
 * and tax countries. Every reference field starts null, and the three flags start false.
 */
package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationPropertiesDto
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderLegalConsentDateDto
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderSocketTypeDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto
import com.zalvadex.mobile.core.model.api.user.WalletDto
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.service.ServiceProviderChargingSpeedDto
import java.io.Serializable

/**
 * Java serialization needs every non-null referenced object to be serializable as well, or writing
 * this object throws NotSerializableException.
 */
class InitialServerDataDto: Serializable
{
    var customerDetail: CustomerDetailDto? = null
    var serverApiVersion: String? = null
    var serviceProviderDto: ServiceProviderDto? = null
    var serverConfiguration: ConfigurationPropertiesDto? = null
    var anonymousConfiguration: ConfigurationPropertiesDto? = null
    // The setter is private, so code outside this class can read this list but cannot assign it.
    var stationAccessLevels: List<StationAccessLevel>? = null
        private set
    var serviceProviderSocketTypeDtos: List<ServiceProviderSocketTypeDto>? = null
    var serviceProviderChargingSpeedDtos: List<ServiceProviderChargingSpeedDto>? = null
    var reservationDtos: List<StationReservationDto>? = null
    var loggedInUser: SimpleUserDto? = null
    var walletDto: WalletDto? = null
    var favoriteStations: List<StationDto>? = null
    // A single price set is kept beside a list of them; the two fields are independent, and either
    // may be null.
    var billingSPGlobalProductPrices: BillingSPGlobalProductPricesDto? = null
    var billingSPGlobalProductPricesList: List<BillingSPGlobalProductPricesDto>? = null
    var serviceProviderLegalConsentDateDtos: List<ServiceProviderLegalConsentDateDto>? = null
    var b2bTaxCountries: List<B2bTaxCountryDto>? = null
    
    // These flags are non-null, so missing data reads as false rather than null.
    var hasSiteChargingQueue: Boolean = false
    
    var requiredPaymentMethodOnLogin: Boolean = false
    var hasValidPaymentMethod: Boolean = false
}
