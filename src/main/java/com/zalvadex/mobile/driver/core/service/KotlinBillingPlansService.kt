/*
 * Declares no members; its implementation adds the billing plan lookup.
 */
package com.zalvadex.mobile.driver.core.service

interface KotlinBillingPlansService {
}
