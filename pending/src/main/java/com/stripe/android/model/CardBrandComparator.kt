package com.stripe.android.model

/**
 * Orders [CardBrand] entries by their `l` value.
 */
class CardBrandComparator : Comparator<CardBrand> {
    override fun compare(o1: CardBrand, o2: CardBrand): Int {
        // Brands with equal l compare as 0, so a stable sort keeps their order.
        return compareValues(o1.l, o2.l)
    }
}
