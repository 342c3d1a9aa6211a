/*
 * Base DTO with an id and a soft-delete flag, whose equality and hash depend on the id alone.
 */
package com.zalvadex.mobile.libraries.model.api

import java.io.Serializable

open class PersistentEntityDto : Serializable {
    var id: Long? = null
    /**
     * Reads as false while never set.
     */
    var deleted: Boolean? = null
        get() = field ?: false

    companion object {
        const val STRING_NULL_VALUE = "5fbd3605-9340-45d6-bf35-0494048b72dd"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersistentEntityDto) return false
        // Distinct instances without an id are never equal, even to each other.
        return id != null && id == other.id
    }

    override fun hashCode(): Int {
        return 31 + (id?.hashCode() ?: 0)
    }
}
