/*
 * Marker type for the views the wallet payment presenter attaches to on resume.
 */
package app.wallet;

import ui.PiaView;

@Deprecated
public interface WalletPaymentView extends PiaView {
}
