/*
 * Declares a page event whose type argument is Any?, adding no members.
 */
package com.zalvadex.mobile.core.event

class TormeVikDefaultPageEvent : PageEvent<Any?>()
