/*
 * Names a region and its country by id and name; every field is nullable.
 */
package com.zalvadex.mobile.core.model.api.address

class RegionDto {
    var name: String? = null
    var countryId: Long? = null
    var countryName: String? = null
}
