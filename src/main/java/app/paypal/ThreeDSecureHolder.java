/*
 * Mutable holder for a single ThreeDSecureActivity reference that other code can read or reassign.
 */
package app.paypal;

import eu.nets.pia.ui.webview.ThreeDSecureActivity;

public final class ThreeDSecureHolder {

    public ThreeDSecureActivity activity;
}
