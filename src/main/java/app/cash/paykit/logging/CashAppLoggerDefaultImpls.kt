/*
 * Logs msg at error level under tag CashAppPay, with no throwable.
 */
package app.cash.paykit.logging

fun CashAppLoggerImpl.logCashAppPay(msg: String) {
  logError("CashAppPay", msg, null)
}
