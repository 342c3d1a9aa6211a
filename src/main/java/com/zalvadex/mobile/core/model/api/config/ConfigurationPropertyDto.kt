/*
 * Holds one configuration value as nullable text, with ids and visibility flags.
 */
package com.zalvadex.mobile.core.model.api.config

class ConfigurationPropertyDto(
    var value: String? = null) {

    var ossId: Long? = null
    var referencedId: Long? = null

    var showToDriver: Boolean? = null
    var showToOperator: Boolean? = null

}
