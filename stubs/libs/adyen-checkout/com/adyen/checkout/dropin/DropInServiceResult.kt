// Stand-in for Adyen Checkout for Android v5 (com.adyen.checkout: the drop-in and ui-core 5.20.0 are served, but
// they cannot load without the checkout-core, components-core, card, 3ds2 ... modules, which are not): called members
// only. Adyen's servers and its card entry are the provider's side: the stand-in drop-in asks the card on a plain
// form and hands it to the app's DropInService, where the app's own code takes over.
package com.adyen.checkout.dropin

/** What the app's DropInService answered to a submitted payment. */
sealed class DropInServiceResult {
    class Finished(val result: String) : DropInServiceResult()

    class Action(val action: com.adyen.checkout.components.core.action.Action) : DropInServiceResult()

    class Error(val errorDialog: ErrorDialog? = null, val reason: String? = null, val dismissDropIn: Boolean = false) : DropInServiceResult()
}

/** A dialog the drop-in shows for an error: its title and message. */
class ErrorDialog(val title: String? = null, val message: String? = null)
