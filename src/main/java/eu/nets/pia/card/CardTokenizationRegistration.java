package eu.nets.pia.card;

/** The app's registration of a card tokenisation at its backend; it answers through the callback. */
public interface CardTokenizationRegistration {
    void registerPayment(TransactionCallback callbackWithTransaction);
}
