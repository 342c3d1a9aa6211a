package eu.nets.pia;

import eu.nets.pia.data.model.TransactionInfo;

/** Registers a payment at the merchant's backend and answers its transaction, or null when that failed. */
public interface RegisterPaymentHandler {
    TransactionInfo doRegisterPaymentRequest(boolean processNow);
}
