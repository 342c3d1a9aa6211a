/*
 * Marker interface with no members, implemented by UUIDManagerRealImpl.
 */
package app.cash.paykit.core.utils

interface UUIDManager
