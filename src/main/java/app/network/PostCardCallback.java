/*
 * Turns the terminal's reply to a card-data post into one PostCardDataResponse. It hands that
 * response to the listener of the CardPaymentClient reached through the callbacks holder, and
 * skips delivery when that listener is null. onFailure handles transport failures. onResponse
 * sorts a 2xx body, a 302 Location header, or anything else into a 3-D Secure page, a wallet
 * redirect, success, or an error. The TransactionInfo supplies the ok and cancel redirect URLs,
 * which are copied into responses and also used to recognise the final redirect.
 */
package app.network;

import android.net.Uri;
import android.util.Log;

import eu.nets.pia.TerminalRequestError;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.utils.LogUtils;

import payment.CardPaymentClient;
import payment.PaymentResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PostCardCallback implements Callback<String> {
   public final CardPaymentClient.EmptyHolder callbacks;
   public final TransactionInfo transactionInfo;

   public PostCardCallback(CardPaymentClient.EmptyHolder callbacks, TransactionInfo transactionInfo) {
      this.callbacks = callbacks;
      this.transactionInfo = transactionInfo;
   }

   @Override
   public final void onFailure(Call call, Throwable throwable) {
      StringBuilder logMessage = new StringBuilder("[onFailure] [throwable:");
      String reason;
      // Falls back to the throwable's simple class name when its message is null, so the log line
      // always names a reason.
      if (throwable.getMessage() != null) {
         reason = throwable.getMessage();
      } else {
         reason = throwable.getClass().getSimpleName();
      }

      logMessage.append(reason);
      logMessage.append("]");
      LogUtils.logE("b", logMessage.toString());
      PostCardDataResponse cardDataResponse = new PostCardDataResponse();
      cardDataResponse.setStatus(PostCardDataResponse.Status.ERROR);
      // The Networking error keeps the original throwable alongside the REQUEST_FAILED code.
      cardDataResponse.setError(new PiaError(PiaErrorCode.REQUEST_FAILED), new TerminalRequestError.Networking(throwable));
      CardPaymentClient.EmptyHolder holder = this.callbacks;
      Log.d("b", "[onResponse] [response:" + cardDataResponse + "]");
      CardPaymentClient client = holder.cardPaymentClient;
      PaymentResultListener listener = client.listener;
      if (listener != null) {
         listener.onCardDataPosted(cardDataResponse);
      }

   }

   @Override
   public final void onResponse(Call call, Response response) {
      PostCardDataResponse cardDataResponse = new PostCardDataResponse();
      okhttp3.Response rawResponse = response.raw();
      // isSuccessful covers codes 200 to 299. A non-null body without the text "error" is returned
      // as redirect HTML, together with the transaction's ok and cancel URLs.
      if (rawResponse.isSuccessful()) {
         String body = (String) response.body();
         if (body != null && !body.contains("error")) {
            LogUtils.logD("b", "[onResponse] [response:" + body + "]");
            String redirectHtml = body.toString();
            cardDataResponse.setStatus(PostCardDataResponse.Status.THREEDSECURE);
            cardDataResponse.setRedirectHtml(redirectHtml);
            LogUtils.logI("PostDataRedirectURL" + this.transactionInfo.getRedirectUrl());
            cardDataResponse.setRedirectOkUrl(this.transactionInfo.getRedirectUrl());
            cardDataResponse.setRedirectCancelUrl(this.transactionInfo.getCancelRedirectUrl());
         } else {
            LogUtils.logE("b", "[onResponse] [response:Unexpected error]");
            cardDataResponse.setStatus(PostCardDataResponse.Status.ERROR);
            // A body containing "error" is parsed as a URI, and its error query parameter becomes
            // the PiaError message. For example, "x?error=Declined" gives "Declined". A null body
            // gets UNKNOWN_TERMINAL_ERROR with the raw response text.
            if (body != null && body.contains("error")) {
               Uri errorUri = Uri.parse(body);
               PiaError error = new PiaError(PiaErrorCode.GENERIC_ERROR, errorUri.getQueryParameter("error"));
               cardDataResponse.setError(error, new TerminalRequestError.ResponseContainsError(rawResponse.toString()));
            } else {
               PiaError error = new PiaError(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, rawResponse.toString());
               cardDataResponse.setError(error, new TerminalRequestError.ResponseContainsError(rawResponse.toString()));
            }
         }
      } else if (rawResponse.code() == 302 && rawResponse.headers() != null && rawResponse.headers().get("Location") != null) {
         Uri location = Uri.parse(rawResponse.headers().get("Location"));
         LogUtils.logD("b", "[onResponse] [Location:" + location.toString() + "]");
         // Only the host substring is matched case-insensitively; the express-checkout marker must
         // match exactly. On a match, the location itself, not HTML, is stored as the redirect
         // HTML.
         if (location.toString().toLowerCase().contains("paypal.com") && location.toString().contains("_express-checkout")) {
            cardDataResponse.setStatus(PostCardDataResponse.Status.PAYPAL);
            cardDataResponse.setRedirectHtml(location.toString());
            cardDataResponse.setRedirectOkUrl(this.transactionInfo.getRedirectUrl());
            cardDataResponse.setRedirectCancelUrl(this.transactionInfo.getCancelRedirectUrl());
         } else if (this.transactionInfo.getRedirectUrl() != null && location.toString().contains(this.transactionInfo.getRedirectUrl()) || this.transactionInfo.getCancelRedirectUrl() != null && location.toString().contains(this.transactionInfo.getCancelRedirectUrl())) {
            String responseCode = location.getQueryParameter("responseCode");
            boolean ok;
            if (responseCode == null) {
               ok = false;
            } else {
               ok = responseCode.equals("OK");
            }

            if (ok) {
               cardDataResponse.setStatus(PostCardDataResponse.Status.SUCCESS);
            } else {
               cardDataResponse.setStatus(PostCardDataResponse.Status.ERROR);
               PiaError error = new PiaError(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, rawResponse.toString());
               TerminalRequestError.UnrecognizedRedirectURL requestError = new TerminalRequestError.UnrecognizedRedirectURL(location, this.transactionInfo.getRedirectUrl(), rawResponse.toString());
               cardDataResponse.setError(error, requestError);
            }
         }
      }

      // A null status means no branch above classified the reply, as with a 404 or a 302 matching
      // no known location. In that case the else branch reports BadRequest with that HTTP code.
      if (cardDataResponse.getStatus() != null) {
         CardPaymentClient.EmptyHolder holder = this.callbacks;
         Log.d("b", "[onResponse] [response:" + cardDataResponse + "]");
         CardPaymentClient client = holder.cardPaymentClient;
         PaymentResultListener listener = client.listener;
         if (listener != null) {
            listener.onCardDataPosted(cardDataResponse);
         }
      } else {
         // no branch above recognised the response
         cardDataResponse.setStatus(PostCardDataResponse.Status.ERROR);
         PiaError error = new PiaError(PiaErrorCode.UNKNOWN_TERMINAL_ERROR, rawResponse.toString());
         int code = rawResponse.code();
         TerminalRequestError.BadRequest requestError = new TerminalRequestError.BadRequest(code, rawResponse.toString());
         cardDataResponse.setError(error, requestError);
         CardPaymentClient.EmptyHolder holder = this.callbacks;
         Log.d("b", "[onResponse] [response:" + cardDataResponse + "]");
         CardPaymentClient client = holder.cardPaymentClient;
         PaymentResultListener listener = client.listener;
         if (listener != null) {
            listener.onCardDataPosted(cardDataResponse);
         }
      }
   }
}
