// Stand-in for Adyen Checkout for Android v5 (com.adyen.checkout: the drop-in and ui-core 5.20.0 are served, but
// they cannot load without the checkout-core, components-core, card, 3ds2 ... modules, which are not): called members
// only. Adyen's servers and its card entry are the provider's side: the stand-in drop-in asks the card on a plain
// form and hands it to the app's DropInService, where the app's own code takes over.
package com.adyen.checkout.dropin

import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.core.Environment
import java.util.Locale

/** How the drop-in behaves: its servers, client key, language and the card form's configuration. */
class DropInConfiguration private constructor(
    val environment: Environment,
    val clientKey: String,
    val shopperLocale: Locale?,
    val cardConfiguration: CardConfiguration?
) {
    class Builder(private val environment: Environment, private val clientKey: String) {
        private var shopperLocale: Locale? = null
        private var cardConfiguration: CardConfiguration? = null

        fun setShopperLocale(shopperLocale: Locale) = apply { this.shopperLocale = shopperLocale }

        fun addCardConfiguration(cardConfiguration: CardConfiguration) = apply { this.cardConfiguration = cardConfiguration }

        fun build() = DropInConfiguration(environment, clientKey, shopperLocale, cardConfiguration)
    }
}
