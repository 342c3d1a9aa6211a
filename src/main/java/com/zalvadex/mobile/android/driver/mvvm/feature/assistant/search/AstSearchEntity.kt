/*
 * Describes one search result; data-class equality decides which row the adapter marks selected.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import java.math.BigDecimal

data class AstSearchEntity(
    val description: String?,
    val latitude: BigDecimal?,
    val longitude: BigDecimal?,
    val id: Long,
    val isSite: Boolean
)
