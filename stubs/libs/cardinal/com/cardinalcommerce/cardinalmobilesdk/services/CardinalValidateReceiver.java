package com.cardinalcommerce.cardinalmobilesdk.services;

/**
 * Stands in for Cardinal Commerce's mobile SDK (not served), as {@link CardinalInitService} does: Braintree's drop-in
 * loads this type when it builds its 3-D Secure client, and calls none of its members while 3-D Secure is off.
 */
public interface CardinalValidateReceiver {
}
