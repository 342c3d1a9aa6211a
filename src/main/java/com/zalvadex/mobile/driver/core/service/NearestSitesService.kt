package com.zalvadex.mobile.driver.core.service

interface NearestSitesService {
}
