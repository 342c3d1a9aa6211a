/*
 * Hosts a web-based Moneris checkout form and turns its results into app callbacks.
 * requestCheckoutTicket fetches a checkout id from the payment methods API, then loads a bundled
 * HTML asset. When a page finishes loading, onPageFinished injects the checkout script and a
 * bootstrap that starts the checkout with that id. The injected callbacks report back through
 * console.log messages of the form loaded=, cancel=, error= and response=, which the chrome client
 * parses and dispatches to the three callbacks. The parameter fields and callbacks need to be set
 * before requestCheckoutTicket, because the request and the results read them.
 */
package com.zalvadex.mobile.android.driver.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import retrofit2.Response
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class MonerisPaymentGatewayView : LinearLayout {

    /**
     * Filled by the application component in the constructor and used for the progress display and
     * the payment API.
     */
    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator

    @Inject
    lateinit var driverServiceLocator: AndroidDriverApplicationServiceLocator

    /**
     * Bound by ButterKnife during construction; the keyboard listener is created before binding
     * but registered only afterwards, so it never reads this field unbound.
     */
    @BindView(R.id.moneris_payment_gateway_webview)
    lateinit var monerisPaymentGatewayWebview: WebView

    /**
     * currency, entityType, countryIso2Code and stationOwnerId are passed as they stand to
     * getMonerisPaymentMethods on every ticket request.
     */
    @JvmField
    var currency: Currency? = null
    @JvmField
    var entityType: String? = null
    @JvmField
    var countryIso2Code: String? = null
    @JvmField
    var stationOwnerId: Long? = null
    var onBillingCardReceivedCallback: OnBillingCardReceivedCallback? = null
    var onErrorReceivedCallback: OnErrorReceivedCallback? = null
    var onCancelCallback: OnCancelCallback? = null

    /**
     * Set to true once the checkout reports loaded=true; this class never resets it.
     */
    var isLoaded = false

    /**
     * Holds the checkout id from the last non-empty ticket response; the injected script writes it
     * into startCheckout, so it has to be set before the asset page finishes loading.
     */
    private var checkoutId: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Pads the web view by the height of the soft keyboard
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Wrapping the body in run with a label lets the missing-activity case leave the
            // listener through return@run.
            kotlin.run {
                val r = Rect()
                val activityRoot = ActivityUtil.findActivity(context)?.let { it.window.decorView } ?: return@run
                activityRoot.getWindowVisibleDisplayFrame(r)
                val screenHeight = activityRoot.context.resources.displayMetrics.heightPixels
                // The full screen height minus the bottom of the visible frame gives the space
                // covered below it; for example, a 2340 px screen whose frame ends at 1440 px is
                // padded by 900 px.
                val keypadHeight = screenHeight - r.bottom
                if (keypadHeight != 0) {
                    // Padding is changed only when it differs, so repeated layout passes with the
                    // same keyboard height leave it untouched.
                    if (monerisPaymentGatewayWebview.paddingBottom != keypadHeight) {
                        monerisPaymentGatewayWebview.setPadding(0, 0, 0, keypadHeight)
                    }
                } else {
                    if (monerisPaymentGatewayWebview.paddingBottom != 0) {
                        monerisPaymentGatewayWebview.setPadding(0, 0, 0, 0)
                    }
                }
            }
        }
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_moneris_payment_gateway, this)
        ButterKnife.bind(this, this)
        ZalvadexApplication.getApplicationComponent(context).inject(this)
        // The listener is attached to the activity's decor view and is not removed anywhere in
        // this class.
        ActivityUtil.findActivity(context)?.let { it.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener) }
        // JavaScript must be on for the injected scripts and for the console.log messages they
        // produce.
        with(monerisPaymentGatewayWebview.settings) {
            javaScriptEnabled = true
            setJavaScriptCanOpenWindowsAutomatically(true)
            allowFileAccess = true
            domStorageEnabled = true
            setAllowContentAccess(true)
            setAllowUniversalAccessFromFileURLs(false)
            setAllowFileAccessFromFileURLs(false)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // With LOAD_NO_CACHE, every load of the checkout page and script skips the WebView cache.
        monerisPaymentGatewayWebview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        monerisPaymentGatewayWebview.webChromeClient = object: WebChromeClient() {
            override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                val consoleMessage = message.message()
                // The receipt carries the card token, so it is not logged
                Log.e("WEB", "message ${if (consoleMessage?.contains("response=") == true) "response=[hidden]" else consoleMessage}")
                if(!consoleMessage.isNullOrEmpty()) {
                    // Messages are matched in this order: exact loaded=true and cancel=true
                    // ignoring case, then any message containing error=, then any containing
                    // response=. A message containing both error= and response= is therefore
                    // handled as an error. On loaded=true, the progress shown by
                    // requestCheckoutTicket is dismissed.
                    if(consoleMessage.equals("loaded=true", true)) {
                        (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                        isLoaded = true
                    } else if(consoleMessage.equals("cancel=true", true)) {
                        onCancelCallback?.onCancel()
                    } else if(consoleMessage.contains("error=")) {
                        // A new ticket is requested so the form can be retried. The JSON after the
                        // first '=' is then decoded for the error code; an error that is not JSON
                        // is reported without a code.
                        requestCheckoutTicket()
                        val errorCodeStart = consoleMessage.indexOf("=") + 1
                        val errorCodeStr = consoleMessage.substring(errorCodeStart)
                        val monerisResponse = try {
                            ObjectMapper().readValue(errorCodeStr, MonerisResponse::class.java)
                        } catch (e: JsonProcessingException) {
                            null
                        }
                        onErrorReceivedCallback?.onErrorReceived(monerisResponse?.responseCode)
                    } else if(consoleMessage.contains("response=")) {
                        // As with errors, everything after the first '=' is parsed; for example,
                        // response={"ticket":"T1","response_code":"001"} yields ticket T1 and code
                        // 001.
                        val responseStart = consoleMessage.indexOf("=") + 1
                        val responseStr = consoleMessage.substring(responseStart)
                        // A receipt that is not valid JSON is dropped, and neither callback fires.
                        val responseObj = try {
                            ObjectMapper().readValue(responseStr, MonerisResponse::class.java)
                        } catch (e: JsonProcessingException) {
                            e.printStackTrace()
                            null
                        }
                        responseObj?.run {
                            // A receipt whose code ObjUtil.isNotEmpty rejects also fires neither
                            // callback.
                            if(ObjUtil.isNotEmpty(responseObj.responseCode)) {
                                // The comparison is an exact string match: 000 to 010 and 023 to
                                // 029 are accepted, while a code such as 011, or one with
                                // surrounding spaces, goes to the error branch.
                                if (responseObj.responseCode!!.lowercase(Locale.getDefault()) in listOf("000", "001", "002", "003", "004", "005", "006", "007",
                                                "008", "009", "010", "023", "024", "025", "026", "027", "028", "029")) {

                                    val calendar = Calendar.getInstance()
                                    val currentYear = calendar.get(Calendar.YEAR)
                                    val currentMonth = calendar.get(Calendar.MONTH)

                                    // The card built from the receipt has a masked number, expires
                                    // in the current year and month, carries the receipt's ticket
                                    // as its token, and is flagged as managed by the external
                                    // gateway.
                                    val monerisCard = BillingCardDto().apply {
                                        expiryYear = currentYear
                                        // Calendar.MONTH is zero-based, so in March it returns 2
                                        // and expiryMonth becomes 3.
                                        expiryMonth = currentMonth + 1
                                        cardNumber = "XXXX XXXX XXXX XXXX"
                                        managedByExternalGateway = true
                                        token = responseObj.ticket
                                    }
                                    onBillingCardReceivedCallback?.onBillingCardReceived(billingCardData = monerisCard)

                                } else {
                                    // A rejected receipt also fetches a new ticket before
                                    // reporting its code, as the error branch does.
                                    requestCheckoutTicket()

                                    onErrorReceivedCallback?.onErrorReceived(responseObj.responseCode)
                                }
                            }
                        }
                    }
                }
                // Every message still goes to the default handler, whichever branch ran.
                return super.onConsoleMessage(message)
            }
        }
        monerisPaymentGatewayWebview.webViewClient = object: WebViewClient() {

            // Runs after every page load, including each reload of the checkout asset by
            // requestCheckoutTicket, and injects the script tag and bootstrap again each time.
            override fun onPageFinished(view: WebView, url: String?) {
                Log.e("WEB", "page  fisnished $url")
                val configManager = driverServiceLocator.configurationManager
                // The checkout script URL comes from the INTERNAL_BILLING_SERVER configuration and
                // becomes the src of a new script element.
                val clearingHouseApiScriptUrl = configManager.getString(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseApiScriptUrl")
                // The sandbox flag selects qa or prod mode below, and the !! there throws if the
                // flag is null.
                val IS_QA_MODE = configManager.isClearingHouseSandbox
                view.loadUrl("javascript:var s=document.createElement(\"script\");s.type=\"text/javascript\";s.src = \"$clearingHouseApiScriptUrl\";document.head.appendChild(s);")
                // mainFunction builds the checkout in the div monerisCheckoutDiv, maps its four
                // callbacks to the console messages parsed by the chrome client, and starts the
                // checkout with checkoutId.
                view.loadUrl("javascript:var mainFunction = function () { ".plus(
                            "var myCheckout = new monerisCheckout();myCheckout.setMode(\"${if(IS_QA_MODE!!) "qa" else "prod"}\");".plus(
                                "myCheckout.setCheckoutDiv(\"monerisCheckoutDiv\");"
                            ).plus(
                                "myCheckout.setCallback(\"page_loaded\", function(response) { console.log('loaded=true'); });"
                            ).plus(
                                "myCheckout.setCallback(\"cancel_transaction\", " +
                                        "function(response) { console.log('cancel=true'); });"
                            ).plus(
                                "myCheckout.setCallback(\"error_event\", " +
                                        "function(response) { console.log('error=' + response); });"
                            ).plus(
                                "myCheckout.setCallback(\"payment_receipt\", " +
                                        "function(response) { console.log('response=' + response); });"
                            ).plus("myCheckout.startCheckout(\"$checkoutId\");")
                        ).plus(" };")
                )
                // The script tag loads asynchronously, so checkMonerisFunction polls every 500 ms
                // until monerisCheckout is a function and only then runs mainFunction; there is no
                // limit on the number of attempts.
                view.loadUrl("javascript:var checkMonerisFunction = function () {" +
                        " if(typeof monerisCheckout === 'function') { " +
                        "mainFunction(); } else { setTimeout(checkMonerisFunction, 500); } };"
                )
                view.loadUrl("javascript:setTimeout(checkMonerisFunction, 500);")
            }

            // Load errors are only logged here: no error callback fires and the progress is not
            // dismissed.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                Log.e("WEB", "ERROR $errorCode $description $failingUrl")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }

    /**
     * Shows progress and asks the API for a checkout id. A non-empty answer is stored and the
     * checkout asset is reloaded, which runs onPageFinished again. An empty answer or a failed
     * call dismisses the progress and reports an error.
     */
    fun requestCheckoutTicket() {
        (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).showProgress(context)
        systemServiceLocator.apiService.paymentMethodsApi.run {
            enqueue(paymentMethodsApiService.getMonerisPaymentMethods(entityType, currency, countryIso2Code, stationOwnerId), object : ZalvadexCallback<String?>() {
                override fun success(data: String?, response: Response<*>) {
                    if (ObjUtil.isNotEmpty(data)) {
                        checkoutId = data
                        // The progress stays visible until the page reports loaded=true.
                        monerisPaymentGatewayWebview.loadUrl("file:android_asset/moneris_pg_checkout.html")
                    } else {
                        (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                        onErrorReceivedCallback?.onErrorReceived(null)
                    }
                }

                override fun onFailure(throwable: Throwable, response: Response<*>) {
                    (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                    // The throwable's localized message, which may be null, is passed in the
                    // errorCode parameter.
                    onErrorReceivedCallback?.onErrorReceived(throwable.localizedMessage)
                }
            })
        }
    }

    /**
     * Only ticket and response_code are read from the checkout JSON; other keys are ignored, and
     * absent ones stay null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class MonerisResponse {
        @JsonProperty("ticket")
        var ticket: String? = null
        @JsonProperty("response_code")
        var responseCode: String? = null

        override fun toString(): String {
            return "MonerisResponse{" +
                    "ticket='" + ticket + '\''.toString() +
                    ", responseCode='" + responseCode + '\''.toString() +
                    '}'.toString()
        }
    }

    /**
     * errorCode holds a gateway response code, a network error message, or null when no code is
     * known.
     */
    fun interface OnErrorReceivedCallback {
        fun onErrorReceived(errorCode: String?)
    }

    /**
     * Receives the card built from an accepted receipt.
     */
    fun interface OnBillingCardReceivedCallback {
        fun onBillingCardReceived(billingCardData: BillingCardDto)
    }

    /**
     * Called when the checkout reports cancel=true.
     */
    fun interface OnCancelCallback {
        fun onCancel()
    }
}
