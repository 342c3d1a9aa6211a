/*
 * Describes one card order: a quantity of cards of a given card type and form factor, all
 * nullable.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.enums.CardType
import com.zalvadex.mobile.libraries.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.libraries.model.api.enums.FormFactor

class OrderCardDto : PersistentEntityAuditDto() {
    var quantity: Int? = null
    var cardType: CardType? = null
    var formFactor: FormFactor? = null
}
