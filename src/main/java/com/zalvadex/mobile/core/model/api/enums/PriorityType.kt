/*
 * Enumerates priority levels; ordinals ascend LOW, MEDIUM, HIGH, so compareTo follows that order.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class PriorityType {
    LOW, MEDIUM, HIGH
}
