package eu.nets.pia.wallets

import android.util.Pair
import app.reference.TrackedReference
import card.CardBrand
import eu.nets.pia.PiaSDK
import eu.nets.pia.card.CardProcess
import eu.nets.pia.card.CardTokenizationRegistration
import eu.nets.pia.card.MerchantDetails

/** Builds the processes that the SDK's screens run. */
object PaymentProcess {
    /**
     * A card tokenisation for the merchant (its id and terminal environment), leaving out the excluded card
     * brands; the app registers its transaction through [registration].
     */
    @JvmStatic
    fun cardTokenization(
        merchant: Pair<String, PiaSDK.Environment>,
        excludedCards: Set<CardBrand>,
        registration: CardTokenizationRegistration
    ): CardProcess.CardTokenization = CardProcess.CardTokenization(
        MerchantDetails(merchant.first, merchant.second),
        excludedCards,
        TrackedReference(registration)
    )
}
