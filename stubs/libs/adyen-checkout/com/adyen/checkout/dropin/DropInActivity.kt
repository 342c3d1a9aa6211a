// Stand-in for Adyen Checkout for Android v5 (com.adyen.checkout: the drop-in and ui-core 5.20.0 are served, but
// they cannot load without the checkout-core, components-core, card, 3ds2 ... modules, which are not): called members
// only. Adyen's servers and its card entry are the provider's side: the stand-in drop-in asks the card on a plain
// form and hands it to the app's DropInService, where the app's own code takes over.
package com.adyen.checkout.dropin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import org.json.JSONObject

/**
 * The drop-in's card form: holder name (when the card configuration asks it), number, expiry month and year,
 * security code. In place of Adyen's client-side encryption the values go as the API's "test_" values.
 */
class DropInActivity : ComponentActivity() {
    private lateinit var serviceClass: Class<*>
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serviceClass = Class.forName(intent.getStringExtra(EXTRA_SERVICE)!!)
        val methods = JSONObject(intent.getStringExtra(EXTRA_METHODS)!!).optJSONArray("paymentMethods")
        val hasCards = (0 until (methods?.length() ?: 0)).any { methods!!.getJSONObject(it).optString("type") == "scheme" }
        if (!hasCards) {
            finishWith(Activity.RESULT_CANCELED, Intent().putExtra(RESULT_ERROR, "No payment method was found"))
            return
        }
        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        fun field(hint: String) = EditText(this).apply { this.hint = hint; form.addView(this) }
        val holderName = if (intent.getBooleanExtra(EXTRA_HOLDER_NAME, false)) field("Cardholder name") else null
        val number = field("Card number")
        val month = field("Expiry month")
        val year = field("Expiry year")
        val securityCode = field("Security code")
        status = TextView(this).also { form.addView(it) }
        Button(this).apply {
            text = "Pay"
            setOnClickListener {
                val card = JSONObject().put("type", "scheme")
                    .put("encryptedCardNumber", "test_" + number.text)
                    .put("encryptedExpiryMonth", "test_" + month.text)
                    .put("encryptedExpiryYear", "test_" + year.text)
                    .put("encryptedSecurityCode", "test_" + securityCode.text)
                holderName?.let { card.put("holderName", it.text.toString()) }
                submit(DropInService.EXTRA_PAYMENT, card)
            }
            form.addView(this)
        }
        setContentView(form)
    }

    private fun submit(extra: String, json: JSONObject) {
        DropInService.resultListener = ::onServiceResult
        startService(Intent(this, serviceClass).putExtra(extra, json.toString()))
    }

    /**
     * Finished and dismissing errors end the drop-in. An action is the shopper's step at the provider: the
     * stand-in completes it at once and hands its token back as the 3-D Secure result.
     */
    private fun onServiceResult(result: DropInServiceResult) {
        when (result) {
            is DropInServiceResult.Finished -> finishWith(Activity.RESULT_OK, Intent().putExtra(RESULT_FINISHED, result.result))
            is DropInServiceResult.Error ->
                if (result.dismissDropIn) finishWith(Activity.RESULT_CANCELED, Intent().putExtra(RESULT_ERROR, result.reason))
                else status.text = result.reason ?: result.errorDialog?.message
            is DropInServiceResult.Action -> submit(
                DropInService.EXTRA_DETAILS,
                ActionComponentData.SERIALIZER.serialize(
                    ActionComponentData(result.action.paymentData, JSONObject().put("threeDSResult", result.action.json.optString("token")))
                )
            )
        }
    }

    /** Closes the drop-in as cancelled by the shopper. */
    fun t() = finishWith(Activity.RESULT_CANCELED, Intent())

    private fun finishWith(resultCode: Int, data: Intent) {
        DropInService.resultListener = null
        setResult(resultCode, data)
        finish()
    }

    internal companion object {
        private const val EXTRA_SERVICE = "adyen_dropin_service"
        private const val EXTRA_METHODS = "adyen_dropin_methods"
        private const val EXTRA_HOLDER_NAME = "adyen_dropin_holder_name"
        private const val RESULT_FINISHED = "adyen_dropin_finished"
        private const val RESULT_ERROR = "adyen_dropin_error"

        fun intent(context: Context, methods: PaymentMethodsApiResponse, configuration: DropInConfiguration, serviceClass: Class<*>): Intent =
            Intent(context, DropInActivity::class.java)
                .putExtra(EXTRA_SERVICE, serviceClass.name)
                .putExtra(EXTRA_METHODS, methods.json.toString())
                .putExtra(EXTRA_HOLDER_NAME, configuration.cardConfiguration?.isHolderNameRequired == true)

        fun dropInResult(resultCode: Int, data: Intent?): DropInResult = when {
            resultCode == Activity.RESULT_OK && data?.hasExtra(RESULT_FINISHED) == true -> DropInResult.Finished(data.getStringExtra(RESULT_FINISHED)!!)
            data?.hasExtra(RESULT_ERROR) == true -> DropInResult.Error(data.getStringExtra(RESULT_ERROR))
            else -> DropInResult.CancelledByUser()
        }
    }
}
