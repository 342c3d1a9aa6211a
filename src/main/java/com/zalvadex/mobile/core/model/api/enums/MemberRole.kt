/*
 * Enumerates member roles as three plain constants with no fields.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class MemberRole {
    PRIMARY_MEMBER, MEMBER,  FLEET_MANAGER
}
