@file:JvmName("LazyKt")
@file:JvmMultifileClass

package kotlin

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer]
 * and the thread safety mode [mode].
 */
public actual fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
        // SYNCHRONIZED locks, so the initializer runs at most once.
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        // PUBLICATION may run it concurrently, but the first stored value wins.
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        // NONE has no locking.
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer]
 * and the default thread safety mode [LazyThreadSafetyMode.SYNCHRONIZED].
 */
public actual fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
