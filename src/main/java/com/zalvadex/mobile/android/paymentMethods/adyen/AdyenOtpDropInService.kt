/*
 * Drop-in service for a one-time payment that also starts a charge at a station socket. Before
 * Drop-in starts, the caller must fill the static billingCardDto, stationSocketId and couponCode.
 * onSubmit completes the card with the entered details and sends approveOneTimePaymentStartCharge
 * on the IO dispatcher. handleApproveResponse then turns the reply into a Drop-in result. onCreate
 * stores the instance in the static otpCallback so that sendOtpResult can push a later Action or
 * Finished result into the running service.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen

import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails
import com.adyen.checkout.dropin.DropInServiceResult
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.core.model.api.enums.OperationStatus
import com.zalvadex.mobile.core.model.api.station.ApproveOneTimePaymentStartChargeRequest
import com.zalvadex.mobile.core.model.api.station.ApproveStartChargeResponse
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class AdyenOtpDropInService : AdyenDropInService() {
    override fun onCreate() {
        super.onCreate()
        // Injection runs before any submission, so the service locators used in onSubmit and
        // handleApproveResponse are ready.
        ApplicationComponentHolder.getComponent().inject(this)
        // Each new service instance replaces the stored reference, so sendOtpResult reaches the
        // newest one.
        otpCallback = OtpServiceHolder(this)
    }

    override fun onSubmit(paymentComponentState: PaymentComponentState<*>) {
        val paymentComponentData = paymentComponentState.data
        val card = billingCardDto
        val paymentMethod = paymentComponentData.paymentMethod
        // If no card was prepared or Drop-in gave no payment method, UNEXPECTED_ERROR is sent and
        // no request is made.
        if (card == null || paymentMethod == null) {
            sendResult(createErrorResult(ErrorType.UNEXPECTED_ERROR))
            return
        }
        val paymentMethodJson = PaymentMethodDetails.SERIALIZER.serialize(paymentMethod).toString()
        val holderName = try {
            JSONObject(paymentMethodJson).getString("holderName")
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        card.managedByExternalGateway = true
        card.cardNumber = "XXXX XXXX XXXX XXXX"
        card.nameOnCard = holderName
        card.token = paymentMethodJson
        card.browserInfo = AdyenGatewayService.browserInfo(applicationContext)
        billingCardDto = card
        // The return URL uses the app's package name so that Adyen's redirect scheme leads back
        // into this app.
        card.returnUrl = "adyencheckout://" + applicationContext.packageName
        billingCardDto?.customerDetailUserDeviceType = DeviceType.ANDROID
        val socketsApi = systemServiceLocator.apiService.managedSocketsApi.service
        // The request takes the static socket id and coupon code as they are at submission time.
        val call = socketsApi.approveOneTimePaymentStartCharge(ApproveOneTimePaymentStartChargeRequest().also {
            it.billingCardDto = billingCardDto
            it.stationSocketId = stationSocketId
            it.couponCode = couponCode
        })
        launch(Dispatchers.IO) {
            try {
                handleApproveResponse(call.execute())
            } catch (ioe: IOException) {
                ioe.printStackTrace()
                sendResult(createErrorResult(ErrorType.UNEXPECTED_ERROR))
            }
        }
    }

    override fun onActionHandled() {}

    /**
     * Maps the reply. A null body gives UNEXPECTED_ERROR, and null data gives the body's
     * errorType. PENDING gives either a saved session with Finished or a 3DS Action. REJECTED
     * gives Finished with a prefixed reason. Any other status gives the operation's error, or
     * otherwise the body's.
     */
    fun handleApproveResponse(response: Response<out ControllerResponse<out Any>?>?) {
        val body = response?.body()
        if (body == null) {
            sendResult(createErrorResult(ErrorType.UNEXPECTED_ERROR))
            return
        }
        val startChargeResponse = body.data as ApproveStartChargeResponse?
        if (startChargeResponse == null) {
            sendResult(createErrorResult(body.errorType))
            return
        }
        val uuid = startChargeResponse.uuid
        val approveResponse = startChargeResponse.operationResponse
        if (approveResponse?.operationStatus == OperationStatus.PENDING) {
            val actionJson = startChargeResponse.threeDSActionData
            // If 3DS is disabled in configuration (false by default) or no action data came back,
            // the pending charge is treated as started. The anonymous session is then saved under
            // the socket id with the charge uuid.
            if (!driverServiceLocator.configurationManager.getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseEnable3ds", false) ||
                    actionJson == null || actionJson.isEmpty()) {
                val socketId = stationSocketId
                (systemServiceLocator.anonymousSessionService as AndroidAnonymousSessionService).saveSession(socketId, socketId, uuid)
                sendResult(DropInServiceResult.Finished(""))
                return
            }
            try {
                val action = Action.SERIALIZER.deserialize(JSONObject(actionJson))
                sendResult(DropInServiceResult.Action(action))
            } catch (e: JSONException) {
                e.printStackTrace()
                sendResult(createErrorResult(ErrorType.UNEXPECTED_ERROR))
            }
            return
        }
        // Only a PENDING status skips this check, because that branch returns first.
        if (approveResponse?.operationStatus == OperationStatus.REJECTED) {
            val reason = getString(R.string.socketPageView_rejected_START_CHARGE_REJECTED)
            // A rejection is sent as Finished, not Error. The reason follows the "ZalvadexError:"
            // prefix.
            sendResult(DropInServiceResult.Finished("ZalvadexError:$reason"))
            return
        }
        // The operation's own error type is preferred over the error type on the outer response.
        if (approveResponse?.errorType != null)
            sendResult(createErrorResult(approveResponse.errorType))
        else
            sendResult(createErrorResult(body.errorType))
    }

    companion object {
        /**
         * Private slot filled in onCreate and read only by sendOtpResult.
         */
        private var otpCallback: OtpServiceHolder? = null

        /**
         * Exposed as a plain static field so that Java callers can set it directly before Drop-in
         * starts.
         */
        @JvmField
        var billingCardDto: BillingCardDto? = null

        @JvmField
        var stationSocketId: Long? = null

        @JvmField
        var couponCode: String? = null

        /**
         * Does nothing if no service instance has been created yet. Null or empty JSON sends
         * Finished, and other JSON is sent as an Action. Malformed JSON is only printed, so
         * Drop-in then receives no result.
         */
        @JvmStatic
        fun sendOtpResult(actionJson: String?) {
            if (otpCallback == null)
                return
            try {
                val result: DropInServiceResult = if (actionJson.isNullOrEmpty())
                    DropInServiceResult.Finished("")
                else {
                    val action = Action.SERIALIZER.deserialize(JSONObject(actionJson))
                    DropInServiceResult.Action(action)
                }
                otpCallback?.service?.sendResult(result)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
