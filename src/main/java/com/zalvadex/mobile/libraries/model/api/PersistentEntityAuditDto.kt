/*
 * Extends the base entity DTO with nullable creator and last-modifier ids, names and timestamps,
 * all unset by default.
 */
package com.zalvadex.mobile.libraries.model.api

import java.io.Serializable
import java.util.Date

open class PersistentEntityAuditDto : PersistentEntityDto(), Serializable {
    var createdById: Long? = null
    var createdByName: String? = null
    var createdOn: Date? = null
    var modifiedById: Long? = null
    var modifiedByName: String? = null
    var modifiedOn: Date? = null
}
