package com.zalvadex.mobile.driver.core.service

/**
 * Declares no members. The callable methods live on BannersServiceImpl.
 */
interface BannersService
