package eu.nets.pia.card

import card.CardBrand

/** The card schemes of the running card process. */
class CardScheme {
    companion object {
        /** Brands that the running card process does not take. */
        @JvmField
        var excludedCards: Set<CardBrand> = emptySet()

        fun excludesCard(brand: CardBrand): Boolean = brand in excludedCards
    }
}
