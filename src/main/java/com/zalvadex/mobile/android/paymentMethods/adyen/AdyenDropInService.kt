/*
 * An Adyen Drop-in service that forwards 3-D Secure additional details to the backend and reports
 * the outcome back to Drop-in. onAdditionalDetails serializes the action data, picks one of four
 * backend calls by which detail keys are present, and runs that call on an IO coroutine. The
 * ControllerResponse is then mapped to an error, an Action for a further 3DS step, or a Finished
 * result. Subclasses supply onActionHandled. The injected service locators can be used only after
 * onCreate has run.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen

import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.dropin.DropInServiceResult
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.core.model.api.billing.card.BillingPending3dsDataDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import java.io.IOException
import javax.inject.Inject

abstract class AdyenDropInService : DropInService() {

    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator

    @Inject
    lateinit var driverServiceLocator: AndroidDriverApplicationServiceLocator

    /**
     * Maps a backend error type to a Drop-in error whose reason is the localized enum name,
     * falling back to UNEXPECTED_ERROR when the type is null. dismissDropIn set to true closes the
     * Drop-in UI.
     */
    fun createErrorResult(errorType: ErrorType?): DropInServiceResult.Error {
        val type = errorType ?: ErrorType.UNEXPECTED_ERROR
        return DropInServiceResult.Error(reason = EnumUtil.getLocalizedName(applicationContext, type), dismissDropIn = true)
    }

    override fun onCreate() {
        super.onCreate()
        // The locators are lateinit and throw if they are used before this injection runs.
        ApplicationComponentHolder.getComponent().inject(this)
    }

    override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
        var call: Call<*>? = null
        try {
            val additionalData = ActionComponentData.SERIALIZER.serialize(actionComponentData)
            val details = additionalData.getJSONObject("details")

            // The branches are checked in order, so the first match wins: MD with PaRes, then a
            // threeds2 fingerprint, then a challenge result (both of these also need a top-level
            // paymentData), then threeDSResult.
            if (details.has("MD") && details.has("PaRes")) {
                call = systemServiceLocator.apiService.paymentMethodsApi.paymentMethodsApiService.handle3dsMdPaRes(
                    details.getString("MD"),
                    details.getString("PaRes")
                )
            } else if (details.has("threeds2.fingerprint") && additionalData.has("paymentData")) {
                call = systemServiceLocator.apiService.paymentMethodsApi.paymentMethodsApiService.handle3dsFingerprint(
                    details.getString("threeds2.fingerprint"),
                    additionalData.getString("paymentData")
                )
            } else if (details.has("threeds2.challengeResult") && additionalData.has("paymentData")) {
                call = systemServiceLocator.apiService.paymentMethodsApi.paymentMethodsApiService.handle3dsChallengeResult(
                    details.getString("threeds2.challengeResult"),
                    additionalData.getString("paymentData")
                )
            } else if (details.has("threeDSResult")) {
                call = systemServiceLocator.apiService.paymentMethodsApi.paymentMethodsApiService.handle3dsThreeDsResult(
                    details.getString("threeDSResult")
                )
            }

            // If no branch matched, call stays null and the else branch below reports
            // UNEXPECTED_ERROR.
            if (call != null) {
                // The blocking execute runs off the main thread. onAdditionalDetails returns right
                // away, and results are sent later from this coroutine.
                launch(Dispatchers.IO) {
                    val response = call!!.execute()

                    if (response != null) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                val controllerResponse: ControllerResponse<*> =
                                    response.body() as ControllerResponse<*>
                                // A failed body reports its own errorType, which falls back to
                                // UNEXPECTED_ERROR if it is null. A successful body without data
                                // also reports UNEXPECTED_ERROR.
                                if (!controllerResponse.isSuccess) {
                                    sendResult(createErrorResult(controllerResponse.errorType))
                                    return@launch
                                } else if (controllerResponse.data == null) {
                                    sendResult(createErrorResult(ErrorType.UNEXPECTED_ERROR))
                                    return@launch
                                } else {
                                    val pending3dsDataDto = controllerResponse.data as BillingPending3dsDataDto

                                    val billingCardDto = pending3dsDataDto.billingCardDto
                                    // When the card carries threeDSActionData, that JSON string is
                                    // deserialized into an Action and sent to Drop-in. Execution
                                    // then continues to onActionHandled and to a Finished result
                                    // below.
                                    if (billingCardDto?.threeDSActionData != null) {
                                        sendResult(DropInServiceResult.Action(
                                            Action.SERIALIZER.deserialize(JSONObject(billingCardDto.threeDSActionData!!))
                                        ))
                                    }
                                    onActionHandled()
                                    if (billingCardDto != null) {
                                        // When a card is present, the whole response data is
                                        // serialized with Gson, and that JSON string becomes the
                                        // Finished result.
                                        val dataStr = Gson().toJson(controllerResponse.data)
                                        sendResult(DropInServiceResult.Finished(dataStr))
                                        return@launch
                                    } else {
                                        // Without a card, the Finished result is the
                                        // paymentIdentification, or an empty string when it is
                                        // null.
                                        sendResult(DropInServiceResult.Finished(if (controllerResponse.data is BillingPending3dsDataDto &&
                                            (controllerResponse.data as BillingPending3dsDataDto).paymentIdentification != null
                                        )
                                            ((controllerResponse.data as BillingPending3dsDataDto).paymentIdentification)!!
                                        else ""))
                                        return@launch
                                    }
                                }
                            } else {
                                // A successful HTTP response with no body and a non-2xx response
                                // both report UNEXPECTED_ERROR.
                                sendResult(createErrorResult(ErrorType.UNEXPECTED_ERROR))
                                return@launch
                            }
                        } else {
                            sendResult(createErrorResult(ErrorType.UNEXPECTED_ERROR))
                            return@launch
                        }
                    }
                }
                return
            } else {
                sendResult(createErrorResult(errorType = ErrorType.UNEXPECTED_ERROR))
                return
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // This is reached only after a JSONException or IOException in the synchronous part, for
        // example when the serialized data has no details object.
        sendResult(createErrorResult(errorType = ErrorType.UNEXPECTED_ERROR))
    }

    /**
     * The subclass hook runs on the IO coroutine after a successful response with data and before
     * the Finished result is sent.
     */
    abstract fun onActionHandled()

    companion object {
        const val defaultCode = 0
    }
}
