/*
 * Contract for list items that carry a mutable expanded flag and can produce a copy of themselves.
 */
package com.zalvadex.mobile.core.model.api.site

interface ExpandableItem {
    var isExpanded: Boolean
    fun copy(): ExpandableItem
}
