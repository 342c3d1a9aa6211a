/*
 * Runs the payment-method step behind an empty layout. start() packs the request into intent
 * extras, and onCreate reads them back, shows a progress indicator and asks AdyenGatewayService
 * for payment methods after registering a drop-in launcher with this activity. The service's error
 * callback and onDropInResult both finish the activity with a result for the caller.
 * onSaveInstanceState writes values under the same keys that onCreate reads back from saved state.
 */
package com.zalvadex.mobile.android.driver.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInResult
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.inject.InjectedActivity
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import javax.inject.Inject

class AdyenPaymentPageActivity : InjectedActivity(), DropInCallback {
    companion object {
        /**
         * Used for every outcome other than a finished drop-in, including the service error path.
         */
        const val DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED

        @JvmStatic fun start(activity: FragmentActivity, action: AdyenGatewayService.Action, entityType: String?, currency: Currency, countryIso2: String?,
                  stationOwnerId: Long? = null) {
            val intent = Intent(activity, AdyenPaymentPageActivity::class.java)
            val args = Bundle()
            args.putString("entity_type", entityType)
            args.putString("currency", currency.name)
            args.putString("country_iso_2", countryIso2)
            // The station owner id is put only when non-null, so a missing key stands for no
            // owner.
            stationOwnerId?.let {
                args.putLong("station_owner_id", it)
            }
            args.putString("action", action.name)
            intent.putExtras(args)
            activity.startActivityForResult(intent, 10)
        }
    }

    private var action: AdyenGatewayService.Action? = null
    private var entityType: String? = null
    private var currency: Currency? = null
    private var countryIso2: String? = null
    private var stationOwnerId: Long? = null
    @Inject
    lateinit var adyenGatewayService: AdyenGatewayService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the inherited allowed flag is true, setup stops right after super.onCreate and
        // nothing below runs.
        if (allowed) return
        ApplicationComponentHolder.getComponent().inject(this)

        val view = LinearLayout(this)
        setContentView(view)
        ButterKnife.bind(this)

        // Each value comes from the intent or from saved state through ActivityUtil, using the
        // keys written by start() and onSaveInstanceState.
        entityType = ActivityUtil.getStringExtra(intent, savedInstanceState, "entity_type")
        countryIso2 = ActivityUtil.getStringExtra(intent, savedInstanceState, "country_iso_2")
        stationOwnerId = ActivityUtil.getLongExtra(intent, savedInstanceState, "station_owner_id")
        // valueOf throws if the name is not a constant of the enum, and !! throws if the key is
        // absent from both sources.
        action = AdyenGatewayService.Action.valueOf(ActivityUtil.getStringExtra(intent, savedInstanceState, "action")!!)
        currency = Currency.valueOf(ActivityUtil.getStringExtra(intent, savedInstanceState, "currency")!!)

        val displayFactory = systemServiceLocator!!.applicationDisplayFactory
        getString(R.string.common_loading)
        val factory = displayFactory as AndroidApplicationDisplayFactory
        // The progress shown here is dismissed by the error callback below.
        factory.dismissAndShowProgress(this)

        // The launcher is registered during onCreate and handed to the service before the request,
        // so it exists when the drop-in is started; results arrive in onDropInResult.
        adyenGatewayService.dropInLauncher = DropIn.registerForDropInResult(this, this)
        // On failure the callback hides progress, shows a gateway-error toast and finishes with
        // the cancelled result code.
        adyenGatewayService.requestPaymentMethods(action!!, this, entityType, currency!!, countryIso2, stationOwnerId, {
            factory.dismissProgress()
            factory.showLongToastResId(R.string.payment_gateway_error)
            setResult(DEFAULT_RESULT_CODE)
            finish()
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("entity_type", entityType)
        // currency and action must already be set by onCreate, or these !! calls throw.
        outState.putString("currency", currency!!.name)
        outState.putString("country_iso_2", countryIso2)
        outState.putString("action", action!!.name)
    }

    override fun requiresAuth(): Boolean = false

    /**
     * The drop-in's outcome goes back to the caller: a finished drop-in with its result under
     * "adyen_result", anything else as cancelled after its reason is shown.
     */
    override fun onDropInResult(dropInResult: DropInResult?) {
        if (dropInResult is DropInResult.Finished) {
            setResult(Activity.RESULT_OK, Intent().putExtra("adyen_result", dropInResult.result))
        } else {
            // Only an error with a non-empty reason shows a toast; other non-finished results are
            // cancelled silently.
            if (dropInResult is DropInResult.Error && !dropInResult.reason.isNullOrEmpty()) {
                (systemServiceLocator!!.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(dropInResult.reason)
            }
            setResult(DEFAULT_RESULT_CODE)
        }
        // The activity finishes after every result, so each drop-in outcome reaches the caller
        // exactly once.
        finish()
    }
}
