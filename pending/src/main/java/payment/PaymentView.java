package payment;

import ui.ChargeEndCallbackListener;

/**
 * Marker interface.
 *
 * @deprecated
 */
@Deprecated
public interface PaymentView extends ChargeEndCallbackListener {

}
