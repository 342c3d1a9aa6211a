/*
 * Marks bindings kept once per fragment subcomponent, retained at runtime.
 */
package com.zalvadex.mobile.android.driver.config

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
