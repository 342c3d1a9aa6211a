/*
 * Enumerates card types as plain constants with no attached data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CardType {
    RFID,
    VIRTUAL,
    ONE_TIME_PAYMENT,
    VEHICLE_ID,
    EMAID,
    PIN_CODE,
    ECHARGE;
}
