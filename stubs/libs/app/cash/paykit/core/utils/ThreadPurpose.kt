package app.cash.paykit.core.utils

/**
 * Stand-in for the Cash App Pay Kit SDK's thread purpose (the SDK is not served): SingleThreadManagerImpl keys its
 * threads by it and names them after it. No file of the tree names a purpose, so it declares none.
 */
enum class ThreadPurpose
