package com.zalvadex.mobile.driver.core.service

/**
 * Declares no members, so it exposes nothing to callers by itself.
 */
interface CustomerDetailService {
}
