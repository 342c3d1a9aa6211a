/*
 * Returns a new random version-4 UUID as 36-character hyphenated text.
 */
package app.cash.paykit.core.utils

import java.util.UUID

class UUIDManagerRealImpl : UUIDManager {
  fun randomUuid(): String {
    return UUID.randomUUID().toString()
  }
}
