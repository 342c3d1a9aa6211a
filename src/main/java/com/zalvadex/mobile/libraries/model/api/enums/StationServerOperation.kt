/*
 * Lists nine station server operations: status changes, socket reservations, availability notices,
 * websocket status, energy priority and operator stops.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class StationServerOperation {
  MANUAL_CHANGE_STATUS,
  RESERVE_SOCKET_NOW,
  CANCEL_SOCKET_RESERVATION,
  NOTIFY_ME_WHEN_STATION_AVAILABLE,
  RESERVE_SOCKET_BY_DATE,
  CANCEL_SOCKET_RESERVATION_BY_DATE,
  GET_WEBSOCKET_OPEN_STATUS,
  SET_ENERGY_MANAGEMENT_PRIORITY,
  MANUAL_STOP_CHARGE_BY_OPERATOR
}
