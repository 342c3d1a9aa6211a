package com.cardinalcommerce.cardinalmobilesdk.services;

/**
 * Stands in for Cardinal Commerce's mobile SDK (org.jfrog.cardinalcommerce.gradle:cardinalmobilesdk, not served), which
 * Braintree's 3-D Secure client uses: Braintree's drop-in loads this type when it builds that client. With 3-D Secure
 * off (the server's clearingHouseEnable3ds) the drop-in calls no Cardinal member, so it declares none.
 */
public interface CardinalInitService {
}
