/*
 * Names the four kinds of billing statement as enum constants.
 */
package com.zalvadex.mobile.libraries.model.api.enums

enum class BillingStatementType {
    SIGN_UP_STATEMENT,
    MONTHLY_STATEMENTS,
    FINAL_STATEMENTS,
    IMPORT_STATEMENT
}
