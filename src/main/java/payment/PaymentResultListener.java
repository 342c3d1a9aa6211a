package payment;

import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;

/**
 * Listener interface for communicating payment results.
 */
public interface PaymentResultListener {

	/**
	 * Receives the response to posted card data.
	 *
	 * @param response The response of the card data post.
	 */
	void onCardDataPosted(PostCardDataResponse response);

	/**
	 * Receives the result of a payment registration.
	 *
	 * @param info The transaction info if everything goes well or null otherwise.
	 */
	void onTransactionInfo(TransactionInfo info);
}
