/*
 * Hosts a Stripe Google Pay payment-method launcher and finishes with a result for the calling
 * activity. onCreate injects the ConfigurationManager, reads the currency and merchant country
 * from the intent or saved state, and builds the launcher. When Google Pay is ready, the launcher
 * is presented in the currency's ISO code. A completed result returns the payment method id under
 * TOKEN_EXTRA with RESULT_OK, and a cancel returns RESULT_CANCELED. A failure, or Google Pay not
 * being ready, returns GOOGLE_PAY_ERROR.
 */
package com.zalvadex.mobile.android.driver.widget.otp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import javax.inject.Inject

class GooglePayActivity : AppCompatActivity() {

    private var currency: Currency? = null
    private var countryIso2: String? = null

    private lateinit var googlePayLauncher: GooglePayPaymentMethodLauncher

    @Inject
    lateinit var configurationManager: ConfigurationManager

    /**
     * This is lazy so configurationManager is read only after injection in onCreate. A
     * clearing-house sandbox selects the Google Pay Test environment; otherwise it selects
     * Production.
     */
    private val googlePayEnvironment: GooglePayEnvironment by lazy {
        if (configurationManager.isClearingHouseSandbox()) GooglePayEnvironment.Test else GooglePayEnvironment.Production
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before the config below first touches googlePayEnvironment.
        ApplicationComponentHolder.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_pay)

        currency = ActivityUtil.getSerializableExtra(intent, savedInstanceState, CURRENCY_EXTRA) as Currency?
        countryIso2 = ActivityUtil.getStringExtra(intent, savedInstanceState, COUNTRY_ISO2_EXTRA)
        ActivityUtil.getLongExtra(intent, savedInstanceState, STATION_OWNER_ID)

        val config = GooglePayPaymentMethodLauncher.Config(
            environment = googlePayEnvironment,
            merchantCountryCode = countryIso2!!,
            merchantName = getString(R.string.app_name),
        )
        googlePayLauncher = GooglePayPaymentMethodLauncher(
            activity = this,
            config = config,
            readyCallback = { isReady ->
                run {
                    if (isReady) {
                        // If no currency was read, present is never called, so this callback sets
                        // no result and does not finish the activity.
                        currency?.let {
                            googlePayLauncher.present(
                                currencyCode = it.isoCode,
                            )
                        }
                    } else {
                        setResult(GOOGLE_PAY_ERROR)
                        finish()
                    }
                }
            },
            resultCallback = { result ->
                when (result) {
                    is GooglePayPaymentMethodLauncher.Result.Completed -> {
                        result.paymentMethod.id?.let { s ->
                            setResult(RESULT_OK, Intent().apply { putExtra(TOKEN_EXTRA, s) })
                            finish()
                        }
                    }

                    GooglePayPaymentMethodLauncher.Result.Canceled -> {
                        setResult(RESULT_CANCELED)
                        finish()
                    }

                    is GooglePayPaymentMethodLauncher.Result.Failed -> {
                        setResult(GOOGLE_PAY_ERROR)
                        finish()
                    }
                }
            }
        )
    }

    companion object {
        const val defaultCode = 0
        const val CURRENCY_EXTRA = "CURRENCY_EXTRA"
        const val COUNTRY_ISO2_EXTRA = "COUNTRY_ISO2_EXTRA"
        const val STATION_OWNER_ID = "STATION_OWNER_ID"
        const val TOKEN_EXTRA = "TOKEN_EXTRA"
        /**
         * This custom result code lets the caller tell Google Pay failure or unavailability apart
         * from RESULT_OK and RESULT_CANCELED.
         */
        const val GOOGLE_PAY_ERROR = 1111
    }
}
