/*
 * Marker interface with no members, implemented by SingleThreadManagerImpl.
 */
package app.cash.paykit.core.utils

interface SingleThreadManager
