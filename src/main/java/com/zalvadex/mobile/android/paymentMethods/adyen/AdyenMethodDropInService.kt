/*
 * Handles a card submitted in Adyen Drop-in by saving it as a billing card on the backend. The
 * entered payment-method details are serialized, wrapped into a masked card DTO by
 * AdyenGatewayService.createCardDto and sent with a blocking updateBillingCard call on the IO
 * dispatcher. The backend reply sets the Drop-in result. A 3DS action JSON becomes an Action
 * result, and success without one becomes Finished. Any HTTP, backend or JSON failure becomes an
 * Error.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen

import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails
import com.adyen.checkout.dropin.DropInServiceResult
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class AdyenMethodDropInService : AdyenDropInService() {
    override fun onSubmit(paymentComponentState: PaymentComponentState<*>) {
        val paymentComponentData = paymentComponentState.data
        // call.execute blocks, so the work runs on the IO dispatcher instead of the thread that
        // called onSubmit.
        launch(Dispatchers.IO) {
            try {
                val method = paymentComponentData.paymentMethod
                if (method == null) {
                    sendResult(DropInServiceResult.Error(null, "No payment method was found", true))
                    return@launch
                }
                // Serializing can throw JSONException, which the outer catch turns into an Error
                // result.
                val paymentMethodJson = PaymentMethodDetails.SERIALIZER.serialize(method).toString()
                val billingCardDto = AdyenGatewayService.createCardDto(applicationContext, paymentMethodJson)
                var errorResult: DropInServiceResult.Error? = null
                try {
                    val api = systemServiceLocator.apiService.paymentMethodsApi
                    val call = api.paymentMethodsApiService.updateBillingCard(billingCardDto.toBillingCard(applicationContext))
                    val response = call.execute()
                    val body = response.body()
                    // An HTTP failure or a missing body maps to UNEXPECTED_ERROR. A body with
                    // isSuccess false maps to the errorType the backend sent. Each path sends
                    // exactly one result.
                    if (!response.isSuccessful || body == null)
                        errorResult = createErrorResult(ErrorType.UNEXPECTED_ERROR)
                    if (errorResult == null) {
                        if (!body!!.isSuccess)
                            errorResult = createErrorResult(body.errorType)
                        if (errorResult == null) {
                            // Non-null action data means the card needs a 3DS step, which Drop-in
                            // performs from the deserialized Action.
                            val actionJson = body.data?.threeDSActionData
                            if (actionJson != null) {
                                val action = Action.SERIALIZER.deserialize(JSONObject(actionJson))
                                sendResult(DropInServiceResult.Action(action))
                            } else
                                sendResult(DropInServiceResult.Finished(""))
                        } else
                            sendResult(errorResult)
                    } else
                        sendResult(errorResult)
                } catch (e: IOException) {
                    e.printStackTrace()
                    sendResult(DropInServiceResult.Error(null, "No payment method was found", true))
                } catch (e: JSONException) {
                    // Reached when the 3DS action JSON is malformed, and the parser message is
                    // sent to Drop-in.
                    sendResult(DropInServiceResult.Error(null, e.localizedMessage, true))
                }
            } catch (n: JSONException) {
                sendResult(DropInServiceResult.Error(null, n.localizedMessage, true))
            }
        }
    }

    /**
     * Nothing is done here after an action is handled.
     */
    override fun onActionHandled() {}
}
