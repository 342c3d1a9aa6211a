/*
 * Mutable holder for the terminal's answer to a posted card, filled through setters. The status
 * picks the next step, the redirect fields carry the page or address to show, and the error pair
 * describes a failure. Every field stays null until its setter runs.
 */
package eu.nets.pia.network.model;

import eu.nets.pia.TerminalRequestError;
import eu.nets.pia.data.exception.PiaError;

/** What the terminal answered to a posted card. */
public final class PostCardDataResponse {

    public enum Status {
        SUCCESS,
        ERROR,
        /** The card needs 3-D Secure: the redirect html is the page to show. */
        THREEDSECURE,
        /** The buyer goes on at PayPal: the redirect html is the page's address. */
        PAYPAL
    }

    private Status status;
    private String redirectHtml;
    private String redirectOkUrl;
    private String redirectCancelUrl;
    private PiaError error;
    private TerminalRequestError terminalRequestError;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getRedirectHtml() {
        return redirectHtml;
    }

    public void setRedirectHtml(String redirectHtml) {
        this.redirectHtml = redirectHtml;
    }

    public String getRedirectOkUrl() {
        return redirectOkUrl;
    }

    public void setRedirectOkUrl(String redirectOkUrl) {
        this.redirectOkUrl = redirectOkUrl;
    }

    public String getRedirectCancelUrl() {
        return redirectCancelUrl;
    }

    public void setRedirectCancelUrl(String redirectCancelUrl) {
        this.redirectCancelUrl = redirectCancelUrl;
    }

    public PiaError getError() {
        return error;
    }

    public TerminalRequestError getTerminalRequestError() {
        return terminalRequestError;
    }

    /**
     * Sets both errors in one call, so one cannot be stored without replacing the other; passing
     * two nulls clears both.
     */
    public void setError(PiaError error, TerminalRequestError terminalRequestError) {
        this.error = error;
        this.terminalRequestError = terminalRequestError;
    }

    @Override
    public String toString() {
        // The error is printed only when set, so a response with no status and no error prints
        // PostCardDataResponse(null).
        return "PostCardDataResponse(" + status + (error != null ? ", " + error : "") + ")";
    }
}
