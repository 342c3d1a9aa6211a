/*
 * Looks up configuration properties by name and turns each stored string value into a typed
 * result. Every getter first checks that the map is non-empty and holds the key, then reads that
 * entry's value. Null comes back when the map is empty, the key is absent or the value is null.
 */
package com.zalvadex.mobile.core.model.api.config

class ConfigurationMap: HashMap<String, ConfigurationPropertyDto>() {

    fun getBoolean(propertyName: String?): Boolean? {
        // Because && short-circuits, an empty map returns null even for a null name; a non-empty
        // map with a null name throws at the !! assertion.
        if (isNotEmpty() && containsKey(propertyName!!)) {
            // Only "true", in any letter case, gives true; any other non-null text gives false.
            return get(propertyName)?.value?.toBoolean()
        }
        return null
    }

    fun getDouble(propertyName: String?): Double? {
        if (isNotEmpty() && containsKey(propertyName!!)) {
            // Text that does not parse as a number throws NumberFormatException rather than
            // returning null.
            return get(propertyName)?.value?.toDouble()
        }
        return null
    }

    fun <T : Enum<T>> getEnum(propertyName: String?, enumType: Class<T>?): T? {
        if (isNotEmpty() && containsKey(propertyName!!)) {
            get(propertyName)?.value?.let {
                try {
                    return java.lang.Enum.valueOf(enumType, it)
                } catch (e: IllegalArgumentException) {
                    // unknown constant names yield null
                }
            }
        }
        return null
    }

    fun getInt(propertyName: String?): Int? {
        if (isNotEmpty() && containsKey(propertyName!!)) {
            get(propertyName)?.value?.let {
                // Blank text yields null, but other non-numeric text still throws
                // NumberFormatException.
                if (it.isNotBlank()) {
                    return it.toInt()
                }
            }
        }
        return null
    }

    fun getLong(propertyName: String?): Long? {
        if (isNotEmpty() && containsKey(propertyName!!)) {
            return get(propertyName)?.value?.toLong()
        }
        return null
    }

    fun getString(propertyName: String?): String? {
        if (isNotEmpty() && containsKey(propertyName!!)) {
            return get(propertyName)?.value
        }
        return null
    }

    /**
     * The key is converted with toString, so a null key is looked up as "null"; a missing key
     * gives a new DTO whose fields are all null.
     */
    fun getOrEmpty(configurationKey: Any?): ConfigurationPropertyDto? {
        if (isNotEmpty() && containsKey(configurationKey.toString())) {
            return get(configurationKey.toString())
        }
        return ConfigurationPropertyDto()
    }

}
