/*
 * Base contract for app entities that expose a non-null Long id.
 */
package com.zalvadex.mobile.libraries.model.app

interface AbstractEntity {
    val id: Long
}
