package payment;

import ui.PiaView;

/**
 * Marker interface.
 *
 * @deprecated
 */
@Deprecated
public interface PaymentView extends PiaView {

}
