// Stand-in for Adyen Checkout for Android v5 (com.adyen.checkout: the drop-in and ui-core 5.20.0 are served, but
// they cannot load without the checkout-core, components-core, card, 3ds2 ... modules, which are not): called members
// only. Adyen's servers and its card entry are the provider's side: the stand-in drop-in asks the card on a plain
// form and hands it to the app's DropInService, where the app's own code takes over.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.JsonSerializer
import org.json.JSONObject

/** What an action (such as a 3-D Secure step) gave back: the payment's data and the action's details. */
class ActionComponentData(val paymentData: String?, val details: JSONObject?) {
    companion object {
        @JvmField
        val SERIALIZER = object : JsonSerializer<ActionComponentData> {
            override fun serialize(modelObject: ActionComponentData) =
                JSONObject().putOpt("paymentData", modelObject.paymentData).putOpt("details", modelObject.details)

            override fun deserialize(jsonObject: JSONObject) =
                ActionComponentData(jsonObject.optString("paymentData", null), jsonObject.optJSONObject("details"))
        }
    }
}
