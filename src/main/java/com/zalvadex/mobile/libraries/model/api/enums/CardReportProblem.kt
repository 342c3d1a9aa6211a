package com.zalvadex.mobile.libraries.model.api.enums

/**
 * The problems a driver can report for a card, each with the card status it leads to.
 */
enum class CardReportProblem(@JvmField val status: CardStatus) {
    LOST(CardStatus.LOST),
    STOLEN(CardStatus.STOLEN),
    DESTROYED(CardStatus.DESTROYED)
}
