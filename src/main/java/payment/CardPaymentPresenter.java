/*
 * Bridges the card payment client and the payment activity, registering itself as the client's
 * listener so that results reach it as transaction info and card-post responses. Transaction info
 * drives reading the card form or saved-card fragment and posting the card data. The post response
 * is handed on the main thread to a reusable runnable, which either opens the 3-D Secure screen or
 * finishes the activity. Results that arrive while no view is attached, after stop or before
 * resume, are held in fields and replayed by resume.
 */
package payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import cardform.CardFormFragment;
import cardform.CardFormState;

import cardinput.TokenizedCardFragment;

import app.core.LegacyFlags;

import eu.nets.pia.CardProcessError;
import eu.nets.pia.ProcessResult;
import eu.nets.pia.card.CardProcessLauncherInput;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.MerchantInfo;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.Card;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.ui.main.PiaActivity;
import eu.nets.pia.ui.webview.ThreeDSecureActivity;
import eu.nets.pia.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.progress.ProgressDialogCompatFragment;

import app.reference.ParcelableResultContract;

import ui.PiaView;
import app.pia.ui.PiaBaseActivity;
import app.pia.ui.PiaLifecycleController;

/**
 * Presenter/Receiver for payment transactions. Implements the "Observer" pattern to receive
 * TransactionInfo and Card transaction post results via the
 * {@link CardPaymentClient} listener.
 *
 * @deprecated
 */
@Deprecated
public final class CardPaymentPresenter implements PiaLifecycleController, PaymentResultListener {

	/**
	 * Main-looper handler, so the result runnable touches the activity on the UI thread whatever
	 * thread delivered the post response.
	 */
	public final Handler                   handler;
	public final CardProcessLauncherInput  input;
	/**
	 * Post response held while no view is attached; resume replays it, and the runnable clears it
	 * once handled.
	 */
	public       PostCardDataResponse      response;
	/**
	 * Single reused runnable: its data is overwritten on each post, so two posts before it runs
	 * both handle the later response.
	 */
	public final PostCardResultRunnable    resultTask;
	public       PaymentView               view;
	public final CardPaymentClient paymentClient;
	private      TransactionInfo           pendingInfo;
	/**
	 * Separate flag because a held null info is meaningful: replaying null finishes the activity
	 * with TRANSACTION_INFO_NULL.
	 */
	private      boolean                   infoPending;

	public CardPaymentPresenter(PiaActivity piaActivity, CardPaymentClient paymentClient, CardProcessLauncherInput input) {
		this.input = input;
		this.view = piaActivity;
		this.paymentClient = paymentClient;
		handler = new Handler(Looper.getMainLooper());
		resultTask = new PostCardResultRunnable(input);
		// Replaces any listener already set on the client.
		paymentClient.listener = this;
	}

	@Override
	public final void resume(PiaView view) {
		// The view must be a PaymentView, and later steps cast it further to PiaActivity.
		this.view = (PaymentView) view;
		if (response != null) {
			onCardDataPosted(response);
		}
		if (infoPending) {
			// Flag and field are cleared before replay so a later resume does not repeat the same
			// info.
			infoPending = false;
			TransactionInfo info = pendingInfo;
			pendingInfo = null;
			onTransactionInfo(info);
		}
	}

	@Override
	public final void pause() {

	}

	@Override
	public final void stop() {
		if (view == null) {
			return;
		}
		ProgressDialogCompatFragment progressDialog = ((PiaBaseActivity) view).handler.delegate;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// From here until resume, results are held rather than shown.
		view = null;
	}

	/**
	 * Update the view depending on the state of the Card Data post operation result.
	 *
	 * @param response The PostCardDataResponse holding either a 3D-Secure redirect Url or a
	 *                 SUCCESS/FAILURE {@link eu.nets.pia.network.model.PostCardDataResponse.Status}.
	 */
	@Override
	public final void onCardDataPosted(final PostCardDataResponse response) {
		if (view != null) {
			resultTask.data = response;
			// Posted rather than run directly; if stop clears the view before it runs, the
			// runnable stores the data back for resume.
			handler.post(resultTask);
		} else {
			this.response = response;
		}
	}

	/**
	 * The runnable, subscribing to the Card Data post operation and updating the observer
	 * depending on the result.
	 */
	public final class PostCardResultRunnable implements Runnable {

		public final CardProcessLauncherInput input;
		public       PostCardDataResponse      data;

		public PostCardResultRunnable(CardProcessLauncherInput cardDataRequestInput) {
			this.input = cardDataRequestInput;
		}

		@Override
		public final void run() {
			// If the view detached after the post, the result is kept for resume.
			if (view == null) {
				response = data;
				return;
			}
			ProgressDialogCompatFragment progressDialog = ((PiaBaseActivity) view).handler.delegate;
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// 3-D Secure: the redirect HTML and its ok and cancel URLs go in a bundle, with the
			// registration response, to an activity started with request code 1.
			if (data.getStatus() == PostCardDataResponse.Status.THREEDSECURE) {
				String redirectHtml = data.getRedirectHtml();
				String redirectOkUrl = data.getRedirectOkUrl();
				String redirectCancelUrl = data.getRedirectCancelUrl();
				PiaActivity piaActivity = (PiaActivity) view;
				Bundle bundle = new Bundle();
				bundle.putString("bundle_html", redirectHtml);
				bundle.putString("bundle_redirect_ok", redirectOkUrl);
				bundle.putString("bundle_html_cancel", redirectCancelUrl);
				Intent intent = new Intent(piaActivity, ThreeDSecureActivity.class);
				intent.putExtra(ParcelableResultContract.getKey(), piaActivity.registrationResponse);
				intent.putExtras(bundle);
				piaActivity.startActivityForResult(intent, 1);
			} else {
				// Any status other than THREEDSECURE or SUCCESS, failure included, finishes with
				// the terminal request error.
				final boolean isSuccess = data.getStatus() == PostCardDataResponse.Status.SUCCESS;
				PiaResult result = new PiaResult(isSuccess);
				PiaError error = data.getError();
				result.setError(error);
				if (isSuccess) {
					PiaBaseActivity piaBaseActivity = (PiaActivity) view;
					piaBaseActivity.finishWithResult(new ProcessResult.Success(piaBaseActivity.registrationResponse), new PiaResult(true));
				} else {
					CardProcessError.TerminalRequest terminalRequestError = new CardProcessError.TerminalRequest<>(data.getTerminalRequestError());
					PiaBaseActivity piaBaseActivity = (PiaActivity) view;
					piaBaseActivity.finishWithResult(new ProcessResult.Failure<>(piaBaseActivity.registrationResponse, terminalRequestError), new PiaResult(false, error));
				}
			}
			// Cleared after handling so resume does not replay a response already shown.
			response = null;
		}
	}

	/**
	 * Posts the card data once the {@link TransactionInfo} is known, or finishes with an error when it is missing.
	 *
	 * @param info The {@link TransactionInfo} to initiate data posting, performed by the {@link
	 *             CardPaymentClient}.
	 */
	@Override
	public final void onTransactionInfo(TransactionInfo info) {
		// Transaction info that arrives with no view attached is held and replayed on resume.
		if (view == null) {
			pendingInfo = info;
			infoPending = true;
			return;
		}
		Card card = null;
		if (info == null) {
			PiaError piaError = new PiaError(PiaErrorCode.TRANSACTION_INFO_NULL);
			Parcelable registrationError = null;
			if (input != null) {
				// Without launcher input, the registration error passed on is null.
				registrationError = input.getCapturedRegistrationError();
			}
			CardProcessError.RegistrationResponse error = new CardProcessError.RegistrationResponse(registrationError);
			PiaBaseActivity baseActivity = (PiaActivity) this.view;
			baseActivity.finishWithResult(new ProcessResult.Failure<>(baseActivity.registrationResponse, error), new PiaResult(false, piaError));
		} else {
			CardPaymentClient paymentClient = this.paymentClient;
			final PiaActivity piaActivity = (PiaActivity) view;
			MerchantInfo merchantInfo = piaActivity.merchant;
			CardFormFragment cardFormFragment = (CardFormFragment) piaActivity.getSupportFragmentManager().findFragmentByTag("TAG_CARD_FORM_FRAGMENT");
			if (cardFormFragment != null) {
				CardFormState formState = cardFormFragment.formState;
				String number = cardFormFragment.numberInput.getText().toString();
				String expiry = cardFormFragment.expiryInput.getText().toString();
				// The CVC is read only when LegacyFlags.defaultFlag; otherwise the card gets a null
				// security code.
				String securityCode = LegacyFlags.defaultFlag ? cardFormFragment.cvcInput.getText().toString() : null;
				String pan = StringUtils.cleanPatternFromContent(number);
				String expiryDigits = StringUtils.cleanPatternFromContent(expiry);
				if (securityCode != null) {
					securityCode = StringUtils.cleanPatternFromContent(securityCode);
				}
				try {
					// On a ParseException the card stays null, so postCardData falls back to the
					// saved-card calls.
					Date expiryDate = new SimpleDateFormat("mmyy").parse(expiryDigits);
					// An existing card object on the form state is updated in place rather than
					// replaced.
					if (formState.card == null) {
						formState.card = new Card(pan, securityCode, expiryDate);
					} else {
						formState.card.setPan(pan);
						formState.card.setSecurityCode(securityCode);
						formState.card.setExpiryDate(expiryDate);
					}
					card = formState.card;
				} catch (ParseException e) {
					// An unreadable expiry date leaves no card
					formState.card = null;
				}
			}
			// support token cards
			String cvc = null;
			TokenizedCardFragment tokenizedCardFragment = (TokenizedCardFragment) ((PiaActivity) view).getSupportFragmentManager().findFragmentByTag("TAG_TOKENIZED_CARD_FRAGMENT");
			if (tokenizedCardFragment != null) {
				if (tokenizedCardFragment.cardData.getCVCRequired()) {
					cvc = tokenizedCardFragment.securityCodeInput.getText().toString();
				} else {
					// Empty when no CVC is required; with no tokenized fragment, cvc stays null.
					// postCardData handles both by querying the transaction, while a non-empty CVC
					// is posted as a security code.
					cvc = "";
				}
			}
			// For example, a null card with cvc 123 goes to postCardSecurityCode, and a parsed
			// card goes to postCardData with its own fields.
			paymentClient.postCardData(merchantInfo, info, card, cvc);
		}
	}
}
