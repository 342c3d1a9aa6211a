/*
 * Keeps the newest 200 log entries, oldest first.
 */
package app.cash.paykit.logging

import java.util.LinkedList

class CashAppLoggerHistory {
  private val entries: LinkedList<CashAppLogEntry> = LinkedList()
  private val maxHistorySize = 200

  fun add(entry: CashAppLogEntry) {
    entries.add(entry)
    // The list grows by one at a time, so removing one entry is enough. The 201st add drops the
    // first entry added.
    if (entries.size > maxHistorySize) {
      entries.removeFirst()
    }
  }
}
