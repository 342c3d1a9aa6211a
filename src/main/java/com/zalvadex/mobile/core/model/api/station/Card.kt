/*
 * Card model whose type picks the localized label shown in the choose-card-for-payment dialog. Its
 * string fields default to empty rather than null.
 */
package com.zalvadex.mobile.core.model.api.station

import android.content.Context

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.core.model.api.enums.CardType

import java.io.Serializable

class Card : Serializable {
    var number: String = ""
    /**
     * Nullable and defaults to VIRTUAL, so only an explicit null reaches the else branch below.
     */
    var type: CardType? = CardType.VIRTUAL
    var sponsorFirstName: String = ""
    var sponsorLastName: String = ""

    /**
     * Returns an empty string for a null type or any CardType not matched below.
     */
    fun getDisplayNameForDialog(context: Context): String {
        return when (type) {
            CardType.ECHARGE -> context.getString(R.string.choose_card_for_payment_card_type_echarge)
            // The RFID format string receives the sponsor first name, then the last name. With the
            // defaults, both arguments are empty strings.
            CardType.RFID -> String.format(
                context.getString(R.string.choose_card_for_payment_card_type_rfid),
                sponsorFirstName,
                sponsorLastName
            )
            CardType.VIRTUAL -> context.getString(R.string.choose_card_for_payment_card_type_virtual)
            else ->  ""
        }
    }
}
