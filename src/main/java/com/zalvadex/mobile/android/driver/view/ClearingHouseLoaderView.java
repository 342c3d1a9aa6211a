/*
 * Hosts a web view that loads the clearing house payment form from the API server, submits it
 * through injected jQuery, then polls the server until a billing card for the page's token exists.
 * configure stores the currency, email, entity type and 3DS data, then calls
 * loadClearingHouseIFrame. The injected iframe load handler logs "tokenUid=..." to the console.
 * onConsoleMessage stores that token and starts a one-second poll, which hands a found card to the
 * registered callback or shows the try again button. A decor-view layout listener pads the web
 * view above the soft keyboard.
 */
package com.zalvadex.mobile.android.driver.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.core.client.ClearingHouseApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.driver.core.model.ThreeDSData;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.google.android.material.button.MaterialButton;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This View loads the clearing house IFrame and polls for the CustomerRegistrationFormDto object creation to be complete
 * <p/>
 * The View can be reloaded if not ready
 * The View can be re-configured using the configure method
 *
 */
public class ClearingHouseLoaderView extends LinearLayout
{

	/**
	 * Used as the timer's initial delay in startPolling, so the first poll runs as soon as polling
	 * starts.
	 */
	public static final int DEFAULT_CODE = 0;
    /**
     * Read once from the configuration manager in the constructor and sent with every token check.
     */
    public final ExternalPaymentGatewayType gatewayType;


	@BindView(R.id.clearing_house_loader_web_view)
	WebView clearingHouseWebview;

    @BindView(R.id.clearing_house_loader_try_again)
    MaterialButton tryAgainButton;

	@Inject
	public AndroidSystemServiceLocator systemServiceLocator;

	@Inject
	public AndroidDriverApplicationServiceLocator driverServiceLocator;

	/**
	 * Receives the card from a successful poll; when null, a found card is dropped after polling
	 * has already stopped.
	 */
	public OnBillingCardReceivedCallback billingCardCallback;

    /**
     * Set by configure from the part of the gateway profile id before the first '|'; when null the
     * iframe URL carries no payerRef.
     */
    public String payerRef;
	public String email;
	public String entityType;
    public ThreeDSData threeDSData;
	public Currency currency;

	/**
	 * Last token read from the page console. Every poll reads it afresh, so a newer token takes
	 * effect on the next tick without restarting the timer.
	 */
	public String tokenUid;

	/**
	 * Null whenever polling is stopped; startPolling only creates a timer when this is null, so at
	 * most one timer runs.
	 */
	public Timer pollingTimer;
	// Poll for the CustomerRegistrationFormDto every 1 second
	public final int pollIntervalMs = 1000;
	/**
	 * Stays false until the first console token arrives, and reloadIfReady does nothing before
	 * then; nothing here sets it back to false.
	 */
	public boolean tokenReceived = false;

    public ClearingHouseLoaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.view_clearing_house_loader, this);

		ButterKnife.bind(this, this);
		// Fills the injected service locators; it must run before the gatewayType read below,
		// which dereferences driverServiceLocator.
		ZalvadexApplication.getApplicationComponent(getContext()).inject(this);

		// The keyboard listener sits on the activity's decor view. If the context does not lead to
		// an Activity, the web view padding never follows the keyboard. The listener is removed on
		// detach and registered again on attach.
		Activity activity = ActivityUtil.findActivity(getContext());
		if (activity != null) {
			// The listener field is already set here because instance field initializers run
			// before the constructor body, even though the field is declared at the end of the
			// class.
			activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
		}

		gatewayType = driverServiceLocator.configurationManager.getExternalPaymentGatewayType();

		WebSettings webSettings = clearingHouseWebview.getSettings();
		// JavaScript is required for the scripts injected in onPageFinished and for the console
		// message that carries the token.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		// Pages load without the cache; each URL also carries a fresh random uid.
		clearingHouseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		clearingHouseWebview.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onConsoleMessage(ConsoleMessage message)
			{
				String consoleMessage = message.message();

				Log.e("WEB", "message " + consoleMessage);

				if (consoleMessage != null && !consoleMessage.isEmpty())
				{
					if (consoleMessage.contains("tokenUid="))
					{
						// Takes everything after the first '=': for "tokenUid=ab12" the token is
						// "ab12".
						String tokenUid = consoleMessage.substring(consoleMessage.indexOf("=") + 1);

						// The iframe load handler logs on every iframe load, so the same token can
						// arrive again; repeats change nothing.
						if (tokenUid.equals(ClearingHouseLoaderView.this.tokenUid))
						{
							// Tokens are the same, no action is required
                            return super.onConsoleMessage(message);
                        }
                        else
						{
                            hideTryAgainButton();
                            // The token is stored before startPolling so the first poll, which
                            // runs with no delay, already sends it.
                            ClearingHouseLoaderView.this.tokenUid = tokenUid;
							// If a timer is already running this is a no-op, and the running task
							// picks up the new token on its next tick.
							startPolling(); // Unique tokenUid forces polling
                            ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).dismissProgress();
                            tokenReceived = true;
                        }
                    }
                }

				return super.onConsoleMessage(message);
			}
		});
		clearingHouseWebview.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				Log.e("WEB", "page  fisnished " + url);
				// Load jQuery
				String loadJqueryScript =
						"var s=document.createElement(\"script\");" +
								"s.type=\"text/javascript\";" +
								"s.src = \"https://code.jquery.com/jquery-1.12.4.min.js\";" +
								"document.head.appendChild(s);";

				// The email is HTML-encoded and its backslashes escaped so it cannot break out of the script
				String enterEmailToJsForm = email == null ? "" :
						"$('#externalPaymentForm').append(" +
								"\"<input type='hidden' id='email' name='email' value='" + TextUtils.htmlEncode(email).replace("\\", "\\\\") + "' />\");";

				// Logs the hidden tokenUid field on each iframe load; the "tokenUid=" prefix must
				// match the one onConsoleMessage looks for.
				String updateTokenUidListener =
						"$('#externalPaymentIFrame').load(function() { console.log('tokenUid=' + $('#tokenUid').val()); });";

				String submitForm =
						"$('#externalPaymentForm').submit();";

				// The email field, token listener and submit run together only once jQuery is
				// present, since all three use $. A null email adds no hidden field.
				String mainFunction = "var mainFunction = function () { " +
						enterEmailToJsForm + updateTokenUidListener + submitForm +
						" };";

				/* checkJQueryFunction keeps checking if jQuery has been loaded */
				String checkForJQueryFunction = "var checkJQueryFunction = function () " +
						"{ if(window.jQuery) { mainFunction(); } else {setTimeout(checkJQueryFunction, 500);} };";

				/* run the checkJQueryFunction function */
				String runCkeckJQueryFunction = "setTimeout(checkJQueryFunction, 500);";

				// Order matters: the script tag starts loading jQuery, then both functions are
				// defined as page globals, and only then is the checker scheduled. It retries
				// every 500 ms until window.jQuery exists, then calls mainFunction once.
				view.loadUrl("javascript:" + loadJqueryScript);
				view.loadUrl("javascript:" + mainFunction);
				view.loadUrl("javascript:" + checkForJQueryFunction);
				view.loadUrl("javascript:" + runCkeckJQueryFunction);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				Log.e("WEB", "ERROR " + errorCode + " " + description + " " + failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

        // Hides the button, restarts polling (stopped by whichever result showed the button) and
        // reloads the form to get a new token.
        tryAgainButton.setOnClickListener(view -> {
            hideTryAgainButton();
            startPolling();
            loadClearingHouseIFrame();
        });
    }


	public final void hideTryAgainButton()
	{
		tryAgainButton.setVisibility(View.GONE);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		Activity activity = ActivityUtil.findActivity(getContext());
		if (activity != null) {
			ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
			// Removing first keeps a single registration when the constructor already added this
			// same listener instance.
			observer.removeOnGlobalLayoutListener(onGlobalLayoutListener);
			observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		Activity activity = ActivityUtil.findActivity(getContext());
		if (activity != null) {
			// Unregistering on detach stops the decor view from calling back into this view.
			activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Loads a WebView using a URL that fetches a form to post to the payment service provider's clearing house
	 */
    public final void loadClearingHouseIFrame()
	{
        String serverUrl = systemServiceLocator.apiService.buildBaseUrl();

		String clearingHouseIframeUrl;
        // Both branches build the same query except for the leading payerRef. currency must
        // already be set by configure, or currency.name() throws NullPointerException.
        if (payerRef != null) {
            UUID uid = UUID.randomUUID();
            clearingHouseIframeUrl =
                    serverUrl + "/apiServer/clearingHouseIFrame?payerRef=" + payerRef + "&uid=" + uid +
                            "&currency=" + currency.name() +
                            "&entityType=" + entityType;
        }
        else {
            UUID uid = UUID.randomUUID();
            clearingHouseIframeUrl =
                    serverUrl +
                            "/apiServer/clearingHouseIFrame?uid=" + uid +
                            "&currency=" + currency.name() +
                            "&entityType=" + entityType;
        }

        // Whatever parameters the helper adds to the builder come back as one encoded query
        // string, appended after '&'; a null query leaves the URL unchanged.
        if (threeDSData != null) {
            StringBuilder queryBuilder = new StringBuilder(clearingHouseIframeUrl);
            Uri.Builder uriBuilder = new Uri.Builder();
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "customerEmail", threeDSData.email);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "customerPhone", threeDSData.mobilePhone);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "shippingAddress1", threeDSData.shippingAddress1);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "shippingAddress2", threeDSData.shippingAddress2);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "shippingCity", threeDSData.shippingCity);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "shippingZipCode", threeDSData.shippingZipCode);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "shippingCountryIsoNumericCode", threeDSData.shippingCountry);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "shippingState", threeDSData.shippingStateCode);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "billingAddress1", threeDSData.billingAddress1);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "billingAddress2", threeDSData.billingAddress2);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "billingAddressHouseNumber", threeDSData.billingHouseNumber);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "billingCity", threeDSData.billingCity);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "billingZipCode", threeDSData.billingZipCode);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "billingCountryIsoNumericCode", threeDSData.billingCountryCode);
            ThreeDSData.appendQueryParameterIfNotEmpty(uriBuilder, "billingState", threeDSData.billingStateCode);
            String encodedQueryParameters = uriBuilder.build().getEncodedQuery();
            if (encodedQueryParameters != null) {
                queryBuilder.append('&').append(encodedQueryParameters);
            }
            clearingHouseIframeUrl = queryBuilder.toString();
        }

		Resources resources = ClearingHouseLoaderView.this.getResources();
		String loading = resources.getString(R.string.common_loading);
		String pleaseWait = resources.getString(R.string.common_please_wait);
		((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).dismissAndShowProgress(getContext());

		// Apply cookies
		JEESessionCookieManager jeeSessionCookieManager = (JEESessionCookieManager) CookieHandler.getDefault();

		String sessionCookie = jeeSessionCookieManager.getSessionCookie();
		String rememberMeCookie = jeeSessionCookieManager.getRememberMeCookie();
		List<String> cookies = new ArrayList<>();
		if (sessionCookie != null)
		{
			cookies.add(sessionCookie);
		}
		if (rememberMeCookie != null)
		{
			cookies.add(rememberMeCookie);
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.acceptCookie();

		if (!cookies.isEmpty())
		{
			// Runs only when at least one cookie exists. Each cookie is set on its own.
			for (String cookie : cookies)
			{
				// Copies the API session cookies into the WebView cookie store for the iframe URL,
				// so the page request carries the app's session.
				cookieManager.setCookie(clearingHouseIframeUrl, cookie);
			}
			cookieManager.setAcceptThirdPartyCookies(this.clearingHouseWebview, true);
		}

		// Triggers onConsoleMessage or onReceivedError
		this.clearingHouseWebview.loadUrl(clearingHouseIframeUrl);
	}

    /**
     * Once a token was received, reloads the IFrame if the try again button is shown and restarts polling
     */
    public final void reloadIfReady()
	{
        // Before the first token there is nothing to poll for, so nothing happens.
        if (!tokenReceived)
		{
            return;
        }
		// Reloads only after a poll result has shown the button. Polling restarts either way,
		// which is a no-op if it is still running.
		if (tryAgainButton != null && tryAgainButton.getVisibility() == View.VISIBLE) {
			loadClearingHouseIFrame();
		}
        startPolling();
    }

    /**
     * Configure the View for the filled out user form
     *
     */
    public final void configure(Currency currency, String gatewayProfileId, String email, String entityType, ThreeDSData threeDSData)
	{
		this.currency = currency;
		this.email = email;
        this.entityType = entityType;
        this.threeDSData = threeDSData;
        // Example: "cus_1|xyz" sets payerRef to "cus_1". When the id is null or has no '|',
        // payerRef keeps whatever value it had.
        if (gatewayProfileId != null && gatewayProfileId.contains("|")) {
            this.payerRef = gatewayProfileId.substring(0, gatewayProfileId.indexOf("|"));
        }

        loadClearingHouseIFrame();
    }

    /**
	 * Kick the CustomerRegistrationFormDto polling task
	 */
	public final synchronized void startPolling()
	{
		// This method and stopPolling both lock the view, so the null check and timer creation
		// cannot interleave with a stop.
		if (pollingTimer == null)
		{
			Log.e("FTS", "START polling");
			pollingTimer = new Timer();
			// Runs on the Timer thread at a fixed one-second rate. Each tick enqueues a new check
			// whether or not the previous one has answered.
			final TimerTask timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					ZalvadexCallback<ControllerResponse<CustomerRegistrationFormDto>> callback = new ZalvadexCallback<ControllerResponse<CustomerRegistrationFormDto>>()
					{
						@Override
						public void success(ControllerResponse<CustomerRegistrationFormDto> response, Response httpResponse)
						{
							// A response that is not successful leaves the timer running, so the
							// next tick asks again.
							if (response != null && response.isSuccess())
							{
								// Polling ends on the first successful response, whether or not it
								// carries a card.
								stopPolling();

								if ((response.getData() != null) && (response.getData().getBillingCardDto() != null))
								{
									BillingCardDto billingCardDto = response.getData().getBillingCardDto();

									if (billingCardCallback != null)
									{
										billingCardCallback.onBillingCardReceived(billingCardDto);
									}
								}
								else
                                {
                                    // A successful reply without registration data or card ends
                                    // polling and offers the try again button.
                                    tryAgainButton.setVisibility(View.VISIBLE);
                                }
                            }
						}

						@Override
						public void onFailure(Throwable e, Response response)
						{
							// Any failure ends polling at once; only the try again button or
							// reloadIfReady restarts it.
							stopPolling();
                            // re-enable reload button
                            tryAgainButton.setVisibility(View.VISIBLE);
                        }
					};
                    ClearingHouseApi clearingHouseApi = systemServiceLocator.apiService.clearingHouseApi;
                    Call<ControllerResponse<CustomerRegistrationFormDto>> call = clearingHouseApi
                            .clearingHouseApiService
                            .checkResponseToken(gatewayType, tokenUid);
                    clearingHouseApi.enqueue(call, callback);
				}
			};
			pollingTimer.scheduleAtFixedRate(timerTask, DEFAULT_CODE, pollIntervalMs);
		}
	}

    /**
	 * Cancel CustomerRegistrationFormDto polling timer
	 */
	public final synchronized void stopPolling()
	{
		if (pollingTimer != null)
		{
			Log.e("FTS", "polling STOP");
			// A cancelled Timer cannot be scheduled again, so the field is cleared below and
			// startPolling builds a new one.
			pollingTimer.cancel();
			if (pollingTimer != null)
			{
				pollingTimer.purge();
			}
			pollingTimer = null;
		}
	}

	public void setOnBillingCardReceivedCallback(OnBillingCardReceivedCallback callback)
	{
		this.billingCardCallback = callback;
	}


    /**
     * Implemented by the host to receive the card; called from the poll's success callback.
     */
    public interface OnBillingCardReceivedCallback
	{

		void onBillingCardReceived(BillingCardDto dto);
	}

	/**
	 * Runs on every layout pass of the decor view and pads the bottom of the web view by the
	 * height below the visible window frame.
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@Override
		public void onGlobalLayout()
		{

			Rect r = new Rect();
			Activity activity = ActivityUtil.findActivity(ClearingHouseLoaderView.this.getContext());
			if (activity != null) {
				View rootView = activity.getWindow().getDecorView();
				rootView.getWindowVisibleDisplayFrame(r);

				Context rootViewContext = rootView.getContext();
				int screenHeight = rootViewContext.getResources().getDisplayMetrics().heightPixels;
				// Example: heightPixels 2000 and a visible frame ending at 1200 give 800 px of
				// bottom padding; a frame ending at 2000 gives 0 and clears it.
				int keypadHeight = screenHeight - r.bottom;

				if (keypadHeight != 0) {
					// keyboard is opened
					if (ClearingHouseLoaderView.this.clearingHouseWebview.getPaddingBottom() != keypadHeight) {
						ClearingHouseLoaderView.this.clearingHouseWebview.setPadding(0, 0, 0, keypadHeight);
					}
				} else if (ClearingHouseLoaderView.this.clearingHouseWebview.getPaddingBottom() != 0)
					ClearingHouseLoaderView.this.clearingHouseWebview.setPadding(0, 0, 0, 0);
			}

		}
	};
}
