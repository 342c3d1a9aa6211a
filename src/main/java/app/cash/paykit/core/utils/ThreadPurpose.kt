package app.cash.paykit.core.utils

/** What a thread of the [SingleThreadManagerImpl] is for; it keeps at most one thread per purpose. */
enum class ThreadPurpose
