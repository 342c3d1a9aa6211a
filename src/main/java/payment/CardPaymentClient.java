package payment;

import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import card.CardBrand;

import eu.nets.pia.PiaSDK;
import eu.nets.pia.RegisterPaymentHandler;
import eu.nets.pia.card.CardProcessLauncherInput;
import eu.nets.pia.card.CardScheme;
import eu.nets.pia.card.PayPalActivityLauncherInput;
import eu.nets.pia.card.TransactionCallback;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.Card;
import eu.nets.pia.utils.LogUtils;

import java.text.SimpleDateFormat;

import app.network.ApiClient;
import app.network.PostCardCallback;
import app.network.TerminalApi;

import retrofit2.Call;

/**
 * Terminal API client class for working with payments.
 *
 * @deprecated
 */
@Deprecated
public final class CardPaymentClient {

	public PaymentResultListener listener;

	public final ApiClient api;

	public final EmptyHolder placeholder;

	/**
	 * Every client shares one ApiClient, created on first use.
	 */
	public CardPaymentClient() {
		if (ApiClient.instance == null) {
			ApiClient.instance = new ApiClient();
		}
		api = ApiClient.instance;
		placeholder = new EmptyHolder();
	}

	/**
	 * Posts the card data, or the saved card when no card is given, for the transaction.
	 *
	 * @param merchant The merchant details.
	 * @param transactionInfo The current transaction details.
	 * @param card The card details to use, or null to use a saved card.
	 * @param cvc The CVC for a saved card, or null or empty when none is sent.
	 */
	public final void postCardData(MerchantInfo merchant, TransactionInfo transactionInfo, Card card, String cvc) {
		// The CVC itself is never logged: null shows "null", a 4-digit CVC "****", any other
		// "***".
		Log.d("b",
				new StringBuilder("[postCardDataRequest] [card: ").append(card).append("; merchant: ").append(merchant)
				.append("; transactionInfo: ").append(transactionInfo).append("; cvc: ")
				.append(cvc == null ? "null" : "***".concat(cvc.length() == 4 ? "*" : "")).append("]").toString());
		Call<String> call;
		PostCardCallback callback;
		// No card means a saved card. A non-empty cvc selects the endpoint that sends it; null and
		// "" both use the plain one.
		if (card == null) {
			TerminalApi terminalApi = api.api;
			if (cvc != null && !cvc.equals("")) {
				call = terminalApi.postCardSecurityCode(PiaSDK.platformTag(), transactionInfo.getTransactionId(), cvc, merchant.getMerchantId());
				callback = new PostCardCallback(placeholder, transactionInfo);
			} else {
				call = terminalApi.queryTransaction(PiaSDK.platformTag(), transactionInfo.getTransactionId(), merchant.getMerchantId());
				callback = new PostCardCallback(placeholder, transactionInfo);
			}
		} else {
			// Must match the "mmyy" pattern that parses the expiry in CardPaymentPresenter; "0526"
			// parses and formats back to "0526".
			String expiry = new SimpleDateFormat("mmyy").format(card.getExpiryDate());
			// A scheme code of "3" is sent only for PANs starting 4571 when
			// excludesCard(CO_BRANDED_DANKORT) is true; otherwise null.
			String schemeCode = card.getPan().startsWith("4571") && CardScheme.Companion.excludesCard(CardBrand.CO_BRANDED_DANKORT)
					? "3" : null;
			String platformTag = PiaSDK.platformTag();
			String pan = card.getPan();
			String securityCode = card.getSecurityCode();
			String transactionId = transactionInfo.getTransactionId();
			String merchantId = merchant.getMerchantId();
			call = api.api.postCardData(platformTag, pan, expiry, securityCode, transactionId, merchantId, schemeCode);
			callback = new PostCardCallback(placeholder, transactionInfo);
		}
		// All three paths use the same callback type; enqueue returns at once and the result
		// arrives later.
		call.enqueue(callback);
	}

	/**
	 * Task that registers the payment and reports the resulting transaction info to the listener.
	 *
	 * @deprecated
	 */
	@Deprecated
	public final class RegisterPaymentTask implements Runnable {

		public final boolean                    processNow;
		public       CardProcessLauncherInput   cardInput;
		public       PayPalActivityLauncherInput paypalInput;

		/**
		 * Indicate a PayPal payment task use case.
		 *
		 * @param paypalInput The PayPal launcher input.
		 */
		public RegisterPaymentTask(final PayPalActivityLauncherInput paypalInput) {
			// PayPal tasks always register with processNow false.
			processNow = false;
			this.paypalInput = paypalInput;
		}

		/**
		 * Instantiate the task with state, indicating it's either a card input use case or not.
		 *
		 * @param processNow      Determine if this is a card capture use case or a regular payment processing use case.
		 * @param captureCardData Register a payment with card data.
		 */
		public RegisterPaymentTask(final Boolean processNow, CardProcessLauncherInput captureCardData) {
			// A null processNow throws here on unboxing.
			this.processNow = processNow;
			cardInput = captureCardData;
		}

		@Override
		public final void run() {
			// Order decides the path: card input, then PayPal input, then the SDK's register
			// handler, else a null result.
			if (cardInput != null) {
				cardInput.registerPayment(processNow, new TransactionCallback() {

					@Override
					public void failureWithError(Parcelable error) {
						// The listener is read when the callback fires, so a listener that is null
						// by then drops the result.
						if (listener == null) {
							return;
						}
						listener.onTransactionInfo(null);

					}

					@Override
					public void successWithTransactionIDAndRedirectURL(String transactionId, Uri redirectUrl) {
						LogUtils.logI("CardPayRedirectURL " + redirectUrl);
						if (listener == null) {
							return;
						}
						// A null redirect URL throws here.
						listener.onTransactionInfo(new TransactionInfo(transactionId, redirectUrl.toString()));
					}
				});
			} else if (paypalInput != null) {
				paypalInput.registerPayment(new TransactionCallback() {

					@Override
					public void failureWithError(Parcelable error) {
						if (listener == null) {
							return;
						}
						listener.onTransactionInfo(null);
					}

					@Override
					public void successWithTransactionIDAndRedirectURL(String transactionId, Uri paypalUrl) {
						LogUtils.logI("PayPalRedirectURL " + paypalUrl);
						if (listener == null) {
							return;
						}
						listener.onTransactionInfo(new TransactionInfo(transactionId, paypalUrl.toString()));
					}
				});
			} else if (PiaSDK.getInstance().getRegisterPaymentHandler() != null) {

				RegisterPaymentHandler registerPaymentHandler = PiaSDK.getInstance().getRegisterPaymentHandler();

				// This path calls the handler on the running thread and reports the result
				// directly.
				TransactionInfo transactionInfo = registerPaymentHandler.doRegisterPaymentRequest(processNow);
				if (listener != null) {
					listener.onTransactionInfo(transactionInfo);
				}
			} else {
				if (listener != null) {
					listener.onTransactionInfo(null);
				}
			}
		}
	}

	/**
	 * Handed to each {@link PostCardCallback}: leads it back to this client and its listener.
	 */
	public final class EmptyHolder {
		public final CardPaymentClient cardPaymentClient = CardPaymentClient.this;

	}
}
