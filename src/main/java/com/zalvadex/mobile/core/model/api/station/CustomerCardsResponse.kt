/*
 * Wraps the customer's card list, which defaults to an empty list rather than null.
 */
package com.zalvadex.mobile.core.model.api.station

class CustomerCardsResponse {
    var cards: List<Card> = ArrayList()
}
