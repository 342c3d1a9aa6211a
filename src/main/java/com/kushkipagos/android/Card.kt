/*
 * Plain holder for the cardholder name, card number, CVV and expiry values.
 */
package com.kushkipagos.android

class Card(val name: String,
           val number: String,
           val cvv: String,
           val expiryMonth: String,
           val expiryYear: String)
