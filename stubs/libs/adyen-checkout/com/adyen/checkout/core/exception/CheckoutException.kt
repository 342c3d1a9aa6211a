// Stand-in for Adyen Checkout for Android v5 (com.adyen.checkout: the drop-in and ui-core 5.20.0 are served, but
// they cannot load without the checkout-core, components-core, card, 3ds2 ... modules, which are not): called members
// only. Adyen's servers and its card entry are the provider's side: the stand-in drop-in asks the card on a plain
// form and hands it to the app's DropInService, where the app's own code takes over.
package com.adyen.checkout.core.exception

open class CheckoutException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

/** The shopper or the app cancelled the payment. */
class CancellationException(message: String, cause: Throwable?) : CheckoutException(message, cause)
