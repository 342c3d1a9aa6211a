/*
 * Each log call adds an entry to the history, then writes to android.util.Log at the matching
 * level. Verbose and warning entries never carry a throwable.
 */
package app.cash.paykit.logging

import android.util.Log

class CashAppLoggerImpl() {
  private val history: CashAppLoggerHistory = CashAppLoggerHistory()

  fun logError(tag: String?, msg: String, throwable: Throwable?) {
    history.add(CashAppLogEntry(tag, Log.ERROR, msg, throwable))
    Log.e(tag, msg, throwable)

  }
  fun logVerbose(tag: String?, msg: String) {
    history.add(CashAppLogEntry(tag, Log.VERBOSE, msg, null))
    Log.v(tag, msg)
  }
  fun logWarning(tag: String?, msg: String) {
    history.add(CashAppLogEntry(tag, Log.WARN, msg, null))
    Log.w(tag, msg)
  }
}
