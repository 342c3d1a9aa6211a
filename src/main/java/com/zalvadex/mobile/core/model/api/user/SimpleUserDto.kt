/*
 * Holds a user's account data as a mutable transfer object built on PersistentEntityDto. Every
 * field is nullable, starts as null and is set after construction; the getters at the end return
 * fixed values and read no field.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import java.util.Date

class SimpleUserDto : PersistentEntityDto() {
    var locale: String? = null
    var businessModelDto: CustomerDetailDto? = null
    var confirmsReceiptEmail: Boolean? = null
    var serviceProviderId: Long? = null
    var serviceProviderDefaultLocale: String? = null
    var serviceProviderName: String? = null
    var password: String? = null
    var isPasswordExpiresOnNextLogin: Boolean? = null
    /**
     * The security questions come in two slots. Each slot's id, two text fields and answer share
     * the suffix 1 or 2.
     */
    var webSecurityQuestionText1: String? = null
    var webSecurityQuestionText2: String? = null
    var webSecurityQuestionQuestionText1: String? = null
    var webSecurityQuestionQuestionText2: String? = null
    var webSecurityAnswer1: String? = null
    var webSecurityAnswer2: String? = null
    var webSecurityQuestionId1: Long? = null
    var webSecurityQuestionId2: Long? = null
    /**
     * As a Set, each role name appears at most once. Null means no roles were assigned, which is
     * not the same as an empty set.
     */
    var roles: Set<String>? = null
    var name: String? = null
    var userStateId: Long? = null
    var ticket: String? = null
    var ticketExpireOn: Date? = null

    /**
     * Recomputed on each read and unaffected by ticket or ticketExpireOn.
     */
    val ticketParamName: String
        get() = "dmsTicket"

    // Always returns a fixed value, not the user's name.
    fun getUsername(): String {
        return "asdasd"
    }

    // The account state flags below are always reported as true.
    val isAccountNonExpired: Boolean
        get() = true

    val isAccountNonLocked: Boolean
        get() = true

    val isCredentialsNonExpired: Boolean
        get() = true

    val isEnabled: Boolean
        get() = true
}
