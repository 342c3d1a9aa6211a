/*
 * Marker interface with no members, implemented by ClockRealImpl.
 */
package app.cash.paykit.core.utils

interface Clock
