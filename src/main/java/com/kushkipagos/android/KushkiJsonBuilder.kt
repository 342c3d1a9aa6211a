/*
 * Turns a Card and a currency code into a JSON request body string. The card fields go into a
 * nested object under the card key, and the currency sits beside it at the top level.
 */
package com.kushkipagos.android

import java.net.URLEncoder

import org.json.JSONObject

internal class KushkiJsonBuilder {

    fun buildJsonBody(card: Card, currency: String): String {
        val json = JSONObject()
        // Only the name is URL-encoded as UTF-8, so "Ana Ruiz" is stored as "Ana+Ruiz". The
        // number, expiry and CVV are stored as given.
        val cardJson = JSONObject()
                .put(NAME, URLEncoder.encode(card.name, "UTF-8"))
                .put(NUMBER, card.number)
                .put(EXPIRY_MONTH, card.expiryMonth)
                .put(EXPIRY_YEAR, card.expiryYear)
                .put(CVV, card.cvv)
        return json.put(CARD, cardJson).put(CURRENCY, currency).toString()
    }

    companion object {

        private val NAME = "name"
        private val NUMBER = "number"
        private val EXPIRY_MONTH = "expiryMonth"
        private val EXPIRY_YEAR = "expiryYear"
        private val CVV = "cvv"
        private val CARD = "card"
        private val CURRENCY = "currency"
    }
}
