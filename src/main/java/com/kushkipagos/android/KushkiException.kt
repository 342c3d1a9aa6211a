/*
 * Wraps any Throwable as the cause of an Exception, which takes its message from that cause.
 */
package com.kushkipagos.android

class KushkiException(e: Throwable) : Exception(e)
