/*
 * Enumerates invitation states as three plain constants with no fields.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class InvitationType {
    NOT_INVITED,
    WAITING_FOR_APPROVAL,
    APPROVAL;
}
