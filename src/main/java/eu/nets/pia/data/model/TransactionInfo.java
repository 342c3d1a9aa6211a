package eu.nets.pia.data.model;

/**
 * A registered transaction: its id and the page the terminal sends the buyer back to when it is done. The
 * terminal marks a cancelled one on the same page; a wallet payment has no page of its own.
 */
public final class TransactionInfo {
    private final String transactionId;
    private final String redirectUrl;

    public TransactionInfo(String transactionId, String redirectUrl) {
        this.transactionId = transactionId;
        this.redirectUrl = redirectUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getCancelRedirectUrl() {
        return redirectUrl;
    }

    public String getWalletUrl() {
        return null;
    }

    @Override
    public String toString() {
        return "TransactionInfo(" + transactionId + ", " + redirectUrl + ")";
    }
}
