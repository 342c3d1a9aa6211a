/*
 * Holds configuration maps grouped by parameter type; entries may be null.
 */
package com.zalvadex.mobile.core.model.api.config

class ConfigurationPropertiesDto {

    var properties: Map<ConfigurationParamType, ConfigurationMap?> = HashMap()

}
