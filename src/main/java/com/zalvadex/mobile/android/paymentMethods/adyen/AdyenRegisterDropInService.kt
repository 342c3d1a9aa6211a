/*
 * Handles an Adyen drop-in card submission made during customer registration, and registers the
 * customer with the server as part of that step. The submitted payment method becomes a billing
 * card on the registration form that customerRegistrationService holds, and that form is shared
 * state for the rest of the flow. An IO coroutine then fills in the member role, device name,
 * device token and device type. It posts the form and folds the response into a
 * SyncRegisterResult. That result's message or errorType decides whether the drop-in gets an
 * action, an error or Finished. When a 3DS action is returned, prepareActivation waits until
 * onActionHandled.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen

import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails
import com.adyen.checkout.dropin.DropInServiceResult
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.core.model.api.enums.MemberRole
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService.SyncRegisterResult
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.jaredrummler.android.device.DeviceName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Drop-in service used for the registration path: submission both records the card and registers
 * the customer in one server call.
 */
class AdyenRegisterDropInService : AdyenDropInService() {
    /**
     * Returns right after launching the coroutine, and every later reply to the drop-in goes
     * through sendResult from that coroutine. Only a missing payment method or a JSONException is
     * answered directly.
     */
    override fun onSubmit(paymentComponentState: PaymentComponentState<*>) {
        val paymentComponentData = paymentComponentState.data
        try {
            if (paymentComponentData.paymentMethod != null) {
                val paymentMethod = paymentComponentData.paymentMethod
                // The payment method is turned into JSON text so createCardDto can read the card
                // from it; a JSONException from this step is reported at the catch below.
                val paymentMethodsJson = PaymentMethodDetails.SERIALIZER.serialize(paymentMethod!!).toString()
                val billingCard = AdyenGatewayService.createCardDto(applicationContext, paymentMethodJson = paymentMethodsJson)
                (driverServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService).registrationForm.billingCardDto =
                    billingCard.toBillingCard(applicationContext)

                // Runs on Dispatchers.IO because execute() below is a blocking network call.
                launch(Dispatchers.IO) {

                    val customerRegistrationService = driverServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService

                    // Requires customerDetailDto to already be on the form; the !! throws if
                    // earlier registration steps left it null.
                    customerRegistrationService.registrationForm.customerDetailDto!!.memberRole = MemberRole.PRIMARY_MEMBER
                    // For example, a 60-character name whose last space at or before index 50 sits
                    // at index 44 becomes its first 44 characters. With no such space, lastIndexOf
                    // gives -1, or a space at 0 gives 0, and the name is cut to 50.
                    var deviceName = DeviceName.getDeviceName()
                    // Long device names are cut back to the last word boundary within 50 characters, or to 50 characters
                    if (deviceName.length > 50) deviceName = deviceName.substring(0, deviceName.lastIndexOf(" ", 50).takeIf { it > 0 } ?: 50)
                    (customerRegistrationService.tokenService as AndroidFirabaseTokenService).apply {
                        // Uses the token service's current token and falls back to the value saved
                        // in preferences; the form field stays null if neither exists.
                        customerRegistrationService.registrationForm.deviceTokenId = token ?: preferences.getString("zalvadex_token_key", null)
                    }
                    customerRegistrationService.registrationForm.deviceName = deviceName
                    customerRegistrationService.registrationForm.deviceType = DeviceType.ANDROID

                    // Each branch yields a SyncRegisterResult, so the dispatch below always has
                    // one. A body that is absent, unsuccessful or missing data maps to
                    // UNEXPECTED_ERROR. Only a server-declared failure carries the server's own
                    // errorType.
                    val syncRegisterResult = try {
                        // The whole registration form, including the billing card set above, is
                        // sent in this single synchronous request.
                        val response = customerRegistrationService.registrationApi.customerRegistrationApiService.registerCustomer(customerRegistrationService.registrationForm).execute()

                        if (response.isSuccessful) {
                            val controllerResp = response.body()
                            if (controllerResp != null) {
                                if (controllerResp.isSuccess) {
                                    if (controllerResp.data != null) {
                                        (controllerResp.data as CustomerRegistrationFormDto).run {
                                            // Copies the server-assigned guid onto the local form,
                                            // which prepareActivation and onActionHandled keep
                                            // using.
                                            customerRegistrationService.registrationForm.customerDetailDto!!.guid = customerDetailDto?.guid

                                            // A non-empty threeDSActionData means the card needs a
                                            // 3DS step. Its JSON goes back as the message, and
                                            // prepareActivation is deferred to onActionHandled.
                                            if (billingCardDto?.threeDSActionData != null && !billingCardDto?.threeDSActionData?.isEmpty()!!) {
                                                customerRegistrationService.SyncRegisterResult().apply { message = billingCardDto?.threeDSActionData }
                                            } else {
                                                // Without a 3DS step, activation is prepared right
                                                // away, and an empty result leads to Finished below.
                                                customerRegistrationService.prepareActivation()
                                                customerRegistrationService.SyncRegisterResult()
                                            }
                                        }
                                    } else {
                                        customerRegistrationService.SyncRegisterResult(ErrorType.UNEXPECTED_ERROR)
                                    }
                                } else {
                                    // Passes on the error type the server reported.
                                    customerRegistrationService.SyncRegisterResult(controllerResp.errorType)
                                }
                            } else {
                                customerRegistrationService.SyncRegisterResult(ErrorType.UNEXPECTED_ERROR)
                            }
                        } else {
                            customerRegistrationService.SyncRegisterResult(ErrorType.UNEXPECTED_ERROR)
                        }
                    } catch (e: IOException) {
                        // Only IOException is caught here; a network failure becomes
                        // UNEXPECTED_ERROR like the other failure branches.
                        e.printStackTrace()
                        customerRegistrationService.SyncRegisterResult(ErrorType.UNEXPECTED_ERROR)
                    }

                    // A message takes priority over errorType. It is parsed as Adyen action JSON
                    // so the drop-in can run the 3DS step and later call onActionHandled.
                    if (syncRegisterResult.message !== null) {
                        val action = Action.SERIALIZER.deserialize(JSONObject(syncRegisterResult.message!!))
                        sendResult(DropInServiceResult.Action(action))

                    } else if (syncRegisterResult.errorType !== null) {
                        sendResult(createErrorResult(syncRegisterResult.errorType!!))
                    } else {
                        // Reached when there is neither message nor errorType, meaning
                        // registration succeeded without further action.
                        sendResult(DropInServiceResult.Finished(""))
                    }
                }
            } else {
                // The true argument is Adyen's dismiss flag, so the drop-in closes on this error.
                sendResult(DropInServiceResult.Error(null, "No payment method was found", true))
            }
        } catch (exc: JSONException) {
            sendResult(DropInServiceResult.Error(null, exc.localizedMessage, true))
        }
    }

    /**
     * Runs the prepareActivation that the registration path skipped when it returned a 3DS action.
     */
    override fun onActionHandled() {
        driverServiceLocator.customerRegistrationService.prepareActivation()
    }

    /**
     * Injection follows super.onCreate so dependencies are in place before the drop-in submits.
     */
    override fun onCreate() {
        super.onCreate()
        ApplicationComponentHolder.getComponent().inject(this)
    }
}
