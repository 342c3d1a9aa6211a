/*
 * Keeps at most one recorded thread for each ThreadPurpose. Calling start for a purpose first
 * interrupts that purpose's earlier thread, then records the new one.
 */
package app.cash.paykit.core.utils

import app.cash.paykit.logging.CashAppLoggerImpl

class SingleThreadManagerImpl(
  private val logger: CashAppLoggerImpl
) : SingleThreadManager {
  companion object {
    private const val TAG = "SingleThreadManager"
  }

  private val threads = mutableMapOf<ThreadPurpose, Thread?>()

  /**
   * Returns the thread unstarted and named after the purpose, so the caller must call start on it.
   */
  fun start(threadPurpose: ThreadPurpose, runnable: Runnable): Thread {
    interruptThread(threadPurpose)
    val thread = Thread(runnable, threadPurpose.name)
    threads[threadPurpose] = thread
    return thread
  }

  fun interruptThread(threadPurpose: ThreadPurpose) {
    try {
      // An interrupt only sets the thread's flag, so the old thread keeps running until it checks
      // that flag.
      threads[threadPurpose]?.interrupt()
    } catch (exception: Exception) {
      logger.logError(TAG, "Failed to interrupt thread: ${threadPurpose.name}", exception)
    } finally {
      // Runs in finally so the slot is cleared even when interrupt throws.
      threads[threadPurpose] = null
    }
  }
}
