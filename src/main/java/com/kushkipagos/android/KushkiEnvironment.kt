/*
 * Lists the server environments the client can target.
 */
package com.kushkipagos.android

/**
 * Each constant carries one base URL, and every URL ends with a slash.
 */
enum class KushkiEnvironment(val baseUrl: String) {
    TESTING("https://api-uat.norririx.com/"), QA("https://api-qa.norririx.com/"),
    CI("https://api-ci.norririx.com/"), STAGING("https://api-stg.norririx.com/"),
    PRODUCTION("https://api.norririx.com/"), UAT_REGIONAL("https://regional-uat.norririx.com/"),
    PRODUCTION_REGIONAL("https://regional.norririx.com/")

}
