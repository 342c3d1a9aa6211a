// Stand-in for Adyen Checkout for Android v5 (com.adyen.checkout: the drop-in and ui-core 5.20.0 are served, but
// they cannot load without the checkout-core, components-core, card, 3ds2 ... modules, which are not): called members
// only. Adyen's servers and its card entry are the provider's side: the stand-in drop-in asks the card on a plain
// form and hands it to the app's DropInService, where the app's own code takes over.
package com.adyen.checkout.components.core.action

import com.adyen.checkout.core.JsonSerializer
import org.json.JSONObject

/** A step the shopper takes before the payment completes (redirect, 3-D Secure), as the API sent it. */
class Action(val type: String?, val paymentData: String?, val json: JSONObject) {
    companion object {
        @JvmField
        val SERIALIZER = object : JsonSerializer<Action> {
            override fun serialize(modelObject: Action) = modelObject.json

            override fun deserialize(jsonObject: JSONObject) =
                Action(jsonObject.optString("type", null), jsonObject.optString("paymentData", null), jsonObject)
        }
    }
}
